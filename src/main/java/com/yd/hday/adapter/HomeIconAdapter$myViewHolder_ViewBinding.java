/*
 * Looks up the icon row's image and label views by id in the row view and stores them in the
 * holder, then nulls them on unbind. Because the target reference is cleared before the fields,
 * calling unbind again throws IllegalStateException.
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

public class HomeIconAdapter$myViewHolder_ViewBinding implements Unbinder {
  private HomeIconAdapter.myViewHolder target;

  @UiThread
  public HomeIconAdapter$myViewHolder_ViewBinding(HomeIconAdapter.myViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field, so a missing or mistyped view is reported by field.
    target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIconAdapter.myViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgType = null;
    target.mTvName = null;
  }
}
