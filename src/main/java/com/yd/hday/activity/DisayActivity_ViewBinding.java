/*
 * Binds each annotated view field of DisayActivity by looking up its id under a root view, and on
 * unbind nulls those fields and drops the activity reference. Construction must happen after the
 * layout is set, since lookups throw when an id is missing.
 */
package com.yd.hday.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class DisayActivity_ViewBinding implements Unbinder {
  private DisayActivity target;

  @UiThread
  public DisayActivity_ViewBinding(DisayActivity target) {
    // With no root given, searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisayActivity_ViewBinding(DisayActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, with a message naming the field; the typed
    // variant also checks the view's class.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mRllayoutNoWifi = Utils.findRequiredViewAsType(source, R.id.rllayout_no_wifi, "field 'mRllayoutNoWifi'", RelativeLayout.class);
    target.mRelCon = Utils.findRequiredViewAsType(source, R.id.rel_con, "field 'mRelCon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisayActivity target = this.target;
    // Unbinding twice is an error: the first call clears the target, so the second sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.iconBack = null;
    target.llBack = null;
    target.toolbarSubtitle = null;
    target.imgRight = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.web = null;
    target.mViewLine = null;
    target.mRllayoutNoWifi = null;
    target.mRelCon = null;
  }
}
