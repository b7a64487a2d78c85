/*
 * Assigns YanGanActivity's table and add-button fields from matching ids in a source view, which
 * is the window's decor view when only the activity is given. unbind clears both fields, and it
 * fails if it is called a second time.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class YanGanActivity_ViewBinding implements Unbinder {
  private YanGanActivity target;

  @UiThread
  public YanGanActivity_ViewBinding(YanGanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YanGanActivity_ViewBinding(YanGanActivity target, View source) {
    this.target = target;

    // If the view with this id is missing or is not a SmartTable, an error naming mTable is
    // raised.
    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
    target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YanGanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared.
    this.target = null;

    target.mTable = null;
    target.mBtAdd = null;
  }
}
