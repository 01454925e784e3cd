/*
 * Looks up a shop row's selection image, shop title and nested goods list by id in the row view
 * and stores them in the holder, then releases them on unbind. The nested list is fetched as
 * MyRecyclerview, so the view at that id must be that type or the lookup fails.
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
import com.yd.hday.view.MyRecyclerview;

public class ShopCardAllAdaper$myViewHolder_ViewBinding implements Unbinder {
  private ShopCardAllAdaper.myViewHolder target;

  @UiThread
  public ShopCardAllAdaper$myViewHolder_ViewBinding(ShopCardAllAdaper.myViewHolder target,
      View source) {
    this.target = target;

    target.mImgXianze = Utils.findRequiredViewAsType(source, R.id.img_xianze, "field 'mImgXianze'", ImageView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mMyRcList = Utils.findRequiredViewAsType(source, R.id.my_rc_list, "field 'mMyRcList'", MyRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardAllAdaper.myViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeat unbind throw.
    this.target = null;

    target.mImgXianze = null;
    target.mTvTitleName = null;
    target.mMyRcList = null;
  }
}
