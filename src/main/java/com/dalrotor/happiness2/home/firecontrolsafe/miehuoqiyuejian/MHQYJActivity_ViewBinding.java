/*
 * Finds the SmartTable and floating button of MHQYJActivity by id from a root view, assigns them
 * to its fields, and clears the fields again on unbind.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.miehuoqiyuejian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MHQYJActivity_ViewBinding implements Unbinder {
  private MHQYJActivity target;

  public MHQYJActivity_ViewBinding(MHQYJActivity target) {
    // Without an explicit source, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MHQYJActivity_ViewBinding(MHQYJActivity target, View source) {
    this.target = target;

    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
    target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MHQYJActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mBtAdd = null;
  }
}
