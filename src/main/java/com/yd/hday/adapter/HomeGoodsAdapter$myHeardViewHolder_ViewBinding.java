/*
 * Fills the header holder of HomeGoodsAdapter from the given root: the banner, the icon list, the
 * recommendation block, the scrolling text and the label. Unbind sets them back to null.
 */
package com.yd.hday.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;
import com.yd.hday.view.BannerHeadView;
import com.yd.hday.view.LooperTextView;
import com.yd.hday.view.MyRecyclerview;

public class HomeGoodsAdapter$myHeardViewHolder_ViewBinding implements Unbinder {
  private HomeGoodsAdapter.myHeardViewHolder target;

  @UiThread
  public HomeGoodsAdapter$myHeardViewHolder_ViewBinding(HomeGoodsAdapter.myHeardViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if the header layout lacks the id or holds a different view type.
    target.mBannerview = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'mBannerview'", BannerHeadView.class);
    target.mMyRc = Utils.findRequiredViewAsType(source, R.id.my_rc, "field 'mMyRc'", MyRecyclerview.class);
    target.mRllayoutRecommend = Utils.findRequiredViewAsType(source, R.id.rllayout_recommend, "field 'mRllayoutRecommend'", RelativeLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", LooperTextView.class);
    target.mTvTiJian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'mTvTiJian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsAdapter.myHeardViewHolder target = this.target;
    // Unbinding twice throws; no click listeners were attached here, so clearing the fields is all
    // unbind has to do.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerview = null;
    target.mMyRc = null;
    target.mRllayoutRecommend = null;
    target.mTvContent = null;
    target.mTvTiJian = null;
  }
}
