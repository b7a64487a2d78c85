/*
 * Binds the widgets of DisabilityRecoveryActivity's layout to the activity's fields and wires
 * click handling for eight of them, using ButterKnife's lookup helpers. The constructor looks up
 * each required view under a source root by resource id, checks its type and stores it on the
 * target, so a missing id or wrong widget class fails at bind time rather than later. Seven
 * date-style text fields and the root layout also get debounced click listeners that forward to
 * the activity's onClick overloads. The binding stays valid until unbind() clears every target
 * field and detaches the listeners; it can be unbound only once.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.ChildClickableLinearLayout;

/**
 * Holds the target activity plus one reference per view that received a click listener, because
 * unbind() must reach those exact View objects again to detach the listeners.
 */
public class DisabilityRecoveryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null as its already-unbound marker.
   */
  private DisabilityRecoveryActivity target;

  /**
   * Same View object as target.etCerebralHemorrhageTime, kept as a plain View so unbind() can
   * remove its listener even after the typed field on the activity is nulled.
   */
  private View etCerebralHemorrhageTimeClickView;

  private View etCerebralInfarctionTimeClickView;

  private View etFractureTimeClickView;

  private View etBoneMarrowInjuryTimeClickView;

  private View etBrainTraumaTimeClickView;

  private View etOgnitiveDisordersTimeClickView;

  private View etRehabilitationTherapyTimeClickView;

  /**
   * Kept separately from target.llRoot for the same reason as the other click views; its listener
   * calls the no-argument onClick instead of passing the view.
   */
  private View llRootClickView;

  /**
   * Convenience entry point for an activity: uses the window's decor view as the search root, so
   * the activity's content view must already be set or every required lookup fails.
   */
  public DisabilityRecoveryActivity_ViewBinding(DisabilityRecoveryActivity target) {
    // getDecorView() creates the decor on first access, so binding before setContentView yields a
    // root without the layout's ids and the first findRequiredViewAsType call throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup and listener registration in one pass; target is final because the
   * anonymous listeners capture it and call back into it on click.
   */
  public DisabilityRecoveryActivity_ViewBinding(final DisabilityRecoveryActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener, so the same
    // instance can be cast for the field and then given the listener.
    View view;
    // Each lookup throws if the id is absent under source or the view is not the requested class;
    // the quoted text only names the field in that error message. The target's fields are assigned
    // directly, so they must not be private.
    target.rvBaseCapacity = Utils.findRequiredViewAsType(source, R.id.rv_base_capacity, "field 'rvBaseCapacity'", RecyclerView.class);
    target.rvToolCapacity = Utils.findRequiredViewAsType(source, R.id.rv_tool_capacity, "field 'rvToolCapacity'", RecyclerView.class);
    target.rvWorkCapacity = Utils.findRequiredViewAsType(source, R.id.rv_work_capacity, "field 'rvWorkCapacity'", RecyclerView.class);
    target.cbHasToolTrue = Utils.findRequiredViewAsType(source, R.id.cb_has_tool_true, "field 'cbHasToolTrue'", CheckBox.class);
    target.cbHasToolFalse = Utils.findRequiredViewAsType(source, R.id.cb_has_tool_false, "field 'cbHasToolFalse'", CheckBox.class);
    target.cbNeedToolTrue = Utils.findRequiredViewAsType(source, R.id.cb_need_tool_true, "field 'cbNeedToolTrue'", CheckBox.class);
    target.cbNeedToolFalse = Utils.findRequiredViewAsType(source, R.id.cb_need_tool_false, "field 'cbNeedToolFalse'", CheckBox.class);
    target.cbRecoveryValue0 = Utils.findRequiredViewAsType(source, R.id.cb_recovery_value_0, "field 'cbRecoveryValue0'", CheckBox.class);
    target.cbRecoveryValue1 = Utils.findRequiredViewAsType(source, R.id.cb_recovery_value_1, "field 'cbRecoveryValue1'", CheckBox.class);
    target.cbRecoveryValue2 = Utils.findRequiredViewAsType(source, R.id.cb_recovery_value_2, "field 'cbRecoveryValue2'", CheckBox.class);
    target.cbHealthInsurance0 = Utils.findRequiredViewAsType(source, R.id.cb_health_insurance_0, "field 'cbHealthInsurance0'", CheckBox.class);
    target.cbHealthInsurance1 = Utils.findRequiredViewAsType(source, R.id.cb_health_insurance_1, "field 'cbHealthInsurance1'", CheckBox.class);
    target.cbHealthInsurance2 = Utils.findRequiredViewAsType(source, R.id.cb_health_insurance_2, "field 'cbHealthInsurance2'", CheckBox.class);
    target.cbHealthInsurance3 = Utils.findRequiredViewAsType(source, R.id.cb_health_insurance_3, "field 'cbHealthInsurance3'", CheckBox.class);
    target.cbWishRecovery0 = Utils.findRequiredViewAsType(source, R.id.cb_wish_recovery_0, "field 'cbWishRecovery0'", CheckBox.class);
    target.cbWishRecovery1 = Utils.findRequiredViewAsType(source, R.id.cb_wish_recovery_1, "field 'cbWishRecovery1'", CheckBox.class);
    target.cbKnowRecovery0 = Utils.findRequiredViewAsType(source, R.id.cb_know_recovery_0, "field 'cbKnowRecovery0'", CheckBox.class);
    target.cbKnowRecovery1 = Utils.findRequiredViewAsType(source, R.id.cb_know_recovery_1, "field 'cbKnowRecovery1'", CheckBox.class);
    target.etDiagnosis = Utils.findRequiredViewAsType(source, R.id.et_diagnosis, "field 'etDiagnosis'", EditText.class);
    target.cbIsCerebralHemorrhage = Utils.findRequiredViewAsType(source, R.id.cb_is_cerebral_hemorrhage, "field 'cbIsCerebralHemorrhage'", CheckBox.class);
    // Found as a plain View first because the same object is both cast into the activity's
    // EditText field and handed a listener; the message names both uses so a missing id reports
    // the field and the handler.
    view = Utils.findRequiredView(source, R.id.et_cerebral_hemorrhage_time, "field 'etCerebralHemorrhageTime' and method 'onClick'");
    // castView throws if the widget in the layout is not an EditText, so changing the layout's
    // widget type requires changing the field type as well.
    target.etCerebralHemorrhageTime = Utils.castView(view, R.id.et_cerebral_hemorrhage_time, "field 'etCerebralHemorrhageTime'", EditText.class);
    // Stored before the listener is attached so unbind() can always detach it; this same
    // three-step pattern repeats for each of the seven time fields below.
    etCerebralHemorrhageTimeClickView = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick, so a double tap
    // does not invoke the activity's handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so the activity's onClick(View) can tell the seven time
        // fields apart, for example by comparing the argument or its id against each field.
        target.onClick(p0);
      }
    });
    // Position and symptom fields only display and accept text here; no click listener is
    // attached, so tapping them never reaches onClick.
    target.etCerebralHemorrhagePosition = Utils.findRequiredViewAsType(source, R.id.et_cerebral_hemorrhage_position, "field 'etCerebralHemorrhagePosition'", EditText.class);
    target.etCerebralHemorrhageSymptom = Utils.findRequiredViewAsType(source, R.id.et_cerebral_hemorrhage_symptom, "field 'etCerebralHemorrhageSymptom'", EditText.class);
    target.cbIsCerebralInfarction = Utils.findRequiredViewAsType(source, R.id.cb_is_cerebral_infarction, "field 'cbIsCerebralInfarction'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_cerebral_infarction_time, "field 'etCerebralInfarctionTime' and method 'onClick'");
    target.etCerebralInfarctionTime = Utils.castView(view, R.id.et_cerebral_infarction_time, "field 'etCerebralInfarctionTime'", EditText.class);
    etCerebralInfarctionTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCerebralInfarctionPosition = Utils.findRequiredViewAsType(source, R.id.et_cerebral_infarction_position, "field 'etCerebralInfarctionPosition'", EditText.class);
    target.etCerebralInfarctionSymptom = Utils.findRequiredViewAsType(source, R.id.et_cerebral_infarction_symptom, "field 'etCerebralInfarctionSymptom'", EditText.class);
    target.cbIsEpilepsy = Utils.findRequiredViewAsType(source, R.id.cb_is_epilepsy, "field 'cbIsEpilepsy'", CheckBox.class);
    target.etEpilepsyFrequency = Utils.findRequiredViewAsType(source, R.id.et_epilepsy_frequency, "field 'etEpilepsyFrequency'", EditText.class);
    target.etEpilepsyMedicine = Utils.findRequiredViewAsType(source, R.id.et_epilepsy_medicine, "field 'etEpilepsyMedicine'", EditText.class);
    target.cbIsFracture = Utils.findRequiredViewAsType(source, R.id.cb_is_fracture, "field 'cbIsFracture'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_fracture_time, "field 'etFractureTime' and method 'onClick'");
    target.etFractureTime = Utils.castView(view, R.id.et_fracture_time, "field 'etFractureTime'", EditText.class);
    etFractureTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFracturePosition = Utils.findRequiredViewAsType(source, R.id.et_fracture_position, "field 'etFracturePosition'", EditText.class);
    target.cbIsBoneMarrowInjury = Utils.findRequiredViewAsType(source, R.id.cb_is_bone_marrow_injury, "field 'cbIsBoneMarrowInjury'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_bone_marrow_injury_time, "field 'etBoneMarrowInjuryTime' and method 'onClick'");
    target.etBoneMarrowInjuryTime = Utils.castView(view, R.id.et_bone_marrow_injury_time, "field 'etBoneMarrowInjuryTime'", EditText.class);
    etBoneMarrowInjuryTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBoneMarrowInjuryArea = Utils.findRequiredViewAsType(source, R.id.et_bone_marrow_injury_area, "field 'etBoneMarrowInjuryArea'", EditText.class);
    target.cbIsUrinationDisorders = Utils.findRequiredViewAsType(source, R.id.cb_is_urination_disorders, "field 'cbIsUrinationDisorders'", CheckBox.class);
    target.etUrinationDisordersContent = Utils.findRequiredViewAsType(source, R.id.et_urination_disorders_content, "field 'etUrinationDisordersContent'", EditText.class);
    target.cbIsDefecationDisorder = Utils.findRequiredViewAsType(source, R.id.cb_is_defecation_disorder, "field 'cbIsDefecationDisorder'", CheckBox.class);
    target.etDefecationDisorderContent = Utils.findRequiredViewAsType(source, R.id.et_defecation_disorder_content, "field 'etDefecationDisorderContent'", EditText.class);
    target.cbIsBrainTrauma = Utils.findRequiredViewAsType(source, R.id.cb_is_brain_trauma, "field 'cbIsBrainTrauma'", CheckBox.class);
    target.etBrainTraumaContent = Utils.findRequiredViewAsType(source, R.id.et_brain_trauma_content, "field 'etBrainTraumaContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_brain_trauma_time, "field 'etBrainTraumaTime' and method 'onClick'");
    target.etBrainTraumaTime = Utils.castView(view, R.id.et_brain_trauma_time, "field 'etBrainTraumaTime'", EditText.class);
    etBrainTraumaTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBrainTraumaSymptom = Utils.findRequiredViewAsType(source, R.id.et_brain_trauma_symptom, "field 'etBrainTraumaSymptom'", EditText.class);
    target.cbIsAmputation = Utils.findRequiredViewAsType(source, R.id.cb_is_amputation, "field 'cbIsAmputation'", CheckBox.class);
    target.etAmputationPosition = Utils.findRequiredViewAsType(source, R.id.et_amputation_position, "field 'etAmputationPosition'", EditText.class);
    target.cbIsOgnitiveDisorders = Utils.findRequiredViewAsType(source, R.id.cb_is_ognitive_disorders, "field 'cbIsOgnitiveDisorders'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_ognitive_disorders_time, "field 'etOgnitiveDisordersTime' and method 'onClick'");
    target.etOgnitiveDisordersTime = Utils.castView(view, R.id.et_ognitive_disorders_time, "field 'etOgnitiveDisordersTime'", EditText.class);
    etOgnitiveDisordersTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This checkbox shares a prefix with the time field above but is bound as an ordinary field
    // with no handler.
    target.cbIsOgnitiveDisordersOthers = Utils.findRequiredViewAsType(source, R.id.cb_is_ognitive_disorders_others, "field 'cbIsOgnitiveDisordersOthers'", CheckBox.class);
    target.etRehabilitationTherapyAddress = Utils.findRequiredViewAsType(source, R.id.et_rehabilitation_therapy_address, "field 'etRehabilitationTherapyAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_rehabilitation_therapy_time, "field 'etRehabilitationTherapyTime' and method 'onClick'");
    target.etRehabilitationTherapyTime = Utils.castView(view, R.id.et_rehabilitation_therapy_time, "field 'etRehabilitationTherapyTime'", EditText.class);
    etRehabilitationTherapyTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etHasAuxiliaryToolContent = Utils.findRequiredViewAsType(source, R.id.et_has_auxiliary_tool_content, "field 'etHasAuxiliaryToolContent'", EditText.class);
    target.etNeedAuxiliaryToolContent = Utils.findRequiredViewAsType(source, R.id.et_need_auxiliary_tool_content, "field 'etNeedAuxiliaryToolContent'", EditText.class);
    target.cbIsHypertension = Utils.findRequiredViewAsType(source, R.id.cb_is_hypertension, "field 'cbIsHypertension'", CheckBox.class);
    target.etHypertensionValue = Utils.findRequiredViewAsType(source, R.id.et_hypertension_value, "field 'etHypertensionValue'", EditText.class);
    target.cbIsDiabetes = Utils.findRequiredViewAsType(source, R.id.cb_is_diabetes, "field 'cbIsDiabetes'", CheckBox.class);
    target.etDiabetesContent = Utils.findRequiredViewAsType(source, R.id.et_diabetes_content, "field 'etDiabetesContent'", EditText.class);
    target.etDiabetesValue = Utils.findRequiredViewAsType(source, R.id.et_diabetes_value, "field 'etDiabetesValue'", EditText.class);
    target.cbHeartDisease = Utils.findRequiredViewAsType(source, R.id.cb_heart_disease, "field 'cbHeartDisease'", CheckBox.class);
    target.etHeartDiseaseContent = Utils.findRequiredViewAsType(source, R.id.et_heart_disease_content, "field 'etHeartDiseaseContent'", EditText.class);
    target.cbIsOthers = Utils.findRequiredViewAsType(source, R.id.cb_is_others, "field 'cbIsOthers'", CheckBox.class);
    target.etOthersContent = Utils.findRequiredViewAsType(source, R.id.et_others_content, "field 'etOthersContent'", EditText.class);
    target.etRecoveredValueReason = Utils.findRequiredViewAsType(source, R.id.et_recovered_value_reason, "field 'etRecoveredValueReason'", EditText.class);
    target.etIsAcceptRecoveredReason = Utils.findRequiredViewAsType(source, R.id.et_is_accept_recovered_reason, "field 'etIsAcceptRecoveredReason'", EditText.class);
    target.etIsKnowRecoveredReason = Utils.findRequiredViewAsType(source, R.id.et_is_know_recovered_reason, "field 'etIsKnowRecoveredReason'", EditText.class);
    target.etRecoveredObjective = Utils.findRequiredViewAsType(source, R.id.et_recovered_objective, "field 'etRecoveredObjective'", EditText.class);
    target.etObstacleDifficulty = Utils.findRequiredViewAsType(source, R.id.et_obstacle_difficulty, "field 'etObstacleDifficulty'", EditText.class);
    target.etRecoveredPlan = Utils.findRequiredViewAsType(source, R.id.et_recovered_plan, "field 'etRecoveredPlan'", EditText.class);
    target.etResidentialFloor = Utils.findRequiredViewAsType(source, R.id.et_residential_floor, "field 'etResidentialFloor'", EditText.class);
    target.etChildrenCondition = Utils.findRequiredViewAsType(source, R.id.et_children_condition, "field 'etChildrenCondition'", EditText.class);
    target.cbIsReform0 = Utils.findRequiredViewAsType(source, R.id.cb_is_reform_0, "field 'cbIsReform0'", CheckBox.class);
    target.cbIsReform1 = Utils.findRequiredViewAsType(source, R.id.cb_is_reform_1, "field 'cbIsReform1'", CheckBox.class);
    target.cbIsReform2 = Utils.findRequiredViewAsType(source, R.id.cb_is_reform_2, "field 'cbIsReform2'", CheckBox.class);
    target.etHomeTime = Utils.findRequiredViewAsType(source, R.id.et_home_time, "field 'etHomeTime'", EditText.class);
    target.cbIsHomeIndependent = Utils.findRequiredViewAsType(source, R.id.cb_is_home_independent, "field 'cbIsHomeIndependent'", CheckBox.class);
    target.etIsHomeReason = Utils.findRequiredViewAsType(source, R.id.et_is_home_reason, "field 'etIsHomeReason'", EditText.class);
    target.etIncome = Utils.findRequiredViewAsType(source, R.id.et_income, "field 'etIncome'", EditText.class);
    target.etEducationalLevel = Utils.findRequiredViewAsType(source, R.id.et_educational_level, "field 'etEducationalLevel'", EditText.class);
    // The root layout is bound like the time fields but cast to ChildClickableLinearLayout, which
    // the target field requires; a plain LinearLayout in the layout would make castView throw.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onClick'");
    // llRoot keeps the narrower type while llRootClickView keeps the View reference used for
    // listener cleanup.
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", ChildClickableLinearLayout.class);
    llRootClickView = view;
    // Uses the same debouncing listener type as the time fields, so root taps and field taps are
    // both filtered against rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity's no-argument onClick overload, unlike the time fields, so the
        // activity cannot learn from this call which view was tapped.
        target.onClick();
      }
    });
    // The remaining text views and checkboxes are bound after llRoot purely in lookup order; none
    // of them has a listener, so their order has no effect on behaviour.
    target.tvOldmanName = Utils.findRequiredViewAsType(source, R.id.tv_oldman_name, "field 'tvOldmanName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_work_unit, "field 'tvWorkUnit'", TextView.class);
    target.tvAreaChild = Utils.findRequiredViewAsType(source, R.id.tv_area_child, "field 'tvAreaChild'", TextView.class);
    target.tvDisabilityCategory = Utils.findRequiredViewAsType(source, R.id.tv_disability_category, "field 'tvDisabilityCategory'", TextView.class);
    target.tvPreviousOccupation = Utils.findRequiredViewAsType(source, R.id.tv_previous_occupation, "field 'tvPreviousOccupation'", TextView.class);
    target.cbIsRehabilitationTherapy0 = Utils.findRequiredViewAsType(source, R.id.cb_is_rehabilitation_therapy_0, "field 'cbIsRehabilitationTherapy0'", CheckBox.class);
    target.cbIsRehabilitationTherapy1 = Utils.findRequiredViewAsType(source, R.id.cb_is_rehabilitation_therapy_1, "field 'cbIsRehabilitationTherapy1'", CheckBox.class);
    // Last lookup; if any earlier lookup threw, the constructor stops there and fields after that
    // point on the target stay unassigned.
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
  }

  /**
   * Releases everything the constructor set up; calling it a second time throws instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    DisabilityRecoveryActivity target = this.target;
    // Detects a repeated unbind() and fails loudly, since the field clearing below would otherwise
    // run on an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so that even if a later step throws, the binding is already
    // marked unbound and will not retry.
    this.target = null;

    // Nulls each view field the constructor assigned, in the same order, so the activity no longer
    // holds widgets from the layout; code that reads these fields afterwards sees null.
    target.rvBaseCapacity = null;
    target.rvToolCapacity = null;
    target.rvWorkCapacity = null;
    target.cbHasToolTrue = null;
    target.cbHasToolFalse = null;
    target.cbNeedToolTrue = null;
    target.cbNeedToolFalse = null;
    target.cbRecoveryValue0 = null;
    target.cbRecoveryValue1 = null;
    target.cbRecoveryValue2 = null;
    target.cbHealthInsurance0 = null;
    target.cbHealthInsurance1 = null;
    target.cbHealthInsurance2 = null;
    target.cbHealthInsurance3 = null;
    target.cbWishRecovery0 = null;
    target.cbWishRecovery1 = null;
    target.cbKnowRecovery0 = null;
    target.cbKnowRecovery1 = null;
    target.etDiagnosis = null;
    target.cbIsCerebralHemorrhage = null;
    target.etCerebralHemorrhageTime = null;
    target.etCerebralHemorrhagePosition = null;
    target.etCerebralHemorrhageSymptom = null;
    target.cbIsCerebralInfarction = null;
    target.etCerebralInfarctionTime = null;
    target.etCerebralInfarctionPosition = null;
    target.etCerebralInfarctionSymptom = null;
    target.cbIsEpilepsy = null;
    target.etEpilepsyFrequency = null;
    target.etEpilepsyMedicine = null;
    target.cbIsFracture = null;
    target.etFractureTime = null;
    target.etFracturePosition = null;
    target.cbIsBoneMarrowInjury = null;
    target.etBoneMarrowInjuryTime = null;
    target.etBoneMarrowInjuryArea = null;
    target.cbIsUrinationDisorders = null;
    target.etUrinationDisordersContent = null;
    target.cbIsDefecationDisorder = null;
    target.etDefecationDisorderContent = null;
    target.cbIsBrainTrauma = null;
    target.etBrainTraumaContent = null;
    target.etBrainTraumaTime = null;
    target.etBrainTraumaSymptom = null;
    target.cbIsAmputation = null;
    target.etAmputationPosition = null;
    target.cbIsOgnitiveDisorders = null;
    target.etOgnitiveDisordersTime = null;
    target.cbIsOgnitiveDisordersOthers = null;
    target.etRehabilitationTherapyAddress = null;
    target.etRehabilitationTherapyTime = null;
    target.etHasAuxiliaryToolContent = null;
    target.etNeedAuxiliaryToolContent = null;
    target.cbIsHypertension = null;
    target.etHypertensionValue = null;
    target.cbIsDiabetes = null;
    target.etDiabetesContent = null;
    target.etDiabetesValue = null;
    target.cbHeartDisease = null;
    target.etHeartDiseaseContent = null;
    target.cbIsOthers = null;
    target.etOthersContent = null;
    target.etRecoveredValueReason = null;
    target.etIsAcceptRecoveredReason = null;
    target.etIsKnowRecoveredReason = null;
    target.etRecoveredObjective = null;
    target.etObstacleDifficulty = null;
    target.etRecoveredPlan = null;
    target.etResidentialFloor = null;
    target.etChildrenCondition = null;
    target.cbIsReform0 = null;
    target.cbIsReform1 = null;
    target.cbIsReform2 = null;
    target.etHomeTime = null;
    target.cbIsHomeIndependent = null;
    target.etIsHomeReason = null;
    target.etIncome = null;
    target.etEducationalLevel = null;
    target.llRoot = null;
    target.tvOldmanName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvWorkUnit = null;
    target.tvAreaChild = null;
    target.tvDisabilityCategory = null;
    target.tvPreviousOccupation = null;
    target.cbIsRehabilitationTherapy0 = null;
    target.cbIsRehabilitationTherapy1 = null;
    // Last of the target fields; the listener cleanup below is separate because those references
    // live on this binding, not on the activity.
    target.llBaseInfo = null;

    // Removing the listener matters because the anonymous listener captures the activity; leaving
    // it on the view would keep the activity reachable from any holder of that view.
    etCerebralHemorrhageTimeClickView.setOnClickListener(null);
    etCerebralHemorrhageTimeClickView = null;
    etCerebralInfarctionTimeClickView.setOnClickListener(null);
    etCerebralInfarctionTimeClickView = null;
    etFractureTimeClickView.setOnClickListener(null);
    etFractureTimeClickView = null;
    etBoneMarrowInjuryTimeClickView.setOnClickListener(null);
    etBoneMarrowInjuryTimeClickView = null;
    etBrainTraumaTimeClickView.setOnClickListener(null);
    etBrainTraumaTimeClickView = null;
    etOgnitiveDisordersTimeClickView.setOnClickListener(null);
    etOgnitiveDisordersTimeClickView = null;
    etRehabilitationTherapyTimeClickView.setOnClickListener(null);
    etRehabilitationTherapyTimeClickView = null;
    // Root listener is cleared last, in the same way as the time fields, ending all click
    // forwarding to the activity.
    llRootClickView.setOnClickListener(null);
    // After this every field of the binding is null, matching the state that the target check at
    // the start of unbind() relies on.
    llRootClickView = null;
  }
}
