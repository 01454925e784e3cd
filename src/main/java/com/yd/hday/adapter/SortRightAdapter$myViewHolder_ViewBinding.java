/*
 * Binds the icon and title views of a right-hand category row by id and nulls them on unbind. The
 * target is cleared first, so a repeated unbind throws instead of running twice.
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

public class SortRightAdapter$myViewHolder_ViewBinding implements Unbinder {
  private SortRightAdapter.myViewHolder target;

  @UiThread
  public SortRightAdapter$myViewHolder_ViewBinding(SortRightAdapter.myViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail immediately if the row layout lacks the id or holds a different widget
    // type.
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortRightAdapter.myViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTitle = null;
    target.mTvTitleName = null;
  }
}
