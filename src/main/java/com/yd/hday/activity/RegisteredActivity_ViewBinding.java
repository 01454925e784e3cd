/*
 * Connects RegisteredActivity's annotated fields to views found under a given root and routes
 * clicks on the code, agreement and register buttons to its onViewClicked. The three clickable
 * views are also kept in fields so that unbind can detach their listeners. Unbind then clears
 * every field it set, and it can run only once.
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

public class RegisteredActivity_ViewBinding implements Unbinder {
  private RegisteredActivity target;

  private View tvGetCodeView;

  private View tvUserProtocolView;

  private View tvRegisteredView;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or holds a view of a different type; the
    // quoted text names the field in that error.
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.ib_return, "field 'mIbReturn'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mEtUserCode = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'mEtUserCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    // A debouncing listener lets only one of several quick taps through, so a double tap does not
    // send two SMS requests or two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtUserReferrer = Utils.findRequiredViewAsType(source, R.id.et_user_referrer, "field 'mEtUserReferrer'", EditText.class);
    target.mEtUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'mEtUserPassword'", EditText.class);
    target.mEtUserSurePassword = Utils.findRequiredViewAsType(source, R.id.et_user_sure_password, "field 'mEtUserSurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onViewClicked'");
    target.mTvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'mTvRegistered' and method 'onViewClicked'");
    target.mTvRegistered = Utils.castView(view, R.id.tv_registered, "field 'mTvRegistered'", TextView.class);
    tvRegisteredView = view;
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
    RegisteredActivity target = this.target;
    // A second unbind call fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgTag = null;
    target.mEtUserPhone = null;
    target.mEtUserCode = null;
    target.mTvGetCode = null;
    target.mEtUserReferrer = null;
    target.mEtUserPassword = null;
    target.mEtUserSurePassword = null;
    target.mTvUserProtocol = null;
    target.mTvRegistered = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the released activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvRegisteredView.setOnClickListener(null);
    tvRegisteredView = null;
  }
}
