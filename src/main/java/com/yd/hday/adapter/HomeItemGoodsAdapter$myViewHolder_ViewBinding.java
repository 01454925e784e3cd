/*
 * Looks up the five views of a goods row by id in the row view and stores them in the holder's
 * fields: image, company name, medicine name, price and add-to-cart image. unbind nulls the stored
 * holder before clearing those fields, so any later unbind call fails with IllegalStateException
 * rather than touching a released holder.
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

public class HomeItemGoodsAdapter$myViewHolder_ViewBinding implements Unbinder {
  private HomeItemGoodsAdapter.myViewHolder target;

  @UiThread
  public HomeItemGoodsAdapter$myViewHolder_ViewBinding(HomeItemGoodsAdapter.myViewHolder target,
      View source) {
    this.target = target;

    target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'mTvMedicineName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // The add-to-cart image is bound like the rest; a missing id fails here with the field name in
    // the message.
    target.mImgShopCard = Utils.findRequiredViewAsType(source, R.id.img_shop_card, "field 'mImgShopCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemGoodsAdapter.myViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTag = null;
    target.mTvCompanyName = null;
    target.mTvMedicineName = null;
    target.mTvMoney = null;
    target.mImgShopCard = null;
  }
}
