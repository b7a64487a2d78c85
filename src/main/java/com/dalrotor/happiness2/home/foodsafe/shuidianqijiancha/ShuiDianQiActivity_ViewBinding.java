/*
 * Butter Knife binding for ShuiDianQiActivity. The constructors find the table and the add button
 * in the given view, by default the window's decor view, and store them in the activity's fields.
 * They throw if either view is missing or has the wrong type.
 */
package com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ShuiDianQiActivity_ViewBinding implements Unbinder {
    private ShuiDianQiActivity target;

    public ShuiDianQiActivity_ViewBinding(ShuiDianQiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShuiDianQiActivity_ViewBinding(ShuiDianQiActivity target, View source) {
        this.target = target;

        target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
        target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        ShuiDianQiActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTable = null;
        target.mBtAdd = null;
    }
}
