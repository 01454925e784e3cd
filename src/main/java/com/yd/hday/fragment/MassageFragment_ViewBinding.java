/*
 * Binds the fragment's two view fields from the inflated layout when constructed, and nulls them
 * again on unbind so the fragment holds no views afterwards.
 */
package com.yd.hday.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class MassageFragment_ViewBinding implements Unbinder {
  private MassageFragment target;

  @UiThread
  public MassageFragment_ViewBinding(MassageFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mRllayoutNoWifi = Utils.findRequiredViewAsType(source, R.id.rllayout_no_wifi, "field 'mRllayoutNoWifi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassageFragment target = this.target;
    // Clearing target first makes a second unbind call fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mRllayoutNoWifi = null;
  }
}
