/*
 * Connects TanFangActivity's rvOrder field to the rv_order view and clears it again on unbind.
 */
package com.dalrotor.happiness2.home.tanfang;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class TanFangActivity_ViewBinding implements Unbinder {
  private TanFangActivity target;

  @UiThread
  public TanFangActivity_ViewBinding(TanFangActivity target) {
    // When no view is given, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TanFangActivity_ViewBinding(TanFangActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'rvOrder', if the id is absent or the view is
    // not a RecyclerView.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TanFangActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
  }
}
