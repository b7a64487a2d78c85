/*
 * Looks up the table and the add button in the activity's layout and assigns them to its fields,
 * then sets both fields back to null on unbind.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.exam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FireExamineActivity_ViewBinding implements Unbinder {
  private FireExamineActivity target;

  public FireExamineActivity_ViewBinding(FireExamineActivity target) {
    // With no view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FireExamineActivity_ViewBinding(FireExamineActivity target, View source) {
    this.target = target;

    // A view with that id that is missing or of another type throws, naming the field in the
    // message.
    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
    target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FireExamineActivity target = this.target;
    // A second unbind throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mBtAdd = null;
  }
}
