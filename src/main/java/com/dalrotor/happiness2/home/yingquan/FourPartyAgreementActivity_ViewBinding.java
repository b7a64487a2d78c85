/*
 * Wires the four-party agreement form's views into FourPartyAgreementActivity: nine RecyclerView
 * option lists, the name and ID card fields, five area spinners, an address field, a run of
 * free-text EditTexts, two ImageViews, a commit button and the visitor_door_times field. The
 * constructor fills all of them from one view tree in a single pass, and unbind sets every one
 * back to null so the activity no longer refers to its views. Construction must come after the
 * layout is in place, and unbind may happen at most once.
 */
package com.dalrotor.happiness2.home.yingquan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class FourPartyAgreementActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; kept only so unbind can reach its fields, and set to null there to
     * mark the binding as spent.
     */
    private FourPartyAgreementActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below is looked up across the
     * whole screen rather than within one sub-view.
     */
    public FourPartyAgreementActivity_ViewBinding(FourPartyAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception whose message names the field when the id is absent from
     * source or the view is not of the stated class, so the layout must hold every one of these 38
     * views.
     */
    public FourPartyAgreementActivity_ViewBinding(FourPartyAgreementActivity target, View source) {
        this.target = target;

        // The nine option lists; each id must exist in the layout, and the type check requires a
        // RecyclerView.
        target.rvSignTypeArray = Utils.findRequiredViewAsType(source, R.id.rv_sign_type_array, "field 'rvSignTypeArray'", RecyclerView.class);
        target.rvAbilityLevelArray = Utils.findRequiredViewAsType(source, R.id.rv_ability_level_array, "field 'rvAbilityLevelArray'", RecyclerView.class);
        target.rvHardSayCareNameArray = Utils.findRequiredViewAsType(source, R.id.rv_hard_say_care_name_array, "field 'rvHardSayCareNameArray'", RecyclerView.class);
        target.rvHardSayCarePhoneArray = Utils.findRequiredViewAsType(source, R.id.rv_hard_say_care_phone_array, "field 'rvHardSayCarePhoneArray'", RecyclerView.class);
        target.rvLiveArray = Utils.findRequiredViewAsType(source, R.id.rv_live_array, "field 'rvLiveArray'", RecyclerView.class);
        target.rvIsCareArray = Utils.findRequiredViewAsType(source, R.id.rv_is_care_array, "field 'rvIsCareArray'", RecyclerView.class);
        target.rvCarePersonTypeArray = Utils.findRequiredViewAsType(source, R.id.rv_care_person_type_array, "field 'rvCarePersonTypeArray'", RecyclerView.class);
        target.rvHardSayVisitorNameArray = Utils.findRequiredViewAsType(source, R.id.rv_hard_say_visitor_name_array, "field 'rvHardSayVisitorNameArray'", RecyclerView.class);
        // Here the id rv_visitor_door_type_array differs from the field name rvVisitorDoorArray; a
        // rename must keep both sides in step.
        target.rvVisitorDoorArray = Utils.findRequiredViewAsType(source, R.id.rv_visitor_door_type_array, "field 'rvVisitorDoorArray'", RecyclerView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        // The five area spinners bind one to one by id, spArea1 to sp_area1 through spArea5 to
        // sp_area5.
        target.spArea1 = Utils.findRequiredViewAsType(source, R.id.sp_area1, "field 'spArea1'", Spinner.class);
        target.spArea2 = Utils.findRequiredViewAsType(source, R.id.sp_area2, "field 'spArea2'", Spinner.class);
        target.spArea3 = Utils.findRequiredViewAsType(source, R.id.sp_area3, "field 'spArea3'", Spinner.class);
        target.spArea4 = Utils.findRequiredViewAsType(source, R.id.sp_area4, "field 'spArea4'", Spinner.class);
        target.spArea5 = Utils.findRequiredViewAsType(source, R.id.sp_area5, "field 'spArea5'", Spinner.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        // From here on the fields keep the layout's snake_case ids as their names, except
        // visitor_door_times below.
        target.et_missing_project = Utils.findRequiredViewAsType(source, R.id.et_missing_project, "field 'et_missing_project'", EditText.class);
        target.et_custodian = Utils.findRequiredViewAsType(source, R.id.et_custodian, "field 'et_custodian'", EditText.class);
        target.et_custodian_phone = Utils.findRequiredViewAsType(source, R.id.et_custodian_phone, "field 'et_custodian_phone'", EditText.class);
        target.et_custodian_relation = Utils.findRequiredViewAsType(source, R.id.et_custodian_relation, "field 'et_custodian_relation'", EditText.class);
        target.et_caregiver = Utils.findRequiredViewAsType(source, R.id.et_caregiver, "field 'et_caregiver'", EditText.class);
        target.et_caregiver_phone = Utils.findRequiredViewAsType(source, R.id.et_caregiver_phone, "field 'et_caregiver_phone'", EditText.class);
        target.et_caregiver_relation = Utils.findRequiredViewAsType(source, R.id.et_caregiver_relation, "field 'et_caregiver_relation'", EditText.class);
        target.et_lookfor = Utils.findRequiredViewAsType(source, R.id.et_lookfor, "field 'et_lookfor'", EditText.class);
        target.et_lookfor_phone = Utils.findRequiredViewAsType(source, R.id.et_lookfor_phone, "field 'et_lookfor_phone'", EditText.class);
        target.et_lookfor_relation = Utils.findRequiredViewAsType(source, R.id.et_lookfor_relation, "field 'et_lookfor_relation'", EditText.class);
        target.et_description_living_conditions = Utils.findRequiredViewAsType(source, R.id.et_description_living_conditions, "field 'et_description_living_conditions'", EditText.class);
        target.et_cohabitation = Utils.findRequiredViewAsType(source, R.id.et_cohabitation, "field 'et_cohabitation'", EditText.class);
        target.et_cohabitation_rlation = Utils.findRequiredViewAsType(source, R.id.et_cohabitation_rlation, "field 'et_cohabitation_rlation'", EditText.class);
        target.et_caregiver_satisfactory = Utils.findRequiredViewAsType(source, R.id.et_caregiver_satisfactory, "field 'et_caregiver_satisfactory'", EditText.class);
        target.et_seeker_satisfactory = Utils.findRequiredViewAsType(source, R.id.et_seeker_satisfactory, "field 'et_seeker_satisfactory'", EditText.class);
        target.et_litigation = Utils.findRequiredViewAsType(source, R.id.et_litigation, "field 'et_litigation'", EditText.class);
        target.et_investigation = Utils.findRequiredViewAsType(source, R.id.et_investigation, "field 'et_investigation'", EditText.class);
        // Two ImageViews follow, then the commit button; each must be the stated class or a
        // subclass of it.
        target.iv_interviewer = Utils.findRequiredViewAsType(source, R.id.iv_interviewer, "field 'iv_interviewer'", ImageView.class);
        target.iv_poor_interviewer = Utils.findRequiredViewAsType(source, R.id.iv_poor_interviewer, "field 'iv_poor_interviewer'", ImageView.class);
        target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", Button.class);
        // Field visitor_door_times binds to id et_visitor_door_times, without the et_ prefix the
        // id has.
        target.visitor_door_times = Utils.findRequiredViewAsType(source, R.id.et_visitor_door_times, "field 'visitor_door_times'", EditText.class);
    }

    /**
     * Clears the same 38 fields the constructor filled; a field added to one list must be added to
     * the other.
     */
    @Override
    public void unbind() {
        FourPartyAgreementActivity target = this.target;
        // A second unbind throws, since target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding itself stops holding the activity while the
        // local copy finishes the work.
        this.target = null;

        // Nulling lets the views be collected while the activity object lives on, and any later
        // use of these fields by the activity meets null.
        target.rvSignTypeArray = null;
        target.rvAbilityLevelArray = null;
        target.rvHardSayCareNameArray = null;
        target.rvHardSayCarePhoneArray = null;
        target.rvLiveArray = null;
        target.rvIsCareArray = null;
        target.rvCarePersonTypeArray = null;
        target.rvHardSayVisitorNameArray = null;
        target.rvVisitorDoorArray = null;
        target.etName = null;
        target.etIdCard = null;
        target.spArea1 = null;
        target.spArea2 = null;
        target.spArea3 = null;
        target.spArea4 = null;
        target.spArea5 = null;
        target.etAddress = null;
        target.et_missing_project = null;
        target.et_custodian = null;
        target.et_custodian_phone = null;
        target.et_custodian_relation = null;
        target.et_caregiver = null;
        target.et_caregiver_phone = null;
        target.et_caregiver_relation = null;
        target.et_lookfor = null;
        target.et_lookfor_phone = null;
        target.et_lookfor_relation = null;
        target.et_description_living_conditions = null;
        target.et_cohabitation = null;
        target.et_cohabitation_rlation = null;
        target.et_caregiver_satisfactory = null;
        target.et_seeker_satisfactory = null;
        target.et_litigation = null;
        target.et_investigation = null;
        target.iv_interviewer = null;
        target.iv_poor_interviewer = null;
        target.bt_commit = null;
        target.visitor_door_times = null;
    }
}
