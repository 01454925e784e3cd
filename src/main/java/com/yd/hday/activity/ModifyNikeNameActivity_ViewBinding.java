/*
 * Fills ModifyNikeNameActivity's nickname field from a root view and clears it on unbind, which
 * may run only once.
 */
package com.yd.hday.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yd.hday.R;

public class ModifyNikeNameActivity_ViewBinding implements Unbinder {
  private ModifyNikeNameActivity target;

  @UiThread
  public ModifyNikeNameActivity_ViewBinding(ModifyNikeNameActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNikeNameActivity_ViewBinding(ModifyNikeNameActivity target, View source) {
    this.target = target;

    target.mEtModifyNikename = Utils.findRequiredViewAsType(source, R.id.et_modify_nikename, "field 'mEtModifyNikename'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNikeNameActivity target = this.target;
    // target is null after the first unbind, so repeating the call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtModifyNikename = null;
  }
}
