/*
 * Looks up the read-more label, the title label and the nested product list for a regular
 * HomeGoodsAdapter row, and clears them on unbind; here my_rc is the row's two-column product
 * grid.
 */
package com.yd.hday.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;
import com.yd.hday.view.MyRecyclerview;

public class HomeGoodsAdapter$myViewHolder_ViewBinding implements Unbinder {
  private HomeGoodsAdapter.myViewHolder target;

  @UiThread
  public HomeGoodsAdapter$myViewHolder_ViewBinding(HomeGoodsAdapter.myViewHolder target,
      View source) {
    this.target = target;

    target.mTvReadMore = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'mTvReadMore'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mMyRc = Utils.findRequiredViewAsType(source, R.id.my_rc, "field 'mMyRc'", MyRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsAdapter.myViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReadMore = null;
    target.mTvTag = null;
    target.mMyRc = null;
  }
}
