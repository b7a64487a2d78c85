/*
 * Binds the fire patrol list's table and add button from a view tree into the activity's fields,
 * and clears them again in unbind.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.fanghuoxuncha;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FangHuoActivity_ViewBinding implements Unbinder {
    private FangHuoActivity target;

    public FangHuoActivity_ViewBinding(FangHuoActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public FangHuoActivity_ViewBinding(FangHuoActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing or has a different
        // type; the quoted field name appears in that error.
        target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", SmartTable.class);
        target.mBtAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        FangHuoActivity target = this.target;
        // Calling unbind a second time throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTable = null;
        target.mBtAdd = null;
    }
}
