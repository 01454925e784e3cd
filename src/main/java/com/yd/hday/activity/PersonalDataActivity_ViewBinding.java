/*
 * Connects PersonalDataActivity's annotated fields to views found under a root view and routes
 * clicks on its seven row containers to onViewClicked. Each row container is kept in a field of
 * its own so unbind can remove its click listener later. Binding happens once in the constructor;
 * unbind then nulls the activity's view fields and listeners. A second unbind is rejected.
 */
package com.yd.hday.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PersonalDataActivity target;

  /**
   * Row container views kept only so unbind can clear their click listeners.
   */
  private View view2131296570;

  private View view2131296576;

  private View view2131296588;

  private View view2131296589;

  private View view2131296586;

  private View view2131296587;

  private View view2131296571;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step; the quoted field name is used in the error raised when the
    // view is absent or has another type.
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // One lookup serves both the field and the click listener, and the description names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.rllayou_user_phone, "field 'rllayouUserPhone' and method 'onViewClicked'");
    target.rllayouUserPhone = Utils.castView(view, R.id.rllayou_user_phone, "field 'rllayouUserPhone'", RelativeLayout.class);
    view2131296570 = view;
    // The debouncing listener drops repeat taps arriving before the main thread re-enables clicks,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgUserHeard = Utils.findRequiredViewAsType(source, R.id.img_user_heard, "field 'imgUserHeard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rllayout_img_heard, "field 'rllayoutImgHeard' and method 'onViewClicked'");
    target.rllayoutImgHeard = Utils.castView(view, R.id.rllayout_img_heard, "field 'rllayoutImgHeard'", RelativeLayout.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserNikename = Utils.findRequiredViewAsType(source, R.id.tv_user_nikename, "field 'tvUserNikename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rllayout_user_nikename, "field 'rllayoutUserNikename' and method 'onViewClicked'");
    target.rllayoutUserNikename = Utils.castView(view, R.id.rllayout_user_nikename, "field 'rllayoutUserNikename'", RelativeLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rllayout_user_sex, "field 'rllayoutUserSex' and method 'onViewClicked'");
    target.rllayoutUserSex = Utils.castView(view, R.id.rllayout_user_sex, "field 'rllayoutUserSex'", RelativeLayout.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rllayout_user_address, "field 'rllayoutUserAddress' and method 'onViewClicked'");
    target.rllayoutUserAddress = Utils.castView(view, R.id.rllayout_user_address, "field 'rllayoutUserAddress'", RelativeLayout.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rllayout_user_birthday, "field 'rllayoutUserBirthday' and method 'onViewClicked'");
    target.rllayoutUserBirthday = Utils.castView(view, R.id.rllayout_user_birthday, "field 'rllayoutUserBirthday'", RelativeLayout.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version row's text view and its container are bound last; the container's click starts
    // the update check.
    target.tvRllayoutAppCode = Utils.findRequiredViewAsType(source, R.id.tv_rllayout_app_code, "field 'tvRllayoutAppCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rllayout_app_code, "field 'rllayoutAppCode' and method 'onViewClicked'");
    target.rllayoutAppCode = Utils.castView(view, R.id.rllayout_app_code, "field 'rllayoutAppCode'", RelativeLayout.class);
    view2131296571 = view;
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
    PersonalDataActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tvUserPhone = null;
    target.rllayouUserPhone = null;
    target.imgUserHeard = null;
    target.rllayoutImgHeard = null;
    target.tvUserNikename = null;
    target.rllayoutUserNikename = null;
    target.tvUserSex = null;
    target.rllayoutUserSex = null;
    target.tvUserAddress = null;
    target.rllayoutUserAddress = null;
    target.tvUserBirthday = null;
    target.rllayoutUserBirthday = null;
    target.tvRllayoutAppCode = null;
    target.rllayoutAppCode = null;

    // Listeners are removed because each anonymous listener references the activity through
    // target.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
  }
}
