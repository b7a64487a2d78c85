/*
 * Binds the eleven views of the new patrol record form (eight radio buttons, two buttons and the
 * signature preview) from a view tree into the activity's fields. unbind sets them all back to
 * null.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.fanghuoxuncha;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewFangHuoActivity_ViewBinding implements Unbinder {
    private NewFangHuoActivity target;

    public NewFangHuoActivity_ViewBinding(NewFangHuoActivity target) {
        // Uses the window's decor view as the root, so this only works after the activity has set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    public NewFangHuoActivity_ViewBinding(NewFangHuoActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or its view is not of the requested type, so the
        // layout must contain all eleven ids; the quoted field name is used in that error message.
        target.mRbP11 = Utils.findRequiredViewAsType(source, R.id.rb_p1_1, "field 'mRbP11'", RadioButton.class);
        target.mRbP12 = Utils.findRequiredViewAsType(source, R.id.rb_p1_2, "field 'mRbP12'", RadioButton.class);
        target.mRbP21 = Utils.findRequiredViewAsType(source, R.id.rb_p2_1, "field 'mRbP21'", RadioButton.class);
        target.mRbP22 = Utils.findRequiredViewAsType(source, R.id.rb_p2_2, "field 'mRbP22'", RadioButton.class);
        target.mRbP31 = Utils.findRequiredViewAsType(source, R.id.rb_p3_1, "field 'mRbP31'", RadioButton.class);
        target.mRbP32 = Utils.findRequiredViewAsType(source, R.id.rb_p3_2, "field 'mRbP32'", RadioButton.class);
        target.mRbP41 = Utils.findRequiredViewAsType(source, R.id.rb_p4_1, "field 'mRbP41'", RadioButton.class);
        target.mRbP42 = Utils.findRequiredViewAsType(source, R.id.rb_p4_2, "field 'mRbP42'", RadioButton.class);
        target.mBtSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'mBtSign'", Button.class);
        target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
        target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", Button.class);
    }

    @Override
    public void unbind() {
        NewFangHuoActivity target = this.target;
        // The target reference is cleared first, so a second unbind is reported as an error rather
        // than repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity no longer holds onto views after unbinding;
        // any later use of these fields would hit null.
        target.mRbP11 = null;
        target.mRbP12 = null;
        target.mRbP21 = null;
        target.mRbP22 = null;
        target.mRbP31 = null;
        target.mRbP32 = null;
        target.mRbP41 = null;
        target.mRbP42 = null;
        target.mBtSign = null;
        target.mIvSign = null;
        target.mBtCommit = null;
    }
}
