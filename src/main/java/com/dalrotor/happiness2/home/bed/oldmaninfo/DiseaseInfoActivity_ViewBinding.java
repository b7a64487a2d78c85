/*
 * Connects each view field of DiseaseInfoActivity to its view in the layout and clears those
 * fields again on unbind. The parent binding handles the inherited fields first. Each field here
 * is then looked up by id under the given root and cast to its declared type. unbind may run only
 * once: it nulls the fields here, then lets the parent clear its own.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class DiseaseInfoActivity_ViewBinding extends EditOldmanInfoActivity_ViewBinding {
    private DiseaseInfoActivity target;

    public DiseaseInfoActivity_ViewBinding(DiseaseInfoActivity target) {
        // Uses the activity window's decor view as the root, so every id must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public DiseaseInfoActivity_ViewBinding(DiseaseInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookup: the quoted field name goes into the error thrown when the id is absent
        // or the view has another type.
        target.spOldmanDisease = Utils.findRequiredViewAsType(source, R.id.sp_oldman_disease, "field 'spOldmanDisease'", Spinner.class);
        target.spOldmanType = Utils.findRequiredViewAsType(source, R.id.sp_oldman_type, "field 'spOldmanType'", Spinner.class);
        target.spPayType = Utils.findRequiredViewAsType(source, R.id.sp_pay_type, "field 'spPayType'", Spinner.class);
        target.rvDisease = Utils.findRequiredViewAsType(source, R.id.rv_disease, "field 'rvDisease'", RecyclerView.class);
        target.etHospitals = Utils.findRequiredViewAsType(source, R.id.et_hospitals, "field 'etHospitals'", EditText.class);
        target.etCommonDrugs = Utils.findRequiredViewAsType(source, R.id.et_common_drugs, "field 'etCommonDrugs'", EditText.class);
        target.etContraindication = Utils.findRequiredViewAsType(source, R.id.et_contraindication, "field 'etContraindication'", EditText.class);
        target.etBloodType = Utils.findRequiredViewAsType(source, R.id.et_blood_type, "field 'etBloodType'", EditText.class);
        target.etAllergicHistory = Utils.findRequiredViewAsType(source, R.id.et_allergic_history, "field 'etAllergicHistory'", EditText.class);
        target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);
    }

    @Override
    public void unbind() {
        DiseaseInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call fails the check above instead of
        // running twice.
        this.target = null;

        target.spOldmanDisease = null;
        target.spOldmanType = null;
        target.spPayType = null;
        target.rvDisease = null;
        target.etHospitals = null;
        target.etCommonDrugs = null;
        target.etContraindication = null;
        target.etBloodType = null;
        target.etAllergicHistory = null;
        target.etExplain = null;

        // The parent is cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
