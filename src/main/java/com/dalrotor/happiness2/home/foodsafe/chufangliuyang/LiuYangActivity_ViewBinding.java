/*
 * Finds the table and the add button in the activity's window or in a given root view and assigns
 * them to the activity's fields. A missing id or a wrong view type makes the lookup fail. unbind
 * clears both fields and the target, and throws if called a second time.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangliuyang;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LiuYangActivity_ViewBinding implements Unbinder {
  private LiuYangActivity target;

  @UiThread
  public LiuYangActivity_ViewBinding(LiuYangActivity target) {
    // With no root view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiuYangActivity_ViewBinding(LiuYangActivity target, View source) {
    this.target = target;

    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
    target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiuYangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mBtAdd = null;
  }
}
