/*
 * Connects a BodyInforActivity to the widgets of its form. Construction looks up each widget by
 * resource id under one root view, checks its class and stores it in a field of the activity.
 * unbind later clears those same fields and detaches the binder from the activity. The activity
 * must already have its layout set before either constructor runs, or the lookups find nothing and
 * the first one fails. Construction and unbind are each meant to happen once, in that order, and a
 * second unbind throws.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * Implements the Unbinder contract, so a caller can keep the returned object and call unbind when
 * the activity's views go away. Every field it touches is written as target.name from this class
 * in the same package, so those activity fields cannot be private. Renaming or removing one means
 * editing both the lookup in the constructor and the matching null assignment in unbind.
 */
public class BodyInforActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. It doubles as the "still bound" flag:
   * non-null means the fields were filled and not yet cleared, and null means unbind has already
   * run.
   */
  private BodyInforActivity target;

  /**
   * Binds against the whole activity window. This suits a caller that has just set the content
   * view and wants every widget of the screen.
   */
  public BodyInforActivity_ViewBinding(BodyInforActivity target) {
    // The decor view is the root of the window's view tree, so every lookup below searches the
    // full screen, including the toolbar, rather than a single container. If this runs before the
    // activity has a layout, the first required lookup fails and nothing past it is bound.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only the subtree of source for each id. A caller can pass a narrower root than the
   * decor view, but every one of the ids below must then sit inside that subtree, because each
   * lookup is required and none is optional.
   */
  public BodyInforActivity_ViewBinding(BodyInforActivity target, View source) {
    // The target is stored first, so unbind can later find the activity. If a lookup below throws,
    // the constructor never returns, and the caller gets no binder to unbind with. Fields already
    // assigned before the failure stay set on the activity.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a Button, not an EditText. The date is therefore not a typed text field in this
    // binding, and any text shown on it comes from the activity's own code.
    target.btDate = Utils.findRequiredViewAsType(source, R.id.bt_date, "field 'btDate'", Button.class);
    // The class literal passed to each lookup must match both the widget declared in the layout
    // and the field's declared type. If the layout changes this widget to another class, this line
    // throws until the literal and the field are changed together.
    target.etResponsibleDoctor = Utils.findRequiredViewAsType(source, R.id.et_responsible_doctor, "field 'etResponsibleDoctor'", EditText.class);
    // The one LinearLayout in the binding. It is kept as a container, not an input, so the
    // activity can work with it as a group, for example changing its visibility or children,
    // rather than reading a value from it.
    target.llSymptomsOthers = Utils.findRequiredViewAsType(source, R.id.ll_symptoms_others, "field 'llSymptomsOthers'", LinearLayout.class);
    target.symptomNote = Utils.findRequiredViewAsType(source, R.id.symptom_note, "field 'symptomNote'", EditText.class);
    // The vital-sign inputs from here to bloodPressureRightLow are plain EditText fields. The
    // binder reads or parses nothing; any numeric check or unit handling happens where the
    // activity reads their text.
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", EditText.class);
    target.pulseRate = Utils.findRequiredViewAsType(source, R.id.pulse_rate, "field 'pulseRate'", EditText.class);
    target.respiratoryRate = Utils.findRequiredViewAsType(source, R.id.respiratory_rate, "field 'respiratoryRate'", EditText.class);
    // Blood pressure takes four separate EditText fields, a high and a low value for each side.
    // Each one has its own id, and the binder does not pair them.
    target.bloodPressureLeftHigh = Utils.findRequiredViewAsType(source, R.id.blood_pressure_left_high, "field 'bloodPressureLeftHigh'", EditText.class);
    target.bloodPressureLeftLow = Utils.findRequiredViewAsType(source, R.id.blood_pressure_left_low, "field 'bloodPressureLeftLow'", EditText.class);
    target.bloodPressureRightHigh = Utils.findRequiredViewAsType(source, R.id.blood_pressure_right_high, "field 'bloodPressureRightHigh'", EditText.class);
    target.bloodPressureRightLow = Utils.findRequiredViewAsType(source, R.id.blood_pressure_right_low, "field 'bloodPressureRightLow'", EditText.class);
    // Height, weight, waist and bmi are bound as independent EditTexts. Nothing here derives bmi
    // from height and weight; if a value is filled in automatically, the activity does that after
    // binding.
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.waist = Utils.findRequiredViewAsType(source, R.id.waist, "field 'waist'", EditText.class);
    target.bmi = Utils.findRequiredViewAsType(source, R.id.bmi, "field 'bmi'", EditText.class);
    // Numbered RadioButton fields such as selfAssessmentHealth1 to 5 are each looked up by their
    // own id. The binder treats them as unrelated buttons. Whether only one in a set can be
    // checked depends on how they are grouped in the view tree, and this class neither knows nor
    // enforces that.
    target.selfAssessmentHealth1 = Utils.findRequiredViewAsType(source, R.id.self_assessment_health1, "field 'selfAssessmentHealth1'", RadioButton.class);
    target.selfAssessmentHealth2 = Utils.findRequiredViewAsType(source, R.id.self_assessment_health2, "field 'selfAssessmentHealth2'", RadioButton.class);
    target.selfAssessmentHealth3 = Utils.findRequiredViewAsType(source, R.id.self_assessment_health3, "field 'selfAssessmentHealth3'", RadioButton.class);
    target.selfAssessmentHealth4 = Utils.findRequiredViewAsType(source, R.id.self_assessment_health4, "field 'selfAssessmentHealth4'", RadioButton.class);
    target.selfAssessmentHealth5 = Utils.findRequiredViewAsType(source, R.id.self_assessment_health5, "field 'selfAssessmentHealth5'", RadioButton.class);
    // The life self-assessment set has four buttons against five for health. Each numbered field
    // is listed here only if its id exists, so adding a fifth option means a new id, a new field
    // and a new null assignment in unbind.
    target.selfAssessmentLife1 = Utils.findRequiredViewAsType(source, R.id.self_assessment_life1, "field 'selfAssessmentLife1'", RadioButton.class);
    target.selfAssessmentLife2 = Utils.findRequiredViewAsType(source, R.id.self_assessment_life2, "field 'selfAssessmentLife2'", RadioButton.class);
    target.selfAssessmentLife3 = Utils.findRequiredViewAsType(source, R.id.self_assessment_life3, "field 'selfAssessmentLife3'", RadioButton.class);
    target.selfAssessmentLife4 = Utils.findRequiredViewAsType(source, R.id.self_assessment_life4, "field 'selfAssessmentLife4'", RadioButton.class);
    // A common pattern from here on pairs a few numbered choice widgets with a "Note" EditText.
    // The pairing exists only in the field names; the binder sets no listener linking a choice to
    // its note.
    target.cognitiveFunction1 = Utils.findRequiredViewAsType(source, R.id.cognitive_function1, "field 'cognitiveFunction1'", RadioButton.class);
    target.cognitiveFunction2 = Utils.findRequiredViewAsType(source, R.id.cognitive_function2, "field 'cognitiveFunction2'", RadioButton.class);
    target.cognitiveFunctionNote = Utils.findRequiredViewAsType(source, R.id.cognitive_function_note, "field 'cognitiveFunctionNote'", EditText.class);
    target.emotionalState1 = Utils.findRequiredViewAsType(source, R.id.emotional_state1, "field 'emotionalState1'", RadioButton.class);
    target.emotionalState2 = Utils.findRequiredViewAsType(source, R.id.emotional_state2, "field 'emotionalState2'", RadioButton.class);
    target.emotionalStateNote = Utils.findRequiredViewAsType(source, R.id.emotional_state_note, "field 'emotionalStateNote'", EditText.class);
    // CheckBox fields, unlike the RadioButton sets, allow any number of options to be checked at
    // once. The lips, dentition, pharynx, skin, sclera, lymph gland, pulse, rectal touch, breast
    // and symptom sets are all CheckBoxes here.
    target.lips1 = Utils.findRequiredViewAsType(source, R.id.lips1, "field 'lips1'", CheckBox.class);
    target.lips2 = Utils.findRequiredViewAsType(source, R.id.lips2, "field 'lips2'", CheckBox.class);
    target.lips3 = Utils.findRequiredViewAsType(source, R.id.lips3, "field 'lips3'", CheckBox.class);
    target.lips4 = Utils.findRequiredViewAsType(source, R.id.lips4, "field 'lips4'", CheckBox.class);
    target.lips5 = Utils.findRequiredViewAsType(source, R.id.lips5, "field 'lips5'", CheckBox.class);
    // The dentition block interleaves CheckBoxes with EditTexts: missingTeeth follows dentition2,
    // dentalCaries follows dentition3 and denture follows dentition4. The order only matters on
    // failure, because the first missing id stops binding and leaves every field after it unset.
    target.dentition1 = Utils.findRequiredViewAsType(source, R.id.dentition1, "field 'dentition1'", CheckBox.class);
    target.dentition2 = Utils.findRequiredViewAsType(source, R.id.dentition2, "field 'dentition2'", CheckBox.class);
    target.missingTeeth = Utils.findRequiredViewAsType(source, R.id.missing_teeth, "field 'missingTeeth'", EditText.class);
    target.dentition3 = Utils.findRequiredViewAsType(source, R.id.dentition3, "field 'dentition3'", CheckBox.class);
    target.dentalCaries = Utils.findRequiredViewAsType(source, R.id.dental_caries, "field 'dentalCaries'", EditText.class);
    target.dentition4 = Utils.findRequiredViewAsType(source, R.id.dentition4, "field 'dentition4'", CheckBox.class);
    target.denture = Utils.findRequiredViewAsType(source, R.id.denture, "field 'denture'", EditText.class);
    // The pharynx set has three CheckBoxes and, unlike many sets nearby, no note field.
    target.pharynx1 = Utils.findRequiredViewAsType(source, R.id.pharynx1, "field 'pharynx1'", CheckBox.class);
    target.pharynx2 = Utils.findRequiredViewAsType(source, R.id.pharynx2, "field 'pharynx2'", CheckBox.class);
    target.pharynx3 = Utils.findRequiredViewAsType(source, R.id.pharynx3, "field 'pharynx3'", CheckBox.class);
    // Vision takes four EditTexts, raw and corrected values for each eye. They are read as text,
    // so formats such as decimals are kept as typed.
    target.visionLeft = Utils.findRequiredViewAsType(source, R.id.vision_left, "field 'visionLeft'", EditText.class);
    target.visionRight = Utils.findRequiredViewAsType(source, R.id.vision_right, "field 'visionRight'", EditText.class);
    target.correctedVisionLeft = Utils.findRequiredViewAsType(source, R.id.corrected_vision_left, "field 'correctedVisionLeft'", EditText.class);
    target.correctedVisionRight = Utils.findRequiredViewAsType(source, R.id.corrected_vision_right, "field 'correctedVisionRight'", EditText.class);
    // Hearing and motor function are two-button sets with no note fields. Fundus (eyeGround) does
    // pair its two buttons with eyeGroundNote.
    target.hearing1 = Utils.findRequiredViewAsType(source, R.id.hearing1, "field 'hearing1'", RadioButton.class);
    target.hearing2 = Utils.findRequiredViewAsType(source, R.id.hearing2, "field 'hearing2'", RadioButton.class);
    target.motorFunction1 = Utils.findRequiredViewAsType(source, R.id.motor_function1, "field 'motorFunction1'", RadioButton.class);
    target.motorFunction2 = Utils.findRequiredViewAsType(source, R.id.motor_function2, "field 'motorFunction2'", RadioButton.class);
    target.eyeGround1 = Utils.findRequiredViewAsType(source, R.id.eye_ground1, "field 'eyeGround1'", RadioButton.class);
    target.eyeGround2 = Utils.findRequiredViewAsType(source, R.id.eye_ground2, "field 'eyeGround2'", RadioButton.class);
    target.eyeGroundNote = Utils.findRequiredViewAsType(source, R.id.eye_ground_note, "field 'eyeGroundNote'", EditText.class);
    // Skin has seven CheckBoxes, the largest set in this part of the form, followed by skinNote.
    // Sclera and lymph gland follow the same checkbox-plus-note shape with four options each.
    target.skin1 = Utils.findRequiredViewAsType(source, R.id.skin1, "field 'skin1'", CheckBox.class);
    target.skin2 = Utils.findRequiredViewAsType(source, R.id.skin2, "field 'skin2'", CheckBox.class);
    target.skin3 = Utils.findRequiredViewAsType(source, R.id.skin3, "field 'skin3'", CheckBox.class);
    target.skin4 = Utils.findRequiredViewAsType(source, R.id.skin4, "field 'skin4'", CheckBox.class);
    target.skin5 = Utils.findRequiredViewAsType(source, R.id.skin5, "field 'skin5'", CheckBox.class);
    target.skin6 = Utils.findRequiredViewAsType(source, R.id.skin6, "field 'skin6'", CheckBox.class);
    target.skin7 = Utils.findRequiredViewAsType(source, R.id.skin7, "field 'skin7'", CheckBox.class);
    // Note fields are ordinary EditTexts with their own ids. Removing a note from the layout still
    // requires removing this line, because every lookup here is required.
    target.skinNote = Utils.findRequiredViewAsType(source, R.id.skin_note, "field 'skinNote'", EditText.class);
    target.sclera1 = Utils.findRequiredViewAsType(source, R.id.sclera1, "field 'sclera1'", CheckBox.class);
    target.sclera2 = Utils.findRequiredViewAsType(source, R.id.sclera2, "field 'sclera2'", CheckBox.class);
    target.sclera3 = Utils.findRequiredViewAsType(source, R.id.sclera3, "field 'sclera3'", CheckBox.class);
    target.sclera4 = Utils.findRequiredViewAsType(source, R.id.sclera4, "field 'sclera4'", CheckBox.class);
    target.scleraNote = Utils.findRequiredViewAsType(source, R.id.sclera_note, "field 'scleraNote'", EditText.class);
    target.lymphGland1 = Utils.findRequiredViewAsType(source, R.id.lymph_gland1, "field 'lymphGland1'", CheckBox.class);
    target.lymphGland2 = Utils.findRequiredViewAsType(source, R.id.lymph_gland2, "field 'lymphGland2'", CheckBox.class);
    target.lymphGland3 = Utils.findRequiredViewAsType(source, R.id.lymph_gland3, "field 'lymphGland3'", CheckBox.class);
    target.lymphGland4 = Utils.findRequiredViewAsType(source, R.id.lymph_gland4, "field 'lymphGland4'", CheckBox.class);
    target.lymphGlandNote = Utils.findRequiredViewAsType(source, R.id.lymph_gland_note, "field 'lymphGlandNote'", EditText.class);
    // barrelChest has two RadioButtons and no note. breathSounds, bound next, adds
    // breathSoundsNote after its pair.
    target.barrelChest1 = Utils.findRequiredViewAsType(source, R.id.barrel_chest1, "field 'barrelChest1'", RadioButton.class);
    target.barrelChest2 = Utils.findRequiredViewAsType(source, R.id.barrel_chest2, "field 'barrelChest2'", RadioButton.class);
    target.breathSounds1 = Utils.findRequiredViewAsType(source, R.id.breath_sounds1, "field 'breathSounds1'", RadioButton.class);
    target.breathSounds2 = Utils.findRequiredViewAsType(source, R.id.breath_sounds2, "field 'breathSounds2'", RadioButton.class);
    target.breathSoundsNote = Utils.findRequiredViewAsType(source, R.id.breath_sounds_note, "field 'breathSoundsNote'", EditText.class);
    // rales is a four-button set with one note. The binder does not group the buttons with each
    // other or with ralesNote.
    target.rales1 = Utils.findRequiredViewAsType(source, R.id.rales1, "field 'rales1'", RadioButton.class);
    target.rales2 = Utils.findRequiredViewAsType(source, R.id.rales2, "field 'rales2'", RadioButton.class);
    target.rales3 = Utils.findRequiredViewAsType(source, R.id.rales3, "field 'rales3'", RadioButton.class);
    target.rales4 = Utils.findRequiredViewAsType(source, R.id.rales4, "field 'rales4'", RadioButton.class);
    target.ralesNote = Utils.findRequiredViewAsType(source, R.id.rales_note, "field 'ralesNote'", EditText.class);
    // heartRate is a free-text EditText, and heartRhythm is a separate three-button set, so rate
    // and rhythm are captured through different widget types.
    target.heartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate, "field 'heartRate'", EditText.class);
    target.heartRhythm1 = Utils.findRequiredViewAsType(source, R.id.heart_rhythm1, "field 'heartRhythm1'", RadioButton.class);
    target.heartRhythm2 = Utils.findRequiredViewAsType(source, R.id.heart_rhythm2, "field 'heartRhythm2'", RadioButton.class);
    target.heartRhythm3 = Utils.findRequiredViewAsType(source, R.id.heart_rhythm3, "field 'heartRhythm3'", RadioButton.class);
    target.murmur1 = Utils.findRequiredViewAsType(source, R.id.murmur1, "field 'murmur1'", RadioButton.class);
    target.murmur2 = Utils.findRequiredViewAsType(source, R.id.murmur2, "field 'murmur2'", RadioButton.class);
    target.murmurNote = Utils.findRequiredViewAsType(source, R.id.murmur_note, "field 'murmurNote'", EditText.class);
    // The abdominal findings from here to shiftingDullness all follow one shape: a pair of
    // RadioButtons numbered 1 and 2 and then one Note EditText. That gives five sets of three
    // lookups, fifteen in all.
    target.abdominalTenderness1 = Utils.findRequiredViewAsType(source, R.id.abdominal_tenderness1, "field 'abdominalTenderness1'", RadioButton.class);
    target.abdominalTenderness2 = Utils.findRequiredViewAsType(source, R.id.abdominal_tenderness2, "field 'abdominalTenderness2'", RadioButton.class);
    target.abdominalTendernessNote = Utils.findRequiredViewAsType(source, R.id.abdominal_tenderness_note, "field 'abdominalTendernessNote'", EditText.class);
    target.abdominalMass1 = Utils.findRequiredViewAsType(source, R.id.abdominal_mass1, "field 'abdominalMass1'", RadioButton.class);
    target.abdominalMass2 = Utils.findRequiredViewAsType(source, R.id.abdominal_mass2, "field 'abdominalMass2'", RadioButton.class);
    target.abdominalMassNote = Utils.findRequiredViewAsType(source, R.id.abdominal_mass_note, "field 'abdominalMassNote'", EditText.class);
    target.hepatomegaly1 = Utils.findRequiredViewAsType(source, R.id.hepatomegaly1, "field 'hepatomegaly1'", RadioButton.class);
    target.hepatomegaly2 = Utils.findRequiredViewAsType(source, R.id.hepatomegaly2, "field 'hepatomegaly2'", RadioButton.class);
    target.hepatomegalyNote = Utils.findRequiredViewAsType(source, R.id.hepatomegaly_note, "field 'hepatomegalyNote'", EditText.class);
    target.splenomegaly1 = Utils.findRequiredViewAsType(source, R.id.splenomegaly1, "field 'splenomegaly1'", RadioButton.class);
    target.splenomegaly2 = Utils.findRequiredViewAsType(source, R.id.splenomegaly2, "field 'splenomegaly2'", RadioButton.class);
    target.splenomegalyNote = Utils.findRequiredViewAsType(source, R.id.splenomegaly_note, "field 'splenomegalyNote'", EditText.class);
    target.shiftingDullness1 = Utils.findRequiredViewAsType(source, R.id.shifting_dullness1, "field 'shiftingDullness1'", RadioButton.class);
    target.shiftingDullness2 = Utils.findRequiredViewAsType(source, R.id.shifting_dullness2, "field 'shiftingDullness2'", RadioButton.class);
    target.shiftingDullnessNote = Utils.findRequiredViewAsType(source, R.id.shifting_dullness_note, "field 'shiftingDullnessNote'", EditText.class);
    // legEdema has four RadioButtons and no note, unlike the two-option sets above it.
    target.legEdema1 = Utils.findRequiredViewAsType(source, R.id.leg_edema1, "field 'legEdema1'", RadioButton.class);
    target.legEdema2 = Utils.findRequiredViewAsType(source, R.id.leg_edema2, "field 'legEdema2'", RadioButton.class);
    target.legEdema3 = Utils.findRequiredViewAsType(source, R.id.leg_edema3, "field 'legEdema3'", RadioButton.class);
    target.legEdema4 = Utils.findRequiredViewAsType(source, R.id.leg_edema4, "field 'legEdema4'", RadioButton.class);
    // pulseOfArteriaDorsalPedis uses CheckBoxes, not RadioButtons, so several of its four options
    // can be checked together.
    target.pulseOfArteriaDorsalPedis1 = Utils.findRequiredViewAsType(source, R.id.pulse_of_arteria_dorsal_pedis1, "field 'pulseOfArteriaDorsalPedis1'", CheckBox.class);
    target.pulseOfArteriaDorsalPedis2 = Utils.findRequiredViewAsType(source, R.id.pulse_of_arteria_dorsal_pedis2, "field 'pulseOfArteriaDorsalPedis2'", CheckBox.class);
    target.pulseOfArteriaDorsalPedis3 = Utils.findRequiredViewAsType(source, R.id.pulse_of_arteria_dorsal_pedis3, "field 'pulseOfArteriaDorsalPedis3'", CheckBox.class);
    target.pulseOfArteriaDorsalPedis4 = Utils.findRequiredViewAsType(source, R.id.pulse_of_arteria_dorsal_pedis4, "field 'pulseOfArteriaDorsalPedis4'", CheckBox.class);
    // rectalTouch has six CheckBoxes followed by rectalTouchNote. breast, next, has five
    // CheckBoxes and no note.
    target.rectalTouch1 = Utils.findRequiredViewAsType(source, R.id.rectal_touch1, "field 'rectalTouch1'", CheckBox.class);
    target.rectalTouch2 = Utils.findRequiredViewAsType(source, R.id.rectal_touch2, "field 'rectalTouch2'", CheckBox.class);
    target.rectalTouch3 = Utils.findRequiredViewAsType(source, R.id.rectal_touch3, "field 'rectalTouch3'", CheckBox.class);
    target.rectalTouch4 = Utils.findRequiredViewAsType(source, R.id.rectal_touch4, "field 'rectalTouch4'", CheckBox.class);
    target.rectalTouch5 = Utils.findRequiredViewAsType(source, R.id.rectal_touch5, "field 'rectalTouch5'", CheckBox.class);
    target.rectalTouch6 = Utils.findRequiredViewAsType(source, R.id.rectal_touch6, "field 'rectalTouch6'", CheckBox.class);
    target.rectalTouchNote = Utils.findRequiredViewAsType(source, R.id.rectal_touch_note, "field 'rectalTouchNote'", EditText.class);
    target.breast1 = Utils.findRequiredViewAsType(source, R.id.breast1, "field 'breast1'", CheckBox.class);
    target.breast2 = Utils.findRequiredViewAsType(source, R.id.breast2, "field 'breast2'", CheckBox.class);
    target.breast3 = Utils.findRequiredViewAsType(source, R.id.breast3, "field 'breast3'", CheckBox.class);
    target.breast4 = Utils.findRequiredViewAsType(source, R.id.breast4, "field 'breast4'", CheckBox.class);
    target.breast5 = Utils.findRequiredViewAsType(source, R.id.breast5, "field 'breast5'", CheckBox.class);
    // Field names drop the underscores that the ids keep. gynaecology11 binds R.id.gynaecology_11,
    // so the digits mean the first set, option 1. A search by id string will not find the field
    // name, and a search by field name will not find the id.
    target.gynaecology11 = Utils.findRequiredViewAsType(source, R.id.gynaecology_11, "field 'gynaecology11'", RadioButton.class);
    target.gynaecology12 = Utils.findRequiredViewAsType(source, R.id.gynaecology_12, "field 'gynaecology12'", RadioButton.class);
    // gynaecology1Note maps to R.id.gynaecology_1_note. The five gynaecology sets from 1 to 5 each
    // bind two RadioButtons and one note in the same order.
    target.gynaecology1Note = Utils.findRequiredViewAsType(source, R.id.gynaecology_1_note, "field 'gynaecology1Note'", EditText.class);
    target.gynaecology21 = Utils.findRequiredViewAsType(source, R.id.gynaecology_21, "field 'gynaecology21'", RadioButton.class);
    target.gynaecology22 = Utils.findRequiredViewAsType(source, R.id.gynaecology_22, "field 'gynaecology22'", RadioButton.class);
    target.gynaecology2Note = Utils.findRequiredViewAsType(source, R.id.gynaecology_2_note, "field 'gynaecology2Note'", EditText.class);
    target.gynaecology31 = Utils.findRequiredViewAsType(source, R.id.gynaecology_31, "field 'gynaecology31'", RadioButton.class);
    target.gynaecology32 = Utils.findRequiredViewAsType(source, R.id.gynaecology_32, "field 'gynaecology32'", RadioButton.class);
    target.gynaecology3Note = Utils.findRequiredViewAsType(source, R.id.gynaecology_3_note, "field 'gynaecology3Note'", EditText.class);
    target.gynaecology41 = Utils.findRequiredViewAsType(source, R.id.gynaecology_41, "field 'gynaecology41'", RadioButton.class);
    target.gynaecology42 = Utils.findRequiredViewAsType(source, R.id.gynaecology_42, "field 'gynaecology42'", RadioButton.class);
    target.gynaecology4Note = Utils.findRequiredViewAsType(source, R.id.gynaecology_4_note, "field 'gynaecology4Note'", EditText.class);
    target.gynaecology51 = Utils.findRequiredViewAsType(source, R.id.gynaecology_51, "field 'gynaecology51'", RadioButton.class);
    target.gynaecology52 = Utils.findRequiredViewAsType(source, R.id.gynaecology_52, "field 'gynaecology52'", RadioButton.class);
    target.gynaecology5Note = Utils.findRequiredViewAsType(source, R.id.gynaecology_5_note, "field 'gynaecology5Note'", EditText.class);
    // examinationOther is a single free-text EditText with no paired choice widgets. The
    // lab-result fields after it are mostly plain numbered EditTexts.
    target.examinationOther = Utils.findRequiredViewAsType(source, R.id.examination_other, "field 'examinationOther'", EditText.class);
    // The bloodRoutine, urineRoutine, fastingGlucose, liverFunction, renalFunction and serumLipids
    // fields are numbered EditTexts, for example R.id.blood_routine_1 to _4. Each number is its
    // own input, and the binder gives no meaning to the numbers.
    target.bloodRoutine1 = Utils.findRequiredViewAsType(source, R.id.blood_routine_1, "field 'bloodRoutine1'", EditText.class);
    target.bloodRoutine2 = Utils.findRequiredViewAsType(source, R.id.blood_routine_2, "field 'bloodRoutine2'", EditText.class);
    target.bloodRoutine3 = Utils.findRequiredViewAsType(source, R.id.blood_routine_3, "field 'bloodRoutine3'", EditText.class);
    target.bloodRoutine4 = Utils.findRequiredViewAsType(source, R.id.blood_routine_4, "field 'bloodRoutine4'", EditText.class);
    target.urineRoutine1 = Utils.findRequiredViewAsType(source, R.id.urine_routine_1, "field 'urineRoutine1'", EditText.class);
    target.urineRoutine2 = Utils.findRequiredViewAsType(source, R.id.urine_routine_2, "field 'urineRoutine2'", EditText.class);
    target.urineRoutine3 = Utils.findRequiredViewAsType(source, R.id.urine_routine_3, "field 'urineRoutine3'", EditText.class);
    target.urineRoutine4 = Utils.findRequiredViewAsType(source, R.id.urine_routine_4, "field 'urineRoutine4'", EditText.class);
    target.urineRoutine5 = Utils.findRequiredViewAsType(source, R.id.urine_routine_5, "field 'urineRoutine5'", EditText.class);
    target.fastingGlucose1 = Utils.findRequiredViewAsType(source, R.id.fasting_glucose_1, "field 'fastingGlucose1'", EditText.class);
    target.fastingGlucose2 = Utils.findRequiredViewAsType(source, R.id.fasting_glucose_2, "field 'fastingGlucose2'", EditText.class);
    // ecg, stoolOccultBlood, hbsag, chestRadiography, bUltrasound and cervicalSmear are two-button
    // sets. Some add a note field and some don't, so each set's field list has to be checked on
    // its own.
    target.ecg1 = Utils.findRequiredViewAsType(source, R.id.ecg1, "field 'ecg1'", RadioButton.class);
    target.ecg2 = Utils.findRequiredViewAsType(source, R.id.ecg2, "field 'ecg2'", RadioButton.class);
    target.ecgNote = Utils.findRequiredViewAsType(source, R.id.ecg_note, "field 'ecgNote'", EditText.class);
    // microalbuminuria and glycosylatedHemoglobin are single EditTexts placed between the choice
    // sets, each with no companion widgets.
    target.microalbuminuria = Utils.findRequiredViewAsType(source, R.id.microalbuminuria, "field 'microalbuminuria'", EditText.class);
    target.stoolOccultBlood1 = Utils.findRequiredViewAsType(source, R.id.stool_occult_blood1, "field 'stoolOccultBlood1'", RadioButton.class);
    target.stoolOccultBlood2 = Utils.findRequiredViewAsType(source, R.id.stool_occult_blood2, "field 'stoolOccultBlood2'", RadioButton.class);
    target.glycosylatedHemoglobin = Utils.findRequiredViewAsType(source, R.id.glycosylated_hemoglobin, "field 'glycosylatedHemoglobin'", EditText.class);
    target.hbsag1 = Utils.findRequiredViewAsType(source, R.id.hbsag1, "field 'hbsag1'", RadioButton.class);
    target.hbsag2 = Utils.findRequiredViewAsType(source, R.id.hbsag2, "field 'hbsag2'", RadioButton.class);
    target.liverFunction1 = Utils.findRequiredViewAsType(source, R.id.liver_function_1, "field 'liverFunction1'", EditText.class);
    target.liverFunction2 = Utils.findRequiredViewAsType(source, R.id.liver_function_2, "field 'liverFunction2'", EditText.class);
    target.liverFunction3 = Utils.findRequiredViewAsType(source, R.id.liver_function_3, "field 'liverFunction3'", EditText.class);
    target.liverFunction4 = Utils.findRequiredViewAsType(source, R.id.liver_function_4, "field 'liverFunction4'", EditText.class);
    target.liverFunction5 = Utils.findRequiredViewAsType(source, R.id.liver_function_5, "field 'liverFunction5'", EditText.class);
    target.renalFunction1 = Utils.findRequiredViewAsType(source, R.id.renal_function_1, "field 'renalFunction1'", EditText.class);
    target.renalFunction2 = Utils.findRequiredViewAsType(source, R.id.renal_function_2, "field 'renalFunction2'", EditText.class);
    target.renalFunction3 = Utils.findRequiredViewAsType(source, R.id.renal_function_3, "field 'renalFunction3'", EditText.class);
    target.renalFunction4 = Utils.findRequiredViewAsType(source, R.id.renal_function_4, "field 'renalFunction4'", EditText.class);
    target.serumLipids1 = Utils.findRequiredViewAsType(source, R.id.serum_lipids_1, "field 'serumLipids1'", EditText.class);
    target.serumLipids2 = Utils.findRequiredViewAsType(source, R.id.serum_lipids_2, "field 'serumLipids2'", EditText.class);
    target.serumLipids3 = Utils.findRequiredViewAsType(source, R.id.serum_lipids_3, "field 'serumLipids3'", EditText.class);
    target.serumLipids4 = Utils.findRequiredViewAsType(source, R.id.serum_lipids_4, "field 'serumLipids4'", EditText.class);
    // The last choice-plus-note sets, chestRadiography, bUltrasound and cervicalSmear, follow the
    // same 1, 2 and Note pattern as the abdominal block.
    target.chestRadiography1 = Utils.findRequiredViewAsType(source, R.id.chest_radiography1, "field 'chestRadiography1'", RadioButton.class);
    target.chestRadiography2 = Utils.findRequiredViewAsType(source, R.id.chest_radiography2, "field 'chestRadiography2'", RadioButton.class);
    target.chestRadiographyNote = Utils.findRequiredViewAsType(source, R.id.chest_radiography_note, "field 'chestRadiographyNote'", EditText.class);
    target.bUltrasound1 = Utils.findRequiredViewAsType(source, R.id.b_ultrasound1, "field 'bUltrasound1'", RadioButton.class);
    target.bUltrasound2 = Utils.findRequiredViewAsType(source, R.id.b_ultrasound2, "field 'bUltrasound2'", RadioButton.class);
    target.bUltrasoundNote = Utils.findRequiredViewAsType(source, R.id.b_ultrasound_note, "field 'bUltrasoundNote'", EditText.class);
    target.cervicalSmear1 = Utils.findRequiredViewAsType(source, R.id.cervical_smear1, "field 'cervicalSmear1'", RadioButton.class);
    target.cervicalSmear2 = Utils.findRequiredViewAsType(source, R.id.cervical_smear2, "field 'cervicalSmear2'", RadioButton.class);
    target.cervicalSmearNote = Utils.findRequiredViewAsType(source, R.id.cervical_smear_note, "field 'cervicalSmearNote'", EditText.class);
    // auxiliaryExaminationNote is one EditText that closes the examination section, separate from
    // the per-test notes bound above.
    target.auxiliaryExaminationNote = Utils.findRequiredViewAsType(source, R.id.auxiliary_examination_note, "field 'auxiliaryExaminationNote'", EditText.class);
    // number is a plain EditText. Its field name is short enough to clash with local variables in
    // the activity, so any code changing it must use target.number explicitly.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    // symptom1 to symptom25 are twenty-five CheckBoxes bound last, each with its own id. Because
    // they come at the end, a failure in any earlier lookup leaves all of them unset.
    target.symptom1 = Utils.findRequiredViewAsType(source, R.id.symptom1, "field 'symptom1'", CheckBox.class);
    target.symptom2 = Utils.findRequiredViewAsType(source, R.id.symptom2, "field 'symptom2'", CheckBox.class);
    target.symptom3 = Utils.findRequiredViewAsType(source, R.id.symptom3, "field 'symptom3'", CheckBox.class);
    target.symptom4 = Utils.findRequiredViewAsType(source, R.id.symptom4, "field 'symptom4'", CheckBox.class);
    target.symptom5 = Utils.findRequiredViewAsType(source, R.id.symptom5, "field 'symptom5'", CheckBox.class);
    target.symptom6 = Utils.findRequiredViewAsType(source, R.id.symptom6, "field 'symptom6'", CheckBox.class);
    target.symptom7 = Utils.findRequiredViewAsType(source, R.id.symptom7, "field 'symptom7'", CheckBox.class);
    target.symptom8 = Utils.findRequiredViewAsType(source, R.id.symptom8, "field 'symptom8'", CheckBox.class);
    target.symptom9 = Utils.findRequiredViewAsType(source, R.id.symptom9, "field 'symptom9'", CheckBox.class);
    target.symptom10 = Utils.findRequiredViewAsType(source, R.id.symptom10, "field 'symptom10'", CheckBox.class);
    target.symptom11 = Utils.findRequiredViewAsType(source, R.id.symptom11, "field 'symptom11'", CheckBox.class);
    target.symptom12 = Utils.findRequiredViewAsType(source, R.id.symptom12, "field 'symptom12'", CheckBox.class);
    target.symptom13 = Utils.findRequiredViewAsType(source, R.id.symptom13, "field 'symptom13'", CheckBox.class);
    target.symptom14 = Utils.findRequiredViewAsType(source, R.id.symptom14, "field 'symptom14'", CheckBox.class);
    target.symptom15 = Utils.findRequiredViewAsType(source, R.id.symptom15, "field 'symptom15'", CheckBox.class);
    target.symptom16 = Utils.findRequiredViewAsType(source, R.id.symptom16, "field 'symptom16'", CheckBox.class);
    target.symptom17 = Utils.findRequiredViewAsType(source, R.id.symptom17, "field 'symptom17'", CheckBox.class);
    target.symptom18 = Utils.findRequiredViewAsType(source, R.id.symptom18, "field 'symptom18'", CheckBox.class);
    target.symptom19 = Utils.findRequiredViewAsType(source, R.id.symptom19, "field 'symptom19'", CheckBox.class);
    target.symptom20 = Utils.findRequiredViewAsType(source, R.id.symptom20, "field 'symptom20'", CheckBox.class);
    target.symptom21 = Utils.findRequiredViewAsType(source, R.id.symptom21, "field 'symptom21'", CheckBox.class);
    target.symptom22 = Utils.findRequiredViewAsType(source, R.id.symptom22, "field 'symptom22'", CheckBox.class);
    target.symptom23 = Utils.findRequiredViewAsType(source, R.id.symptom23, "field 'symptom23'", CheckBox.class);
    target.symptom24 = Utils.findRequiredViewAsType(source, R.id.symptom24, "field 'symptom24'", CheckBox.class);
    // This is the last of 212 lookups, one for each field from toolbar to symptom25. The
    // constructor ends with every one assigned; a missing or mismatched view would have thrown
    // before this point.
    target.symptom25 = Utils.findRequiredViewAsType(source, R.id.symptom25, "field 'symptom25'", CheckBox.class);
  }

  /**
   * Releases the activity's references to its views so they are no longer reachable through the
   * activity. After this, any activity code that reads one of these fields sees null.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the clearing below can go on through target after
    // this.target is set to null.
    BodyInforActivity target = this.target;
    // This guard makes a second unbind fail loudly. The first call leaves this.target null, so
    // calling again throws IllegalStateException instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching the binder happens before the fields are cleared, so even if clearing were cut
    // short, a later unbind would still throw rather than run twice.
    this.target = null;

    // The null assignments follow the same order as the lookups in the constructor, one for each
    // of the 212 bound fields. A field bound there but missing here would keep its view after
    // unbind.
    target.toolbar = null;
    target.btDate = null;
    target.etResponsibleDoctor = null;
    target.llSymptomsOthers = null;
    target.symptomNote = null;
    target.temperature = null;
    target.pulseRate = null;
    target.respiratoryRate = null;
    target.bloodPressureLeftHigh = null;
    target.bloodPressureLeftLow = null;
    target.bloodPressureRightHigh = null;
    target.bloodPressureRightLow = null;
    target.height = null;
    target.weight = null;
    target.waist = null;
    // bmi is cleared like every other EditText. Nothing here saves its text before clearing, so a
    // caller that needs the entered values must read them before calling unbind.
    target.bmi = null;
    target.selfAssessmentHealth1 = null;
    target.selfAssessmentHealth2 = null;
    target.selfAssessmentHealth3 = null;
    target.selfAssessmentHealth4 = null;
    target.selfAssessmentHealth5 = null;
    target.selfAssessmentLife1 = null;
    target.selfAssessmentLife2 = null;
    target.selfAssessmentLife3 = null;
    target.selfAssessmentLife4 = null;
    target.cognitiveFunction1 = null;
    target.cognitiveFunction2 = null;
    target.cognitiveFunctionNote = null;
    target.emotionalState1 = null;
    target.emotionalState2 = null;
    target.emotionalStateNote = null;
    target.lips1 = null;
    target.lips2 = null;
    target.lips3 = null;
    target.lips4 = null;
    target.lips5 = null;
    target.dentition1 = null;
    target.dentition2 = null;
    target.missingTeeth = null;
    target.dentition3 = null;
    target.dentalCaries = null;
    target.dentition4 = null;
    target.denture = null;
    target.pharynx1 = null;
    target.pharynx2 = null;
    target.pharynx3 = null;
    target.visionLeft = null;
    target.visionRight = null;
    target.correctedVisionLeft = null;
    target.correctedVisionRight = null;
    target.hearing1 = null;
    target.hearing2 = null;
    target.motorFunction1 = null;
    target.motorFunction2 = null;
    target.eyeGround1 = null;
    target.eyeGround2 = null;
    target.eyeGroundNote = null;
    // The skin, sclera and lymph gland CheckBoxes are released along with their note fields.
    // Checked states are not saved here, only the references dropped.
    target.skin1 = null;
    target.skin2 = null;
    target.skin3 = null;
    target.skin4 = null;
    target.skin5 = null;
    target.skin6 = null;
    target.skin7 = null;
    target.skinNote = null;
    target.sclera1 = null;
    target.sclera2 = null;
    target.sclera3 = null;
    target.sclera4 = null;
    target.scleraNote = null;
    target.lymphGland1 = null;
    target.lymphGland2 = null;
    target.lymphGland3 = null;
    target.lymphGland4 = null;
    target.lymphGlandNote = null;
    target.barrelChest1 = null;
    target.barrelChest2 = null;
    target.breathSounds1 = null;
    target.breathSounds2 = null;
    target.breathSoundsNote = null;
    target.rales1 = null;
    target.rales2 = null;
    target.rales3 = null;
    target.rales4 = null;
    target.ralesNote = null;
    target.heartRate = null;
    target.heartRhythm1 = null;
    target.heartRhythm2 = null;
    target.heartRhythm3 = null;
    target.murmur1 = null;
    target.murmur2 = null;
    target.murmurNote = null;
    target.abdominalTenderness1 = null;
    target.abdominalTenderness2 = null;
    target.abdominalTendernessNote = null;
    target.abdominalMass1 = null;
    target.abdominalMass2 = null;
    target.abdominalMassNote = null;
    target.hepatomegaly1 = null;
    target.hepatomegaly2 = null;
    target.hepatomegalyNote = null;
    target.splenomegaly1 = null;
    target.splenomegaly2 = null;
    target.splenomegalyNote = null;
    target.shiftingDullness1 = null;
    target.shiftingDullness2 = null;
    target.shiftingDullnessNote = null;
    target.legEdema1 = null;
    target.legEdema2 = null;
    target.legEdema3 = null;
    target.legEdema4 = null;
    target.pulseOfArteriaDorsalPedis1 = null;
    target.pulseOfArteriaDorsalPedis2 = null;
    target.pulseOfArteriaDorsalPedis3 = null;
    target.pulseOfArteriaDorsalPedis4 = null;
    target.rectalTouch1 = null;
    target.rectalTouch2 = null;
    target.rectalTouch3 = null;
    target.rectalTouch4 = null;
    target.rectalTouch5 = null;
    target.rectalTouch6 = null;
    target.rectalTouchNote = null;
    target.breast1 = null;
    target.breast2 = null;
    target.breast3 = null;
    target.breast4 = null;
    target.breast5 = null;
    // The gynaecology fields keep the same digit scheme as in the constructor, with set number
    // then option number. Clearing them needs no ids, only the field names.
    target.gynaecology11 = null;
    target.gynaecology12 = null;
    target.gynaecology1Note = null;
    target.gynaecology21 = null;
    target.gynaecology22 = null;
    target.gynaecology2Note = null;
    target.gynaecology31 = null;
    target.gynaecology32 = null;
    target.gynaecology3Note = null;
    target.gynaecology41 = null;
    target.gynaecology42 = null;
    target.gynaecology4Note = null;
    target.gynaecology51 = null;
    target.gynaecology52 = null;
    target.gynaecology5Note = null;
    target.examinationOther = null;
    target.bloodRoutine1 = null;
    target.bloodRoutine2 = null;
    target.bloodRoutine3 = null;
    target.bloodRoutine4 = null;
    target.urineRoutine1 = null;
    target.urineRoutine2 = null;
    target.urineRoutine3 = null;
    target.urineRoutine4 = null;
    target.urineRoutine5 = null;
    target.fastingGlucose1 = null;
    target.fastingGlucose2 = null;
    target.ecg1 = null;
    target.ecg2 = null;
    target.ecgNote = null;
    target.microalbuminuria = null;
    target.stoolOccultBlood1 = null;
    target.stoolOccultBlood2 = null;
    target.glycosylatedHemoglobin = null;
    target.hbsag1 = null;
    target.hbsag2 = null;
    target.liverFunction1 = null;
    target.liverFunction2 = null;
    target.liverFunction3 = null;
    target.liverFunction4 = null;
    target.liverFunction5 = null;
    target.renalFunction1 = null;
    target.renalFunction2 = null;
    target.renalFunction3 = null;
    target.renalFunction4 = null;
    target.serumLipids1 = null;
    target.serumLipids2 = null;
    target.serumLipids3 = null;
    target.serumLipids4 = null;
    target.chestRadiography1 = null;
    target.chestRadiography2 = null;
    target.chestRadiographyNote = null;
    target.bUltrasound1 = null;
    target.bUltrasound2 = null;
    target.bUltrasoundNote = null;
    target.cervicalSmear1 = null;
    target.cervicalSmear2 = null;
    target.cervicalSmearNote = null;
    target.auxiliaryExaminationNote = null;
    // number is cleared as one field among the rest. Keeping the order identical to the
    // constructor makes it easy to check that the two lists match when a field is added or
    // removed.
    target.number = null;
    target.symptom1 = null;
    target.symptom2 = null;
    target.symptom3 = null;
    target.symptom4 = null;
    target.symptom5 = null;
    target.symptom6 = null;
    target.symptom7 = null;
    target.symptom8 = null;
    target.symptom9 = null;
    target.symptom10 = null;
    target.symptom11 = null;
    target.symptom12 = null;
    target.symptom13 = null;
    target.symptom14 = null;
    target.symptom15 = null;
    target.symptom16 = null;
    target.symptom17 = null;
    target.symptom18 = null;
    target.symptom19 = null;
    target.symptom20 = null;
    target.symptom21 = null;
    target.symptom22 = null;
    target.symptom23 = null;
    target.symptom24 = null;
    // This is the last of the 212 clears, matching the last lookup. After this the activity holds
    // no widget references from this binding, and the binder holds no reference to the activity.
    target.symptom25 = null;
  }
}
