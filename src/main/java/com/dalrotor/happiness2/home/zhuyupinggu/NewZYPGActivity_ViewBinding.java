/*
 * Binds the sixty-five view fields of the new assessment form activity (chooser buttons, text
 * inputs, eleven radio groups with their buttons, three signature blocks and a commit button) to
 * views found by id. Unlike a binding with click handlers, it only assigns fields; no listener is
 * attached here, so any click or check handling has to be wired up elsewhere. The constructor must
 * run once the layout is in place, and unbind() later nulls the same sixty-five fields in the same
 * order and throws if it is called twice.
 */
package com.dalrotor.happiness2.home.zhuyupinggu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewZYPGActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); its being null is how unbind() detects a repeated
   * call.
   */
  private NewZYPGActivity target;

  /**
   * Uses the window's decor view as the search root, which requires the activity's content view to
   * be set first or every required lookup throws.
   */
  public NewZYPGActivity_ViewBinding(NewZYPGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id used below. A missing id or a view of the wrong class
   * throws at that line, leaving earlier fields assigned and later ones null, so the activity is
   * partly bound.
   */
  public NewZYPGActivity_ViewBinding(NewZYPGActivity target, View source) {
    this.target = target;

    // Header inputs: two chooser buttons and two text fields, bound before the radio groups.
    target.btChooseOldman = Utils.findRequiredViewAsType(source, R.id.bt_choose_oldman, "field 'btChooseOldman'", Button.class);
    target.btChooseEvaluationTime = Utils.findRequiredViewAsType(source, R.id.bt_choose_evaluation_time, "field 'btChooseEvaluationTime'", Button.class);
    target.etEvaluationNum = Utils.findRequiredViewAsType(source, R.id.et_evaluation_num, "field 'etEvaluationNum'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    // Each assessment item binds its radio buttons and then their RadioGroup. The button counts
    // differ per item: age 3, adorn 2, dress 3, fecal control 3, urination control 3, lavatory 4,
    // walk 4, fall history 3, sensation 4, disease 4, medicine 4, for 37 buttons in 11 groups.
    target.rbAgeAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_age_assess_1, "field 'rbAgeAssess1'", RadioButton.class);
    target.rbAgeAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_age_assess_2, "field 'rbAgeAssess2'", RadioButton.class);
    target.rbAgeAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_age_assess_3, "field 'rbAgeAssess3'", RadioButton.class);
    // The commit button sits between the age buttons and their group. The order has no effect,
    // since each lookup searches source on its own.
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    // The group is bound next to its buttons. Code that reads a selection can compare the group's
    // checked id with these buttons' ids, or check each button directly.
    target.rgAgeAssess = Utils.findRequiredViewAsType(source, R.id.rg_age_assess, "field 'rgAgeAssess'", RadioGroup.class);
    // Only two options here, so rbAdornAssess3 does not exist; code that walks the items with a
    // fixed count of three or four buttons has to allow for this one.
    target.rbAdornAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_adorn_assess_1, "field 'rbAdornAssess1'", RadioButton.class);
    target.rbAdornAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_adorn_assess_2, "field 'rbAdornAssess2'", RadioButton.class);
    target.rgAdornAssess = Utils.findRequiredViewAsType(source, R.id.rg_adorn_assess, "field 'rgAdornAssess'", RadioGroup.class);
    // Three options, bound in order 1 to 3 and then the group, the same pattern as the age item.
    target.rbDressAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_dress_assess_1, "field 'rbDressAssess1'", RadioButton.class);
    target.rbDressAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_dress_assess_2, "field 'rbDressAssess2'", RadioButton.class);
    target.rbDressAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_dress_assess_3, "field 'rbDressAssess3'", RadioButton.class);
    target.rgDressAssess = Utils.findRequiredViewAsType(source, R.id.rg_dress_assess, "field 'rgDressAssess'", RadioGroup.class);
    // Fecal control item, three options followed by its group.
    target.rbFecalControlAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_fecal_control_assess_1, "field 'rbFecalControlAssess1'", RadioButton.class);
    target.rbFecalControlAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_fecal_control_assess_2, "field 'rbFecalControlAssess2'", RadioButton.class);
    target.rbFecalControlAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_fecal_control_assess_3, "field 'rbFecalControlAssess3'", RadioButton.class);
    target.rgFecalControlAssess = Utils.findRequiredViewAsType(source, R.id.rg_fecal_control_assess, "field 'rgFecalControlAssess'", RadioGroup.class);
    // Urination control item, three options followed by its group.
    target.rbUrinationControlAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_urination_control_assess_1, "field 'rbUrinationControlAssess1'", RadioButton.class);
    target.rbUrinationControlAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_urination_control_assess_2, "field 'rbUrinationControlAssess2'", RadioButton.class);
    target.rbUrinationControlAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_urination_control_assess_3, "field 'rbUrinationControlAssess3'", RadioButton.class);
    target.rgUrinationControlAssess = Utils.findRequiredViewAsType(source, R.id.rg_urination_control_assess, "field 'rgUrinationControlAssess'", RadioGroup.class);
    // First of the four-option items; lavatory, walk, sensation, disease and medicine each bind
    // buttons 1 to 4 before the group.
    target.rbLavatoryAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_lavatory_assess_1, "field 'rbLavatoryAssess1'", RadioButton.class);
    target.rbLavatoryAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_lavatory_assess_2, "field 'rbLavatoryAssess2'", RadioButton.class);
    target.rbLavatoryAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_lavatory_assess_3, "field 'rbLavatoryAssess3'", RadioButton.class);
    target.rbLavatoryAssess4 = Utils.findRequiredViewAsType(source, R.id.rb_lavatory_assess_4, "field 'rbLavatoryAssess4'", RadioButton.class);
    target.rgLavatoryAssess = Utils.findRequiredViewAsType(source, R.id.rg_lavatory_assess, "field 'rgLavatoryAssess'", RadioGroup.class);
    // Walk item, four options followed by its group.
    target.rbWalkAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_walk_assess_1, "field 'rbWalkAssess1'", RadioButton.class);
    target.rbWalkAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_walk_assess_2, "field 'rbWalkAssess2'", RadioButton.class);
    target.rbWalkAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_walk_assess_3, "field 'rbWalkAssess3'", RadioButton.class);
    target.rbWalkAssess4 = Utils.findRequiredViewAsType(source, R.id.rb_walk_assess_4, "field 'rbWalkAssess4'", RadioButton.class);
    target.rgWalkAssess = Utils.findRequiredViewAsType(source, R.id.rg_walk_assess, "field 'rgWalkAssess'", RadioGroup.class);
    // Fall history drops back to three options, so a fourth button id must not be assumed here.
    target.rbFallHistoryAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_fall_history_assess_1, "field 'rbFallHistoryAssess1'", RadioButton.class);
    target.rbFallHistoryAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_fall_history_assess_2, "field 'rbFallHistoryAssess2'", RadioButton.class);
    target.rbFallHistoryAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_fall_history_assess_3, "field 'rbFallHistoryAssess3'", RadioButton.class);
    target.rgFallHistoryAssess = Utils.findRequiredViewAsType(source, R.id.rg_fall_history_assess, "field 'rgFallHistoryAssess'", RadioGroup.class);
    // Sensation item, four options followed by its group.
    target.rbSensationAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_sensation_assess_1, "field 'rbSensationAssess1'", RadioButton.class);
    target.rbSensationAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_sensation_assess_2, "field 'rbSensationAssess2'", RadioButton.class);
    target.rbSensationAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_sensation_assess_3, "field 'rbSensationAssess3'", RadioButton.class);
    target.rbSensationAssess4 = Utils.findRequiredViewAsType(source, R.id.rb_sensation_assess_4, "field 'rbSensationAssess4'", RadioButton.class);
    target.rgSensationAssess = Utils.findRequiredViewAsType(source, R.id.rg_sensation_assess, "field 'rgSensationAssess'", RadioGroup.class);
    // Disease item, four options followed by its group.
    target.rbDiseaseAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_disease_assess_1, "field 'rbDiseaseAssess1'", RadioButton.class);
    target.rbDiseaseAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_disease_assess_2, "field 'rbDiseaseAssess2'", RadioButton.class);
    target.rbDiseaseAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_disease_assess_3, "field 'rbDiseaseAssess3'", RadioButton.class);
    target.rbDiseaseAssess4 = Utils.findRequiredViewAsType(source, R.id.rb_disease_assess_4, "field 'rbDiseaseAssess4'", RadioButton.class);
    target.rgDiseaseAssess = Utils.findRequiredViewAsType(source, R.id.rg_disease_assess, "field 'rgDiseaseAssess'", RadioGroup.class);
    // Medicine is the last radio item; after its group only the signature blocks remain.
    target.rbMedicineAssess1 = Utils.findRequiredViewAsType(source, R.id.rb_medicine_assess_1, "field 'rbMedicineAssess1'", RadioButton.class);
    target.rbMedicineAssess2 = Utils.findRequiredViewAsType(source, R.id.rb_medicine_assess_2, "field 'rbMedicineAssess2'", RadioButton.class);
    target.rbMedicineAssess3 = Utils.findRequiredViewAsType(source, R.id.rb_medicine_assess_3, "field 'rbMedicineAssess3'", RadioButton.class);
    target.rbMedicineAssess4 = Utils.findRequiredViewAsType(source, R.id.rb_medicine_assess_4, "field 'rbMedicineAssess4'", RadioButton.class);
    target.rgMedicineAssess = Utils.findRequiredViewAsType(source, R.id.rg_medicine_assess, "field 'rgMedicineAssess'", RadioGroup.class);
    // Three signature blocks follow, each with the same four views: a name input, a sign button,
    // an image view and a date button. This one lacks the "Sign"/"Pic" suffixes the other two
    // blocks use in their field names.
    target.etAssessorName = Utils.findRequiredViewAsType(source, R.id.et_assessor_name, "field 'etAssessorName'", EditText.class);
    target.btAssessorNameSign = Utils.findRequiredViewAsType(source, R.id.bt_assessor_name_sign, "field 'btAssessorNameSign'", Button.class);
    target.ivAssessorName = Utils.findRequiredViewAsType(source, R.id.iv_assessor_name, "field 'ivAssessorName'", ImageView.class);
    target.btAssessorNameDate = Utils.findRequiredViewAsType(source, R.id.bt_assessor_name_date, "field 'btAssessorNameDate'", Button.class);
    // Second signature block, same four-view shape, with the time button named
    // btChooseMessengerTime rather than a "Date" name.
    target.etMessengerName = Utils.findRequiredViewAsType(source, R.id.et_messenger_name, "field 'etMessengerName'", EditText.class);
    target.btMessengerSign = Utils.findRequiredViewAsType(source, R.id.bt_messenger_sign, "field 'btMessengerSign'", Button.class);
    target.ivMessengerSignPic = Utils.findRequiredViewAsType(source, R.id.iv_messenger_sign_pic, "field 'ivMessengerSignPic'", ImageView.class);
    target.btChooseMessengerTime = Utils.findRequiredViewAsType(source, R.id.bt_choose_messenger_time, "field 'btChooseMessengerTime'", Button.class);
    // Third and last signature block; its btChooseFamilyTime is the final field the constructor
    // assigns.
    target.etFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'etFamilyName'", EditText.class);
    target.btFamilySign = Utils.findRequiredViewAsType(source, R.id.bt_family_sign, "field 'btFamilySign'", Button.class);
    target.ivFamilySignPic = Utils.findRequiredViewAsType(source, R.id.iv_family_sign_pic, "field 'ivFamilySignPic'", ImageView.class);
    target.btChooseFamilyTime = Utils.findRequiredViewAsType(source, R.id.bt_choose_family_time, "field 'btChooseFamilyTime'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the view references are nulled through
    // the local.
    NewZYPGActivity target = this.target;
    // Guards against a second unbind(); the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so this binding stops pointing at the activity regardless of what follows.
    this.target = null;

    // Nulls the same sixty-five fields the constructor set, in the same order. A field added to
    // the constructor must be added here too, or the activity keeps that view reference.
    target.btChooseOldman = null;
    target.btChooseEvaluationTime = null;
    target.etEvaluationNum = null;
    target.etIdCard = null;
    // Only the activity's references are dropped; the radio buttons and groups keep whatever
    // checked state they had.
    target.rbAgeAssess1 = null;
    target.rbAgeAssess2 = null;
    target.rbAgeAssess3 = null;
    target.btCommit = null;
    target.rgAgeAssess = null;
    target.rbAdornAssess1 = null;
    target.rbAdornAssess2 = null;
    target.rgAdornAssess = null;
    target.rbDressAssess1 = null;
    target.rbDressAssess2 = null;
    target.rbDressAssess3 = null;
    target.rgDressAssess = null;
    target.rbFecalControlAssess1 = null;
    target.rbFecalControlAssess2 = null;
    target.rbFecalControlAssess3 = null;
    target.rgFecalControlAssess = null;
    target.rbUrinationControlAssess1 = null;
    target.rbUrinationControlAssess2 = null;
    target.rbUrinationControlAssess3 = null;
    target.rgUrinationControlAssess = null;
    target.rbLavatoryAssess1 = null;
    target.rbLavatoryAssess2 = null;
    target.rbLavatoryAssess3 = null;
    target.rbLavatoryAssess4 = null;
    target.rgLavatoryAssess = null;
    target.rbWalkAssess1 = null;
    target.rbWalkAssess2 = null;
    target.rbWalkAssess3 = null;
    target.rbWalkAssess4 = null;
    target.rgWalkAssess = null;
    target.rbFallHistoryAssess1 = null;
    target.rbFallHistoryAssess2 = null;
    target.rbFallHistoryAssess3 = null;
    target.rgFallHistoryAssess = null;
    target.rbSensationAssess1 = null;
    target.rbSensationAssess2 = null;
    target.rbSensationAssess3 = null;
    target.rbSensationAssess4 = null;
    target.rgSensationAssess = null;
    target.rbDiseaseAssess1 = null;
    target.rbDiseaseAssess2 = null;
    target.rbDiseaseAssess3 = null;
    target.rbDiseaseAssess4 = null;
    target.rgDiseaseAssess = null;
    target.rbMedicineAssess1 = null;
    target.rbMedicineAssess2 = null;
    target.rbMedicineAssess3 = null;
    target.rbMedicineAssess4 = null;
    target.rgMedicineAssess = null;
    // With no listeners attached by this class, there is nothing to detach after the
    // signature-block fields are nulled.
    target.etAssessorName = null;
    target.btAssessorNameSign = null;
    target.ivAssessorName = null;
    target.btAssessorNameDate = null;
    target.etMessengerName = null;
    target.btMessengerSign = null;
    target.ivMessengerSignPic = null;
    target.btChooseMessengerTime = null;
    target.etFamilyName = null;
    target.btFamilySign = null;
    target.ivFamilySignPic = null;
    target.btChooseFamilyTime = null;
  }
}
