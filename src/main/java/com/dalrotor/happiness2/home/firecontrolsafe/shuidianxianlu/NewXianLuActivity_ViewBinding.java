/*
 * Binds NewXianLuActivity's six view fields by looking up each id in a root view and checking it
 * has the expected type, and sets them back to null on unbind. Utils.findRequiredViewAsType fails
 * with a message naming the field when a view is missing or of another type.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.shuidianxianlu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewXianLuActivity_ViewBinding implements Unbinder {
    private NewXianLuActivity target;

    public NewXianLuActivity_ViewBinding(NewXianLuActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public NewXianLuActivity_ViewBinding(NewXianLuActivity target, View source) {
        this.target = target;

        target.etProject1 = Utils.findRequiredViewAsType(source, R.id.et_project_1, "field 'etProject1'", EditText.class);
        target.etProject2 = Utils.findRequiredViewAsType(source, R.id.et_project_2, "field 'etProject2'", EditText.class);
        target.etProject3 = Utils.findRequiredViewAsType(source, R.id.et_project_3, "field 'etProject3'", EditText.class);
        target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
        target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    }

    @Override
    public void unbind() {
        NewXianLuActivity target = this.target;
        // Unbinding is allowed once; a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etProject1 = null;
        target.etProject2 = null;
        target.etProject3 = null;
        target.btSign = null;
        target.ivSign = null;
        target.btCommit = null;
    }
}
