/*
 * Binds the table and the add button of AnQuanActivity to their views by id, and clears both
 * references again on unbind.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.anquanhuodong;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AnQuanActivity_ViewBinding implements Unbinder {
  private AnQuanActivity target;

  public AnQuanActivity_ViewBinding(AnQuanActivity target) {
    // Looks the views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AnQuanActivity_ViewBinding(AnQuanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
    target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AnQuanActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mBtAdd = null;
  }
}
