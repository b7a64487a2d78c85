/*
 * Binds XiaoDuActivity's table and add button by id under the given root view and nulls them on
 * unbind. A missing id or a wrong view type throws at bind time.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangxiaodu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class XiaoDuActivity_ViewBinding implements Unbinder {
  private XiaoDuActivity target;

  public XiaoDuActivity_ViewBinding(XiaoDuActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public XiaoDuActivity_ViewBinding(XiaoDuActivity target, View source) {
    this.target = target;

    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
    target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    XiaoDuActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mBtAdd = null;
  }
}
