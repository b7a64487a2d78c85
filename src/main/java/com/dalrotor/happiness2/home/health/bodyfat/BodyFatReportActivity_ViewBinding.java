/*
 * Connects BodyFatReportActivity's 21 TextView fields to views in its layout and later disconnects
 * them. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor takes any root view and assigns each field by resource id, requiring that view to
 * exist and be a TextView. unbind nulls every field once, so binding must come before unbinding
 * and each binding can be cleared only a single time.
 */
package com.dalrotor.happiness2.home.health.bodyfat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class BodyFatReportActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private BodyFatReportActivity target;

  public BodyFatReportActivity_ViewBinding(BodyFatReportActivity target) {
    // Uses the decor view as the search root, so the window's content must already be set, which
    // is why the activity binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BodyFatReportActivity_ViewBinding(BodyFatReportActivity target, View source) {
    this.target = target;

    // The quoted field name passed with each lookup is the text used in the error that
    // findRequiredViewAsType raises when an id is absent or is not a TextView, so a layout change
    // fails here at bind time rather than later at setText.
    target.tvBodyfat1 = Utils.findRequiredViewAsType(source, R.id.tv_bodyfat1, "field 'tvBodyfat1'", TextView.class);
    target.tvBodyfat2 = Utils.findRequiredViewAsType(source, R.id.tv_bodyfat2, "field 'tvBodyfat2'", TextView.class);
    target.tvBone1 = Utils.findRequiredViewAsType(source, R.id.tv_bone1, "field 'tvBone1'", TextView.class);
    target.tvBone2 = Utils.findRequiredViewAsType(source, R.id.tv_bone2, "field 'tvBone2'", TextView.class);
    target.tvWater1 = Utils.findRequiredViewAsType(source, R.id.tv_water1, "field 'tvWater1'", TextView.class);
    target.tvWater2 = Utils.findRequiredViewAsType(source, R.id.tv_water2, "field 'tvWater2'", TextView.class);
    target.tvMuscle1 = Utils.findRequiredViewAsType(source, R.id.tv_muscle1, "field 'tvMuscle1'", TextView.class);
    target.tvMuscle2 = Utils.findRequiredViewAsType(source, R.id.tv_muscle2, "field 'tvMuscle2'", TextView.class);
    target.tvVFAL1 = Utils.findRequiredViewAsType(source, R.id.tv_VFAL1, "field 'tvVFAL1'", TextView.class);
    target.tvVFAL2 = Utils.findRequiredViewAsType(source, R.id.tv_VFAL2, "field 'tvVFAL2'", TextView.class);
    target.tvBMI1 = Utils.findRequiredViewAsType(source, R.id.tv_BMI1, "field 'tvBMI1'", TextView.class);
    target.tvBMI2 = Utils.findRequiredViewAsType(source, R.id.tv_BMI2, "field 'tvBMI2'", TextView.class);
    target.tvBMR1 = Utils.findRequiredViewAsType(source, R.id.tv_BMR1, "field 'tvBMR1'", TextView.class);
    target.tvBMR2 = Utils.findRequiredViewAsType(source, R.id.tv_BMR2, "field 'tvBMR2'", TextView.class);
    target.tvBodyfat3 = Utils.findRequiredViewAsType(source, R.id.tv_bodyfat3, "field 'tvBodyfat3'", TextView.class);
    target.tvBone3 = Utils.findRequiredViewAsType(source, R.id.tv_bone3, "field 'tvBone3'", TextView.class);
    target.tvWater3 = Utils.findRequiredViewAsType(source, R.id.tv_water3, "field 'tvWater3'", TextView.class);
    target.tvMuscle3 = Utils.findRequiredViewAsType(source, R.id.tv_muscle3, "field 'tvMuscle3'", TextView.class);
    target.tvVFAL3 = Utils.findRequiredViewAsType(source, R.id.tv_VFAL3, "field 'tvVFAL3'", TextView.class);
    target.tvBMI3 = Utils.findRequiredViewAsType(source, R.id.tv_BMI3, "field 'tvBMI3'", TextView.class);
    target.tvBMR3 = Utils.findRequiredViewAsType(source, R.id.tv_BMR3, "field 'tvBMR3'", TextView.class);
  }

  @Override
  public void unbind() {
    BodyFatReportActivity target = this.target;
    // A second call fails fast instead of quietly nulling fields on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the view fields are nulled, so the views can be
    // released once the activity is.
    this.target = null;

    target.tvBodyfat1 = null;
    target.tvBodyfat2 = null;
    target.tvBone1 = null;
    target.tvBone2 = null;
    target.tvWater1 = null;
    target.tvWater2 = null;
    target.tvMuscle1 = null;
    target.tvMuscle2 = null;
    target.tvVFAL1 = null;
    target.tvVFAL2 = null;
    target.tvBMI1 = null;
    target.tvBMI2 = null;
    target.tvBMR1 = null;
    target.tvBMR2 = null;
    target.tvBodyfat3 = null;
    target.tvBone3 = null;
    target.tvWater3 = null;
    target.tvMuscle3 = null;
    target.tvVFAL3 = null;
    target.tvBMI3 = null;
    target.tvBMR3 = null;
  }
}
