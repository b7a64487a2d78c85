/*
 * Binds RemarkInfoActivity's own views after the superclass has bound the fields of
 * EditOldmanInfoActivity. Each field is looked up by id in the source view and cast to its widget
 * type, and a missing view makes the lookup fail at once. unbind() clears these references and
 * then delegates upward.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class RemarkInfoActivity_ViewBinding extends EditOldmanInfoActivity_ViewBinding {
    private RemarkInfoActivity target;

    public RemarkInfoActivity_ViewBinding(RemarkInfoActivity target) {
        // With no view given, the activity's window decor view is searched, so every id in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public RemarkInfoActivity_ViewBinding(RemarkInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        // The quoted field name goes into the error raised when the id is absent or the view has
        // another type.
        target.spOldmanType = Utils.findRequiredViewAsType(source, R.id.sp_oldman_type, "field 'spOldmanType'", Spinner.class);
        target.spSpecialty = Utils.findRequiredViewAsType(source, R.id.sp_specialty, "field 'spSpecialty'", Spinner.class);
        target.rbBuyZf1 = Utils.findRequiredViewAsType(source, R.id.rb_buy_zf1, "field 'rbBuyZf1'", RadioButton.class);
        target.rbBuyZf2 = Utils.findRequiredViewAsType(source, R.id.rb_buy_zf2, "field 'rbBuyZf2'", RadioButton.class);
        target.rvServiceItem = Utils.findRequiredViewAsType(source, R.id.rv_service_item, "field 'rvServiceItem'", RecyclerView.class);
        target.rvServiceItemZf = Utils.findRequiredViewAsType(source, R.id.rv_service_item_zf, "field 'rvServiceItemZf'", RecyclerView.class);
        target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
        target.etLove = Utils.findRequiredViewAsType(source, R.id.et_love, "field 'etLove'", EditText.class);
        target.etSpecialExplain = Utils.findRequiredViewAsType(source, R.id.et_special_explain, "field 'etSpecialExplain'", EditText.class);
    }

    @Override
    public void unbind() {
        RemarkInfoActivity target = this.target;
        // The target is cleared before the fields, so a second unbind() call fails here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spOldmanType=null;
        target.spSpecialty=null;
        target.rbBuyZf1=null;
        target.rbBuyZf2=null;
        target.rvServiceItem=null;
        target.rvServiceItemZf=null;
        target.etCardNum=null;
        target.etLove=null;
        target.etSpecialExplain=null;

        super.unbind();
    }
}
