/*
 * Fills HomeFragment's view fields with views found by id under a root view, attaches the search
 * click, and undoes both on unbind. The constructor fails through Utils if a required id is
 * missing or has the wrong type. unbind may run only once, because a second call finds target null
 * and throws.
 */
package com.yd.hday.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yd.hday.R;
import com.yd.hday.view.MyRecyclerview;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null once unbind has run.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View tvSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener forwards taps to onViewClicked and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRllayoutSearch = Utils.findRequiredViewAsType(source, R.id.rllayout_search, "field 'mRllayoutSearch'", RelativeLayout.class);
    target.mMyRc = Utils.findRequiredViewAsType(source, R.id.my_rc, "field 'mMyRc'", RecyclerView.class);
    target.mSlLayout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'mSlLayout'", SwipeRefreshLayout.class);
    target.mMyRcHot = Utils.findRequiredViewAsType(source, R.id.my_rc_hot, "field 'mMyRcHot'", MyRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails the check above.
    this.target = null;

    target.mTvAddress = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mRllayoutSearch = null;
    target.mMyRc = null;
    target.mSlLayout = null;
    target.mMyRcHot = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
