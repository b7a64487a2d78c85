/*
 * Connects HealthDocActivity to its layout by looking up 46 views and storing each one directly in
 * a field of the activity. The two-argument constructor finds every view by its resource id under
 * a given root view. The one-argument constructor uses the activity window's decor view as that
 * root. unbind sets those same 46 fields and the stored target back to null, so the activity stops
 * holding view references, and it can run only once per binding. The binding must be created after
 * the activity's content view is set, because each lookup needs its view to exist.
 */
package com.dalrotor.happiness2.home.bed.health;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object keeps it and calls unbind when
 * the activity's views are being released.
 */
public class HealthDocActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity from construction until unbind; a null value here means the bindings were
   * already cleared.
   */
  private HealthDocActivity target;

  /**
   * The decor view is the window's top-level view and contains the content layout, so every id
   * below is searched for beneath it.
   */
  public HealthDocActivity_ViewBinding(HealthDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Writes straight into the activity's fields, so those fields cannot be private. Lookups run in
   * order and stop at the first view that is missing or of another class; fields assigned before
   * that failure stay set.
   */
  public HealthDocActivity_ViewBinding(HealthDocActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception raised when the lookup fails; it
    // plays no part in which view is found.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tvSymptom, "field 'tvSymptom'", TextView.class);
    target.etTemp = Utils.findRequiredViewAsType(source, R.id.etTemp, "field 'etTemp'", EditText.class);
    target.etRespiratoryRate = Utils.findRequiredViewAsType(source, R.id.etRespiratoryRate, "field 'etRespiratoryRate'", EditText.class);
    // From this line on the layout ids use underscores (et_height) while the field names stay
    // camel case (etHeight). This line is the only link between the two, so renaming either side
    // means editing it here.
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWaist = Utils.findRequiredViewAsType(source, R.id.et_waist, "field 'etWaist'", EditText.class);
    target.tvSelfAssessmentHealth = Utils.findRequiredViewAsType(source, R.id.tv_self_assessment_health, "field 'tvSelfAssessmentHealth'", TextView.class);
    target.etEveryExerciseTime = Utils.findRequiredViewAsType(source, R.id.et_every_exercise_time, "field 'etEveryExerciseTime'", EditText.class);
    target.tvVaccinationTime = Utils.findRequiredViewAsType(source, R.id.tv_vaccination_time, "field 'tvVaccinationTime'", TextView.class);
    target.etPulse = Utils.findRequiredViewAsType(source, R.id.et_pulse, "field 'etPulse'", EditText.class);
    target.etPressureLeft = Utils.findRequiredViewAsType(source, R.id.et_pressure_left, "field 'etPressureLeft'", EditText.class);
    target.etPressureRight = Utils.findRequiredViewAsType(source, R.id.et_pressure_right, "field 'etPressureRight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.etBmi = Utils.findRequiredViewAsType(source, R.id.et_bmi, "field 'etBmi'", EditText.class);
    target.tvSelfAssessmentLife = Utils.findRequiredViewAsType(source, R.id.tv_self_assessment_life, "field 'tvSelfAssessmentLife'", TextView.class);
    target.tvSelfAssessmentCognition = Utils.findRequiredViewAsType(source, R.id.tv_self_assessment_cognition, "field 'tvSelfAssessmentCognition'", TextView.class);
    target.tvSelfAssessmentEmotion = Utils.findRequiredViewAsType(source, R.id.tv_self_assessment_emotion, "field 'tvSelfAssessmentEmotion'", TextView.class);
    target.tvExerciseFrequency = Utils.findRequiredViewAsType(source, R.id.tv_exercise_frequency, "field 'tvExerciseFrequency'", TextView.class);
    target.etInsistExerciseTime = Utils.findRequiredViewAsType(source, R.id.et_insist_exercise_time, "field 'etInsistExerciseTime'", EditText.class);
    target.etExerciseWay = Utils.findRequiredViewAsType(source, R.id.et_exercise_way, "field 'etExerciseWay'", EditText.class);
    target.tvFoodHabit = Utils.findRequiredViewAsType(source, R.id.tv_food_habit, "field 'tvFoodHabit'", TextView.class);
    target.tvSmoking = Utils.findRequiredViewAsType(source, R.id.tv_smoking, "field 'tvSmoking'", TextView.class);
    target.etSmokingDay = Utils.findRequiredViewAsType(source, R.id.et_smoking_day, "field 'etSmokingDay'", EditText.class);
    target.etSmokingAge = Utils.findRequiredViewAsType(source, R.id.et_smoking_age, "field 'etSmokingAge'", EditText.class);
    target.etQuitSmoking = Utils.findRequiredViewAsType(source, R.id.et_quit_smoking, "field 'etQuitSmoking'", EditText.class);
    target.tvDrinkingFrequency = Utils.findRequiredViewAsType(source, R.id.tv_drinking_frequency, "field 'tvDrinkingFrequency'", TextView.class);
    target.etDrinkingDay = Utils.findRequiredViewAsType(source, R.id.et_drinking_day, "field 'etDrinkingDay'", EditText.class);
    target.tvIsQuitDrinking = Utils.findRequiredViewAsType(source, R.id.tv_is_quit_drinking, "field 'tvIsQuitDrinking'", TextView.class);
    target.etDrinkingAge = Utils.findRequiredViewAsType(source, R.id.et_drinking_age, "field 'etDrinkingAge'", EditText.class);
    target.tvDrinkingYear = Utils.findRequiredViewAsType(source, R.id.tv_drinking_year, "field 'tvDrinkingYear'", TextView.class);
    target.tvDrinkingType = Utils.findRequiredViewAsType(source, R.id.tv_drinking_type, "field 'tvDrinkingType'", TextView.class);
    target.tvHistoryOccupational = Utils.findRequiredViewAsType(source, R.id.tv_history_occupational, "field 'tvHistoryOccupational'", TextView.class);
    target.etOccupationalType = Utils.findRequiredViewAsType(source, R.id.et_occupational_type, "field 'etOccupationalType'", EditText.class);
    target.etOccupationalYear = Utils.findRequiredViewAsType(source, R.id.et_occupational_year, "field 'etOccupationalYear'", EditText.class);
    target.etPoisonType = Utils.findRequiredViewAsType(source, R.id.et_poison_type, "field 'etPoisonType'", EditText.class);
    target.tvPoisonProtect = Utils.findRequiredViewAsType(source, R.id.tv_poison_protect, "field 'tvPoisonProtect'", TextView.class);
    target.etRadiationType = Utils.findRequiredViewAsType(source, R.id.et_radiation_type, "field 'etRadiationType'", EditText.class);
    target.etPhysicalType = Utils.findRequiredViewAsType(source, R.id.et_physical_type, "field 'etPhysicalType'", EditText.class);
    target.etChemicalProtect = Utils.findRequiredViewAsType(source, R.id.et_chemical_protect, "field 'etChemicalProtect'", EditText.class);
    target.etOtherType = Utils.findRequiredViewAsType(source, R.id.et_other_type, "field 'etOtherType'", EditText.class);
    target.tvLips = Utils.findRequiredViewAsType(source, R.id.tv_lips, "field 'tvLips'", TextView.class);
    target.tvDentition = Utils.findRequiredViewAsType(source, R.id.tv_dentition, "field 'tvDentition'", TextView.class);
    target.tvPharynx = Utils.findRequiredViewAsType(source, R.id.tv_pharynx, "field 'tvPharynx'", TextView.class);
  }

  /**
   * Copies target into a local and clears this.target before touching any field. A second call
   * therefore fails the null check and throws IllegalStateException rather than running again.
   */
  @Override
  public void unbind() {
    HealthDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here must match those assigned in the constructor, one for one. A field
    // left out would keep its view, and through it the whole view tree, reachable from the
    // activity after unbind.
    target.toolbar = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvDoctorName = null;
    target.tvSymptom = null;
    target.etTemp = null;
    target.etRespiratoryRate = null;
    target.etHeight = null;
    target.etWaist = null;
    target.tvSelfAssessmentHealth = null;
    target.etEveryExerciseTime = null;
    target.tvVaccinationTime = null;
    target.etPulse = null;
    target.etPressureLeft = null;
    target.etPressureRight = null;
    target.etWeight = null;
    target.etBmi = null;
    target.tvSelfAssessmentLife = null;
    target.tvSelfAssessmentCognition = null;
    target.tvSelfAssessmentEmotion = null;
    target.tvExerciseFrequency = null;
    target.etInsistExerciseTime = null;
    target.etExerciseWay = null;
    target.tvFoodHabit = null;
    target.tvSmoking = null;
    target.etSmokingDay = null;
    target.etSmokingAge = null;
    target.etQuitSmoking = null;
    target.tvDrinkingFrequency = null;
    target.etDrinkingDay = null;
    target.tvIsQuitDrinking = null;
    target.etDrinkingAge = null;
    target.tvDrinkingYear = null;
    target.tvDrinkingType = null;
    target.tvHistoryOccupational = null;
    target.etOccupationalType = null;
    target.etOccupationalYear = null;
    target.etPoisonType = null;
    target.tvPoisonProtect = null;
    target.etRadiationType = null;
    target.etPhysicalType = null;
    target.etChemicalProtect = null;
    target.etOtherType = null;
    target.tvLips = null;
    target.tvDentition = null;
    target.tvPharynx = null;
  }
}
