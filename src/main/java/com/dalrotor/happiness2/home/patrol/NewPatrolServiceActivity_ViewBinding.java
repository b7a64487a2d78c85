/*
 * Looks up the views of the patrol-service screen by resource id and stores each one in a field of
 * the given NewPatrolServiceActivity. It also attaches a debounced click listener to 23 of the
 * radio buttons, and every one of those listeners calls the activity's single onClick method. The
 * constructor must run once, after the activity's layout exists. The unbind method then reverses
 * everything: it nulls the activity's view fields, detaches the listeners and drops the stored
 * references. The target field and the listened-view fields are the state the two share, and a
 * second unbind throws because target is already null.
 */
package com.dalrotor.happiness2.home.patrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;

/**
 * Implements ButterKnife's Unbinder, so the object returned from binding can be kept by the
 * activity and later asked to release every view reference it set.
 */
public class NewPatrolServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the only "still bound" flag and
   * sets it to null on its first run.
   */
  private NewPatrolServiceActivity target;

  // Views that carry click listeners, kept so unbind() can clear them
  private View rBtnSafety11ListenedView;
  /**
   * Each of these fields holds the same View instance that is also stored, cast to RadioButton, in
   * the matching activity field; a separate copy is needed because unbind nulls the activity
   * fields before it detaches listeners.
   */
  private View rBtnSafety21ListenedView;
  private View rBtnSafety22ListenedView;
  private View rBtnSafety31ListenedView;
  private View rBtnSafety32ListenedView;
  private View rBtnDwell11ListenedView;
  private View rBtnDwell12ListenedView;
  private View rBtnDwell21ListenedView;
  private View rBtnDwell22ListenedView;
  private View rBtnDwell31ListenedView;
  private View rBtnDwell32ListenedView;
  private View rBtnCare41ListenedView;
  private View rBtnCare42ListenedView;
  private View rBtnCare31ListenedView;
  private View rBtnCare32ListenedView;
  private View rBtnCare11ListenedView;
  private View rBtnCare12ListenedView;
  private View rBtnCare111ListenedView;
  private View rBtnCare112ListenedView;
  private View rBtnCare113ListenedView;
  private View rBtnSafety12ListenedView;
  private View rBtnCare21ListenedView;
  private View rBtnCare22ListenedView;

  /**
   * Uses the window's decor view as the search root, so every id below is searched across the
   * whole window; the activity's content view must already be set, otherwise the first required
   * lookup throws.
   */
  public NewPatrolServiceActivity_ViewBinding(NewPatrolServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields in the order written, and the first absent view or wrong widget type
   * throws an IllegalStateException. In that case the fields and listeners set before the failure
   * stay in place, and no binding object is returned to unbind them.
   */
  public NewPatrolServiceActivity_ViewBinding(NewPatrolServiceActivity target, View source) {
    // Stored so that unbind can later reach the same activity; the click listeners below capture
    // the constructor parameter instead, so they do not depend on this field.
    this.target = target;

    // Scratch variable reused for every view that gets a listener; it holds the uncast View
    // between the lookup, the cast, the reference kept for unbind and the listener registration.
    View view;
    // findRequiredViewAsType finds the view by id under source and casts it to the given class; if
    // the view is missing or of another type it throws, and the quoted description names the field
    // in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etWenTi = Utils.findRequiredViewAsType(source, R.id.etWenTi, "field 'etWenTi'", EditText.class);
    target.photoList = Utils.findRequiredViewAsType(source, R.id.photoList, "field 'photoList'", RecyclerView.class);
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.addPhoto, "field 'addPhoto'", Button.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // The layout's view with this id must be an AudioRecorderButton or a subclass, otherwise the
    // cast inside the lookup fails and binding stops here.
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", AudioRecorderButton.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.etResult, "field 'etResult'", EditText.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.addPhotoResult = Utils.findRequiredViewAsType(source, R.id.addPhotoResult, "field 'addPhotoResult'", Button.class);
    target.tvResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'tvResultMsg'", TextView.class);
    target.ivResultRecord = Utils.findRequiredViewAsType(source, R.id.iv_result_record, "field 'ivResultRecord'", AudioRecorderButton.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.spQuick = Utils.findRequiredViewAsType(source, R.id.sp_quick, "field 'spQuick'", Spinner.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.etFamilyState1 = Utils.findRequiredViewAsType(source, R.id.et_family_state1, "field 'etFamilyState1'", EditText.class);
    target.etFamilyState2 = Utils.findRequiredViewAsType(source, R.id.et_family_state2, "field 'etFamilyState2'", EditText.class);
    target.etFamilyState3 = Utils.findRequiredViewAsType(source, R.id.et_family_state3, "field 'etFamilyState3'", EditText.class);
    // Each health-state row binds four radio buttons and then their RadioGroup as separate fields;
    // none of these buttons gets a listener here, so the activity only reads them or sets them
    // through the fields.
    target.rBtnHealthState11 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state11, "field 'rBtnHealthState11'", RadioButton.class);
    target.rBtnHealthState12 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state12, "field 'rBtnHealthState12'", RadioButton.class);
    target.rBtnHealthState13 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state13, "field 'rBtnHealthState13'", RadioButton.class);
    target.rBtnHealthState14 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state14, "field 'rBtnHealthState14'", RadioButton.class);
    target.rGroupHealthState1 = Utils.findRequiredViewAsType(source, R.id.rGroup_health_state_1, "field 'rGroupHealthState1'", RadioGroup.class);
    target.rBtnHealthState21 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state21, "field 'rBtnHealthState21'", RadioButton.class);
    target.rBtnHealthState22 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state22, "field 'rBtnHealthState22'", RadioButton.class);
    target.rBtnHealthState23 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state23, "field 'rBtnHealthState23'", RadioButton.class);
    target.rBtnHealthState24 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state24, "field 'rBtnHealthState24'", RadioButton.class);
    target.rGroupHealthState2 = Utils.findRequiredViewAsType(source, R.id.rGroup_health_state_2, "field 'rGroupHealthState2'", RadioGroup.class);
    target.rBtnHealthState31 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state31, "field 'rBtnHealthState31'", RadioButton.class);
    target.rBtnHealthState32 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state32, "field 'rBtnHealthState32'", RadioButton.class);
    target.rBtnHealthState33 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state33, "field 'rBtnHealthState33'", RadioButton.class);
    target.rBtnHealthState34 = Utils.findRequiredViewAsType(source, R.id.rBtn_health_state34, "field 'rBtnHealthState34'", RadioButton.class);
    target.rGroupHealthState3 = Utils.findRequiredViewAsType(source, R.id.rGroup_health_state_3, "field 'rGroupHealthState3'", RadioGroup.class);
    // The mental-state rows follow the same four-buttons-plus-group pattern as the health rows,
    // also with no click listener attached.
    target.rBtnMentalState11 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state11, "field 'rBtnMentalState11'", RadioButton.class);
    target.rBtnMentalState12 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state12, "field 'rBtnMentalState12'", RadioButton.class);
    target.rBtnMentalState13 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state13, "field 'rBtnMentalState13'", RadioButton.class);
    target.rBtnMentalState14 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state14, "field 'rBtnMentalState14'", RadioButton.class);
    target.rGroupMentalState1 = Utils.findRequiredViewAsType(source, R.id.rGroup_mental_state_1, "field 'rGroupMentalState1'", RadioGroup.class);
    target.rBtnMentalState21 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state21, "field 'rBtnMentalState21'", RadioButton.class);
    target.rBtnMentalState22 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state22, "field 'rBtnMentalState22'", RadioButton.class);
    target.rBtnMentalState23 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state23, "field 'rBtnMentalState23'", RadioButton.class);
    target.rBtnMentalState24 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state24, "field 'rBtnMentalState24'", RadioButton.class);
    target.rGroupMentalState2 = Utils.findRequiredViewAsType(source, R.id.rGroup_mental_state_2, "field 'rGroupMentalState2'", RadioGroup.class);
    target.rBtnMentalState31 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state31, "field 'rBtnMentalState31'", RadioButton.class);
    target.rBtnMentalState32 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state32, "field 'rBtnMentalState32'", RadioButton.class);
    target.rBtnMentalState33 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state33, "field 'rBtnMentalState33'", RadioButton.class);
    target.rBtnMentalState34 = Utils.findRequiredViewAsType(source, R.id.rBtn_mental_state34, "field 'rBtnMentalState34'", RadioButton.class);
    target.rGroupMentalState3 = Utils.findRequiredViewAsType(source, R.id.rGroup_mental_state_3, "field 'rGroupMentalState3'", RadioGroup.class);
    // Views that need a listener are found with findRequiredView rather than the typed lookup,
    // because the raw View is kept for unbind as well as cast; the description mentions both the
    // field and 'onClick', so a failure names both bindings.
    view = Utils.findRequiredView(source, R.id.rBtn_safety_11, "field 'rBtnSafety11' and method 'onClick'");
    // castView repeats the id and field name only so that a type mismatch produces a readable
    // error; it returns the same object that is stored in view.
    target.rBtnSafety11 = Utils.castView(view, R.id.rBtn_safety_11, "field 'rBtnSafety11'", RadioButton.class);
    // Kept before the listener is set, so that unbind can clear this listener even though
    // target.rBtnSafety11 will already be null by then.
    rBtnSafety11ListenedView = view;
    // DebouncingOnClickListener calls doClick only for the first click in a burst. ButterKnife
    // shares its enabled flag across all instances, so a click on any debounced button here also
    // swallows a click on another one until the main thread runs the posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick with the clicked
        // view, so onClick must tell the buttons apart from that view. The captured target stays
        // reachable through the listener until unbind detaches it.
        target.onClick(p0);
      }
    });
    // The group and the optional text input are bound after their buttons; the order of lookups
    // changes only which missing view is reported first.
    target.rGroupSafety1 = Utils.findRequiredViewAsType(source, R.id.rGroup_safety_1, "field 'rGroupSafety1'", RadioGroup.class);
    target.etSafetyInput1 = Utils.findRequiredViewAsType(source, R.id.et_safety_input_1, "field 'etSafetyInput1'", EditText.class);
    // The second safety row's two buttons are both clickable; their group and input follow the
    // same pattern as the first row.
    view = Utils.findRequiredView(source, R.id.rBtn_safety_21, "field 'rBtnSafety21' and method 'onClick'");
    target.rBtnSafety21 = Utils.castView(view, R.id.rBtn_safety_21, "field 'rBtnSafety21'", RadioButton.class);
    rBtnSafety21ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_safety_22, "field 'rBtnSafety22' and method 'onClick'");
    target.rBtnSafety22 = Utils.castView(view, R.id.rBtn_safety_22, "field 'rBtnSafety22'", RadioButton.class);
    rBtnSafety22ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupSafety2 = Utils.findRequiredViewAsType(source, R.id.rGroup_safety_2, "field 'rGroupSafety2'", RadioGroup.class);
    target.etSafetyInput2 = Utils.findRequiredViewAsType(source, R.id.et_safety_input_2, "field 'etSafetyInput2'", EditText.class);
    // The third safety row repeats the pattern: two listened buttons, then their group and input.
    view = Utils.findRequiredView(source, R.id.rBtn_safety_31, "field 'rBtnSafety31' and method 'onClick'");
    target.rBtnSafety31 = Utils.castView(view, R.id.rBtn_safety_31, "field 'rBtnSafety31'", RadioButton.class);
    rBtnSafety31ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_safety_32, "field 'rBtnSafety32' and method 'onClick'");
    target.rBtnSafety32 = Utils.castView(view, R.id.rBtn_safety_32, "field 'rBtnSafety32'", RadioButton.class);
    rBtnSafety32ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupSafety3 = Utils.findRequiredViewAsType(source, R.id.rGroup_safety_3, "field 'rGroupSafety3'", RadioGroup.class);
    target.etSafetyInput3 = Utils.findRequiredViewAsType(source, R.id.et_safety_input_3, "field 'etSafetyInput3'", EditText.class);
    // The sanitary rows bind two buttons and a group each, with no listeners and no text input,
    // unlike the safety, dwell and care rows around them.
    target.rBtnSanitary11 = Utils.findRequiredViewAsType(source, R.id.rBtn_sanitary_11, "field 'rBtnSanitary11'", RadioButton.class);
    target.rBtnSanitary12 = Utils.findRequiredViewAsType(source, R.id.rBtn_sanitary_12, "field 'rBtnSanitary12'", RadioButton.class);
    target.rGroupSanitary1 = Utils.findRequiredViewAsType(source, R.id.rGroup_sanitary_1, "field 'rGroupSanitary1'", RadioGroup.class);
    target.rBtnSanitary21 = Utils.findRequiredViewAsType(source, R.id.rBtn_sanitary_21, "field 'rBtnSanitary21'", RadioButton.class);
    target.rBtnSanitary22 = Utils.findRequiredViewAsType(source, R.id.rBtn_sanitary_22, "field 'rBtnSanitary22'", RadioButton.class);
    target.rGroupSanitary2 = Utils.findRequiredViewAsType(source, R.id.rGroup_sanitary_2, "field 'rGroupSanitary2'", RadioGroup.class);
    target.rBtnSanitary31 = Utils.findRequiredViewAsType(source, R.id.rBtn_sanitary_31, "field 'rBtnSanitary31'", RadioButton.class);
    target.rBtnSanitary32 = Utils.findRequiredViewAsType(source, R.id.rBtn_sanitary_32, "field 'rBtnSanitary32'", RadioButton.class);
    target.rGroupSanitary3 = Utils.findRequiredViewAsType(source, R.id.rGroup_sanitary_3, "field 'rGroupSanitary3'", RadioGroup.class);
    // Each dwell row binds two listened buttons, then its group and its text input, in the same
    // way as the safety rows.
    view = Utils.findRequiredView(source, R.id.rBtn_dwell_11, "field 'rBtnDwell11' and method 'onClick'");
    target.rBtnDwell11 = Utils.castView(view, R.id.rBtn_dwell_11, "field 'rBtnDwell11'", RadioButton.class);
    rBtnDwell11ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_dwell_12, "field 'rBtnDwell12' and method 'onClick'");
    target.rBtnDwell12 = Utils.castView(view, R.id.rBtn_dwell_12, "field 'rBtnDwell12'", RadioButton.class);
    rBtnDwell12ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupDwell1 = Utils.findRequiredViewAsType(source, R.id.rGroup_dwell_1, "field 'rGroupDwell1'", RadioGroup.class);
    target.etDwellInput1 = Utils.findRequiredViewAsType(source, R.id.et_dwell_input_1, "field 'etDwellInput1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rBtn_dwell_21, "field 'rBtnDwell21' and method 'onClick'");
    target.rBtnDwell21 = Utils.castView(view, R.id.rBtn_dwell_21, "field 'rBtnDwell21'", RadioButton.class);
    rBtnDwell21ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_dwell_22, "field 'rBtnDwell22' and method 'onClick'");
    target.rBtnDwell22 = Utils.castView(view, R.id.rBtn_dwell_22, "field 'rBtnDwell22'", RadioButton.class);
    rBtnDwell22ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupDwell2 = Utils.findRequiredViewAsType(source, R.id.rGroup_dwell_2, "field 'rGroupDwell2'", RadioGroup.class);
    target.etDwellInput2 = Utils.findRequiredViewAsType(source, R.id.et_dwell_input_2, "field 'etDwellInput2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rBtn_dwell_31, "field 'rBtnDwell31' and method 'onClick'");
    target.rBtnDwell31 = Utils.castView(view, R.id.rBtn_dwell_31, "field 'rBtnDwell31'", RadioButton.class);
    rBtnDwell31ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_dwell_32, "field 'rBtnDwell32' and method 'onClick'");
    target.rBtnDwell32 = Utils.castView(view, R.id.rBtn_dwell_32, "field 'rBtnDwell32'", RadioButton.class);
    rBtnDwell32ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupDwell3 = Utils.findRequiredViewAsType(source, R.id.rGroup_dwell_3, "field 'rGroupDwell3'", RadioGroup.class);
    target.etDwellInput3 = Utils.findRequiredViewAsType(source, R.id.et_dwell_input_3, "field 'etDwellInput3'", EditText.class);
    // Care rows are bound from 4 down to 1, not in ascending order; lookups are independent, so
    // only the reporting order of a missing view depends on it.
    view = Utils.findRequiredView(source, R.id.rBtn_care_41, "field 'rBtnCare41' and method 'onClick'");
    target.rBtnCare41 = Utils.castView(view, R.id.rBtn_care_41, "field 'rBtnCare41'", RadioButton.class);
    rBtnCare41ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_care_42, "field 'rBtnCare42' and method 'onClick'");
    target.rBtnCare42 = Utils.castView(view, R.id.rBtn_care_42, "field 'rBtnCare42'", RadioButton.class);
    rBtnCare42ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupCare4 = Utils.findRequiredViewAsType(source, R.id.rGroup_care_4, "field 'rGroupCare4'", RadioGroup.class);
    target.etCareInput4 = Utils.findRequiredViewAsType(source, R.id.et_care_input_4, "field 'etCareInput4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rBtn_care_31, "field 'rBtnCare31' and method 'onClick'");
    target.rBtnCare31 = Utils.castView(view, R.id.rBtn_care_31, "field 'rBtnCare31'", RadioButton.class);
    rBtnCare31ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_care_32, "field 'rBtnCare32' and method 'onClick'");
    target.rBtnCare32 = Utils.castView(view, R.id.rBtn_care_32, "field 'rBtnCare32'", RadioButton.class);
    rBtnCare32ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupCare3 = Utils.findRequiredViewAsType(source, R.id.rGroup_care_3, "field 'rGroupCare3'", RadioGroup.class);
    target.etCareInput3 = Utils.findRequiredViewAsType(source, R.id.et_care_input_3, "field 'etCareInput3'", EditText.class);
    // The group and input for care row 2 are bound here, while its two buttons rBtnCare21 and
    // rBtnCare22 are bound at the very end of the constructor.
    target.rGroupCare2 = Utils.findRequiredViewAsType(source, R.id.rGroup_care_2, "field 'rGroupCare2'", RadioGroup.class);
    target.etCareInput2 = Utils.findRequiredViewAsType(source, R.id.et_care_input_2, "field 'etCareInput2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rBtn_care_11, "field 'rBtnCare11' and method 'onClick'");
    target.rBtnCare11 = Utils.castView(view, R.id.rBtn_care_11, "field 'rBtnCare11'", RadioButton.class);
    rBtnCare11ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_care_12, "field 'rBtnCare12' and method 'onClick'");
    target.rBtnCare12 = Utils.castView(view, R.id.rBtn_care_12, "field 'rBtnCare12'", RadioButton.class);
    rBtnCare12ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rGroupCare1 and rGroupCare11 are separate RadioGroup fields with separate ids; the three
    // care buttons numbered 111 to 113 are bound between them, each with its own listener.
    target.rGroupCare1 = Utils.findRequiredViewAsType(source, R.id.rGroup_care_1, "field 'rGroupCare1'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rBtn_care_111, "field 'rBtnCare111' and method 'onClick'");
    target.rBtnCare111 = Utils.castView(view, R.id.rBtn_care_111, "field 'rBtnCare111'", RadioButton.class);
    rBtnCare111ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_care_112, "field 'rBtnCare112' and method 'onClick'");
    target.rBtnCare112 = Utils.castView(view, R.id.rBtn_care_112, "field 'rBtnCare112'", RadioButton.class);
    rBtnCare112ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_care_113, "field 'rBtnCare113' and method 'onClick'");
    target.rBtnCare113 = Utils.castView(view, R.id.rBtn_care_113, "field 'rBtnCare113'", RadioButton.class);
    rBtnCare113ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rGroupCare11 = Utils.findRequiredViewAsType(source, R.id.rGroup_care_11, "field 'rGroupCare11'", RadioGroup.class);
    // lyCare1 is bound only as a LinearLayout container, with no listener.
    target.lyCare1 = Utils.findRequiredViewAsType(source, R.id.ly_care_1, "field 'lyCare1'", LinearLayout.class);
    target.etCareInput1 = Utils.findRequiredViewAsType(source, R.id.et_care_input_1, "field 'etCareInput1'", EditText.class);
    // rBtnSafety12 is bound long after rBtnSafety11 and rGroupSafety1, yet it is found by id under
    // the same root, so it still resolves to the right button.
    view = Utils.findRequiredView(source, R.id.rBtn_safety_12, "field 'rBtnSafety12' and method 'onClick'");
    target.rBtnSafety12 = Utils.castView(view, R.id.rBtn_safety_12, "field 'rBtnSafety12'", RadioButton.class);
    rBtnSafety12ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two listened buttons; their group, rGroupCare2, was bound earlier, and both are
    // routed to the same onClick as every other listened button.
    view = Utils.findRequiredView(source, R.id.rBtn_care_21, "field 'rBtnCare21' and method 'onClick'");
    target.rBtnCare21 = Utils.castView(view, R.id.rBtn_care_21, "field 'rBtnCare21'", RadioButton.class);
    rBtnCare21ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtn_care_22, "field 'rBtnCare22' and method 'onClick'");
    target.rBtnCare22 = Utils.castView(view, R.id.rBtn_care_22, "field 'rBtnCare22'", RadioButton.class);
    rBtnCare22ListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local variable because the field is cleared right after the check, and the rest
    // of the method still needs the activity.
    NewPatrolServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so that even a call that fails later cannot be repeated and
    // is reported as already cleared.
    this.target = null;

    // Nulling each view field drops the activity's hold on the view tree. Activity code that reads
    // one of these fields after unbind gets null, so it must not touch views from then on.
    target.toolbar = null;
    target.etWenTi = null;
    target.photoList = null;
    target.addPhoto = null;
    target.tvMsg = null;
    target.ivRecord = null;
    target.etResult = null;
    target.rvResult = null;
    target.addPhotoResult = null;
    target.tvResultMsg = null;
    target.ivResultRecord = null;
    target.llResult = null;
    target.spQuick = null;
    target.sw = null;
    target.etFamilyState1 = null;
    target.etFamilyState2 = null;
    target.etFamilyState3 = null;
    target.rBtnHealthState11 = null;
    target.rBtnHealthState12 = null;
    target.rBtnHealthState13 = null;
    target.rBtnHealthState14 = null;
    target.rGroupHealthState1 = null;
    target.rBtnHealthState21 = null;
    target.rBtnHealthState22 = null;
    target.rBtnHealthState23 = null;
    target.rBtnHealthState24 = null;
    target.rGroupHealthState2 = null;
    target.rBtnHealthState31 = null;
    target.rBtnHealthState32 = null;
    target.rBtnHealthState33 = null;
    target.rBtnHealthState34 = null;
    target.rGroupHealthState3 = null;
    target.rBtnMentalState11 = null;
    target.rBtnMentalState12 = null;
    target.rBtnMentalState13 = null;
    target.rBtnMentalState14 = null;
    target.rGroupMentalState1 = null;
    target.rBtnMentalState21 = null;
    target.rBtnMentalState22 = null;
    target.rBtnMentalState23 = null;
    target.rBtnMentalState24 = null;
    target.rGroupMentalState2 = null;
    target.rBtnMentalState31 = null;
    target.rBtnMentalState32 = null;
    target.rBtnMentalState33 = null;
    target.rBtnMentalState34 = null;
    target.rGroupMentalState3 = null;
    target.rBtnSafety11 = null;
    target.rGroupSafety1 = null;
    target.etSafetyInput1 = null;
    target.rBtnSafety21 = null;
    target.rBtnSafety22 = null;
    target.rGroupSafety2 = null;
    target.etSafetyInput2 = null;
    target.rBtnSafety31 = null;
    target.rBtnSafety32 = null;
    target.rGroupSafety3 = null;
    target.etSafetyInput3 = null;
    target.rBtnSanitary11 = null;
    target.rBtnSanitary12 = null;
    target.rGroupSanitary1 = null;
    target.rBtnSanitary21 = null;
    target.rBtnSanitary22 = null;
    target.rGroupSanitary2 = null;
    target.rBtnSanitary31 = null;
    target.rBtnSanitary32 = null;
    target.rGroupSanitary3 = null;
    target.rBtnDwell11 = null;
    target.rBtnDwell12 = null;
    target.rGroupDwell1 = null;
    target.etDwellInput1 = null;
    target.rBtnDwell21 = null;
    target.rBtnDwell22 = null;
    target.rGroupDwell2 = null;
    target.etDwellInput2 = null;
    target.rBtnDwell31 = null;
    target.rBtnDwell32 = null;
    target.rGroupDwell3 = null;
    target.etDwellInput3 = null;
    target.rBtnCare41 = null;
    target.rBtnCare42 = null;
    target.rGroupCare4 = null;
    target.etCareInput4 = null;
    target.rBtnCare31 = null;
    target.rBtnCare32 = null;
    target.rGroupCare3 = null;
    target.etCareInput3 = null;
    target.rGroupCare2 = null;
    target.etCareInput2 = null;
    target.rBtnCare11 = null;
    target.rBtnCare12 = null;
    target.rGroupCare1 = null;
    target.rBtnCare111 = null;
    target.rBtnCare112 = null;
    target.rBtnCare113 = null;
    target.rGroupCare11 = null;
    target.lyCare1 = null;
    target.etCareInput1 = null;
    target.rBtnSafety12 = null;
    target.rBtnCare21 = null;
    target.rBtnCare22 = null;

    // Listeners are detached last, through the references kept at bind time, because the
    // activity's fields are null by now; removing each listener also frees the anonymous object
    // that captured the activity.
    rBtnSafety11ListenedView.setOnClickListener(null);
    rBtnSafety11ListenedView = null;
    rBtnSafety21ListenedView.setOnClickListener(null);
    rBtnSafety21ListenedView = null;
    rBtnSafety22ListenedView.setOnClickListener(null);
    rBtnSafety22ListenedView = null;
    rBtnSafety31ListenedView.setOnClickListener(null);
    rBtnSafety31ListenedView = null;
    rBtnSafety32ListenedView.setOnClickListener(null);
    rBtnSafety32ListenedView = null;
    rBtnDwell11ListenedView.setOnClickListener(null);
    rBtnDwell11ListenedView = null;
    rBtnDwell12ListenedView.setOnClickListener(null);
    rBtnDwell12ListenedView = null;
    rBtnDwell21ListenedView.setOnClickListener(null);
    rBtnDwell21ListenedView = null;
    rBtnDwell22ListenedView.setOnClickListener(null);
    rBtnDwell22ListenedView = null;
    rBtnDwell31ListenedView.setOnClickListener(null);
    rBtnDwell31ListenedView = null;
    rBtnDwell32ListenedView.setOnClickListener(null);
    rBtnDwell32ListenedView = null;
    rBtnCare41ListenedView.setOnClickListener(null);
    rBtnCare41ListenedView = null;
    rBtnCare42ListenedView.setOnClickListener(null);
    rBtnCare42ListenedView = null;
    rBtnCare31ListenedView.setOnClickListener(null);
    rBtnCare31ListenedView = null;
    rBtnCare32ListenedView.setOnClickListener(null);
    rBtnCare32ListenedView = null;
    rBtnCare11ListenedView.setOnClickListener(null);
    rBtnCare11ListenedView = null;
    rBtnCare12ListenedView.setOnClickListener(null);
    rBtnCare12ListenedView = null;
    // The three care buttons numbered 111 to 113 are cleared like the others. Each listened-view
    // field is non-null here only because the constructor finished, and an unbind object exists
    // only after that.
    rBtnCare111ListenedView.setOnClickListener(null);
    rBtnCare111ListenedView = null;
    rBtnCare112ListenedView.setOnClickListener(null);
    rBtnCare112ListenedView = null;
    rBtnCare113ListenedView.setOnClickListener(null);
    rBtnCare113ListenedView = null;
    rBtnSafety12ListenedView.setOnClickListener(null);
    rBtnSafety12ListenedView = null;
    rBtnCare21ListenedView.setOnClickListener(null);
    rBtnCare21ListenedView = null;
    rBtnCare22ListenedView.setOnClickListener(null);
    // After this line the binding holds no view or activity reference; the object itself can be
    // dropped, and calling unbind again only throws.
    rBtnCare22ListenedView = null;
  }
}
