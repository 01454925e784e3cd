/*
 * Fills MainActivity's five tab buttons and its pager from a root view, and clears them again on
 * unbind. None of these views gets a listener here, so unbind only nulls fields.
 */
package com.yd.hday.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;
import com.yd.hday.view.myViewPage;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the type differs.
    target.mBtnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'mBtnHome'", Button.class);
    target.mBtnSprt = Utils.findRequiredViewAsType(source, R.id.btn_sprt, "field 'mBtnSprt'", Button.class);
    target.mBtnMassage = Utils.findRequiredViewAsType(source, R.id.btn_massage, "field 'mBtnMassage'", Button.class);
    target.mBtnShopCar = Utils.findRequiredViewAsType(source, R.id.btn_shop_car, "field 'mBtnShopCar'", Button.class);
    target.mBtnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'mBtnVip'", Button.class);
    target.mMyVp = Utils.findRequiredViewAsType(source, R.id.my_vp, "field 'mMyVp'", myViewPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind nulls target, so a second call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnHome = null;
    target.mBtnSprt = null;
    target.mBtnMassage = null;
    target.mBtnShopCar = null;
    target.mBtnVip = null;
    target.mMyVp = null;
  }
}
