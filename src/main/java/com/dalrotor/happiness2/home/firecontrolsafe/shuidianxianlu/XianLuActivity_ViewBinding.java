/*
 * Binds XianLuActivity's table and add button from a root view by id and type, and sets both back
 * to null on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.shuidianxianlu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class XianLuActivity_ViewBinding implements Unbinder {
    private XianLuActivity target;

    public XianLuActivity_ViewBinding(XianLuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XianLuActivity_ViewBinding(XianLuActivity target, View source) {
        this.target = target;

        target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
        target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        XianLuActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTable = null;
        target.mBtAdd = null;
    }
}
