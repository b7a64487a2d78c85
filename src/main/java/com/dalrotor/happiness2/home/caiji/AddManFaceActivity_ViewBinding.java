/*
 * Looks up the activity's five views by id in a source view and stores them in its fields, then
 * sets those fields back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source.
 */
package com.dalrotor.happiness2.home.caiji;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class AddManFaceActivity_ViewBinding implements Unbinder {
    private AddManFaceActivity target;

    public AddManFaceActivity_ViewBinding(AddManFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddManFaceActivity_ViewBinding(AddManFaceActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted field name
        // identifies the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.bt_add = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'bt_add'", Button.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.btSearch = Utils.findRequiredViewAsType(source, R.id.btSearch, "field 'btSearch'", Button.class);
        target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", EditText.class);
    }

    @Override
    public void unbind() {
        AddManFaceActivity target = this.target;
        // Because target is cleared below, a second unbind call throws here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.bt_add = null;
        target.tvAddress = null;
        target.btSearch = null;
        target.et_id_card = null;
    }
}
