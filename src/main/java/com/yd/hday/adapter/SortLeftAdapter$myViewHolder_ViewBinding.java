/*
 * Binds the two views of a left category row, an indicator view and a title text, by id and nulls
 * them on unbind. Unbinding a second time throws because the target is cleared first.
 */
package com.yd.hday.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class SortLeftAdapter$myViewHolder_ViewBinding implements Unbinder {
  private SortLeftAdapter.myViewHolder target;

  @UiThread
  public SortLeftAdapter$myViewHolder_ViewBinding(SortLeftAdapter.myViewHolder target, View source) {
    this.target = target;

    // The indicator is looked up as a plain View with no type check, since only its visibility is
    // changed.
    target.mVTag = Utils.findRequiredView(source, R.id.v_tag, "field 'mVTag'");
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortLeftAdapter.myViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail the null check.
    this.target = null;

    target.mVTag = null;
    target.mTvSort = null;
  }
}
