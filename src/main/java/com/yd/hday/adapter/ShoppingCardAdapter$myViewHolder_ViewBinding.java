/*
 * Binds the eight view fields of the shopping-cart row holder to the views with matching ids under
 * the row's root view, and clears them again on unbind. The constructor resolves each id and
 * checks it against the expected widget type, while unbind nulls the same eight fields and may run
 * only once per binding.
 */
package com.yd.hday.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class ShoppingCardAdapter$myViewHolder_ViewBinding implements Unbinder {
  private ShoppingCardAdapter.myViewHolder target;

  @UiThread
  public ShoppingCardAdapter$myViewHolder_ViewBinding(ShoppingCardAdapter.myViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has the wrong widget type; the quoted
    // field name goes into that error message.
    target.mImgChildXianze = Utils.findRequiredViewAsType(source, R.id.img_child_xianze, "field 'mImgChildXianze'", ImageView.class);
    target.mImgHeard = Utils.findRequiredViewAsType(source, R.id.img_heard, "field 'mImgHeard'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsSalesTime = Utils.findRequiredViewAsType(source, R.id.tv_goods_sales_time, "field 'mTvGoodsSalesTime'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvUnadd = Utils.findRequiredViewAsType(source, R.id.tv_unadd, "field 'mTvUnadd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCardAdapter.myViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so a second unbind call hits the null
    // check above and throws instead of silently running again.
    this.target = null;

    target.mImgChildXianze = null;
    target.mImgHeard = null;
    target.mTvGoodsName = null;
    target.mTvGoodsSalesTime = null;
    target.mTvPayMoney = null;
    target.mTvAdd = null;
    target.mTvNum = null;
    target.mTvUnadd = null;
  }
}
