/*
 * Fills the hot-search row holder's text view by looking it up under R.id.tv_hot_search in the row
 * view, and clears it again on unbind. The holder reference is nulled first, so a second unbind
 * throws IllegalStateException instead of running twice.
 */
package com.yd.hday.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class HomeHotSearchAdapter$myViewHolder_ViewBinding implements Unbinder {
  private HomeHotSearchAdapter.myViewHolder target;

  @UiThread
  public HomeHotSearchAdapter$myViewHolder_ViewBinding(HomeHotSearchAdapter.myViewHolder target,
      View source) {
    this.target = target;

    target.mTvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'mTvHotSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHotSearchAdapter.myViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHotSearch = null;
  }
}
