/*
 * Binds LiuYangActivity's table and add button to its fields, as ButterKnife.bind does from that
 * activity's onCreate. The constructor looks each view up by id and fails if one is missing or has
 * the wrong type. unbind clears those fields.
 */
package com.dalrotor.happiness2.home.chufangliuyang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LiuYangActivity_ViewBinding implements Unbinder {
    private LiuYangActivity target;

    public LiuYangActivity_ViewBinding(LiuYangActivity target) {
        // When no root view is given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LiuYangActivity_ViewBinding(LiuYangActivity target, View source) {
        this.target = target;

        target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
        target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        LiuYangActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTable = null;
        target.mBtAdd = null;
    }
}
