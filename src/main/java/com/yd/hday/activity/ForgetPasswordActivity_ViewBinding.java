/*
 * Connects ForgetPasswordActivity's layout to its fields and click handling, and undoes that on
 * unbind. The constructor finds ten views by id under a root view and casts each to its field's
 * type. It gives each of the two clickable text views a debounced listener that forwards to the
 * activity's one onViewClicked method. Those two views are also kept here so that unbind can
 * detach their listeners.
 */
package com.yd.hday.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Held only so unbind can remove this view's click listener, since the activity's own field is
   * cleared separately.
   */
  private View mTvGetCodeView;

  private View mTvSureView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The window's decor view is the search root, so every bound id must exist in the activity's
    // inflated content before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is absent or the view has another
    // type, so layout and field types must match.
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.ib_return, "field 'mIbReturn'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mEtUserCode = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'mEtUserCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    mTvGetCodeView = view;
    // Both clickable views call the same onViewClicked with the tapped view, so the activity must
    // tell them apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'mEtUserPassword'", EditText.class);
    target.mEtUserSurePassword = Utils.findRequiredViewAsType(source, R.id.et_user_sure_password, "field 'mEtUserSurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    mTvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // The first unbind sets target to null, so a second call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgTag = null;
    target.mEtUserPhone = null;
    target.mEtUserCode = null;
    target.mTvGetCode = null;
    target.mEtUserPassword = null;
    target.mEtUserSurePassword = null;
    target.mTvSure = null;

    // Removing the listeners stops these views from still referring to the activity after
    // unbinding.
    mTvGetCodeView.setOnClickListener(null);
    mTvGetCodeView = null;
    mTvSureView.setOnClickListener(null);
    mTvSureView = null;
  }
}
