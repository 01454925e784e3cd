/*
 * Connects SortFragment's four bound fields to views in its inflated root and routes search-bar
 * clicks to onViewClicked through a debouncing listener. unbind undoes this: it nulls the fields
 * and detaches the listener, and it may be called once.
 */
package com.yd.hday.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  /**
   * Keeps the search bar view so unbind can remove its click listener after the fragment's fields
   * have been nulled.
   */
  private View view2131296480;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time,
    // not on first use.
    view = Utils.findRequiredView(source, R.id.llayout_search, "field 'mLlayoutSearch' and method 'onViewClicked'");
    target.mLlayoutSearch = Utils.castView(view, R.id.llayout_search, "field 'mLlayoutSearch'", RelativeLayout.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mMyRcLeft = Utils.findRequiredViewAsType(source, R.id.my_rc_left, "field 'mMyRcLeft'", RecyclerView.class);
    target.mMyRcRight = Utils.findRequiredViewAsType(source, R.id.my_rc_right, "field 'mMyRcRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mLlayoutSearch = null;
    target.mMyRcLeft = null;
    target.mMyRcRight = null;

    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
