/*
 * Fills NewGuanDaoActivity's ten view fields by looking up each id in a source view, which
 * defaults to the window's decor view. unbind nulls those fields and drops the target, so a
 * binding can be cleared only once.
 */
package com.dalrotor.happiness2.home.foodsafe.youyanguandao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewGuanDaoActivity_ViewBinding implements Unbinder {
    private NewGuanDaoActivity target;

    public NewGuanDaoActivity_ViewBinding(NewGuanDaoActivity target) {
        // The decor view holds the content view only after setContentView has run, so binding must
        // follow it.
        this(target, target.getWindow().getDecorView());
    }

    public NewGuanDaoActivity_ViewBinding(NewGuanDaoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.etProject1 = Utils.findRequiredViewAsType(source, R.id.et_project_1, "field 'etProject1'", EditText.class);
        target.etProject2 = Utils.findRequiredViewAsType(source, R.id.et_project_2, "field 'etProject2'", EditText.class);
        target.etProject3 = Utils.findRequiredViewAsType(source, R.id.et_project_3, "field 'etProject3'", EditText.class);
        target.etProject5 = Utils.findRequiredViewAsType(source, R.id.et_project_5, "field 'etProject5'", EditText.class);
        target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
        target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
        target.mEtProject4 = Utils.findRequiredViewAsType(source, R.id.et_project_4, "field 'mEtProject4'", EditText.class);
        target.mBtPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'mBtPhoto'", Button.class);
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewGuanDaoActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later use of them in the activity
        // must not happen.
        target.etProject1 = null;
        target.etProject2 = null;
        target.etProject3 = null;
        target.etProject5 = null;
        target.btSign = null;
        target.ivSign = null;
        target.btCommit = null;
        target.mEtProject4 = null;
        target.mBtPhoto = null;
        target.mIvPhoto = null;
    }
}
