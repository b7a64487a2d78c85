/*
 * Connects XFSYJActivity's table and add-button fields to views in its layout through ButterKnife,
 * and clears both fields on unbind.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class XFSYJActivity_ViewBinding implements Unbinder {
  private XFSYJActivity target;

  public XFSYJActivity_ViewBinding(XFSYJActivity target) {
    // Searches the whole window's view tree, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public XFSYJActivity_ViewBinding(XFSYJActivity target, View source) {
    this.target = target;

    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
    target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    XFSYJActivity target = this.target;
    // Unbinding works once; a second call throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mBtAdd = null;
  }
}
