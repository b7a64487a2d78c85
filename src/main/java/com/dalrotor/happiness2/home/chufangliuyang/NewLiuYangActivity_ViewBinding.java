/*
 * Binds NewLiuYangActivity's three meal text fields, its signature and commit buttons, the
 * signature preview and the photo button and preview to its fields. The constructor looks each
 * view up by id in the given root and fails at once if a view is missing or has the wrong type, so
 * the layout must define all eight ids. unbind sets every bound field back to null and can be
 * called only once.
 */
package com.dalrotor.happiness2.home.chufangliuyang;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewLiuYangActivity_ViewBinding implements Unbinder {
    private NewLiuYangActivity target;

    public NewLiuYangActivity_ViewBinding(NewLiuYangActivity target) {
        // Without an explicit root, the lookup searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NewLiuYangActivity_ViewBinding(NewLiuYangActivity target, View source) {
        this.target = target;

        // Each message names the field, so a failed lookup reports which binding is broken.
        target.etBreakfast = Utils.findRequiredViewAsType(source, R.id.et_breakfast, "field 'etBreakfast'", EditText.class);
        target.etLunch = Utils.findRequiredViewAsType(source, R.id.et_lunch, "field 'etLunch'", EditText.class);
        target.etDinner = Utils.findRequiredViewAsType(source, R.id.et_dinner, "field 'etDinner'", EditText.class);
        target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
        target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
        target.mBtPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'mBtPhoto'", Button.class);
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewLiuYangActivity target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.etBreakfast = null;
        target.etLunch = null;
        target.etDinner = null;
        target.btSign = null;
        target.ivSign = null;
        target.btCommit = null;
        target.mBtPhoto = null;
        target.mIvPhoto = null;
    }
}
