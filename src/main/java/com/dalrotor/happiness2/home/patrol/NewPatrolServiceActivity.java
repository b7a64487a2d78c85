package com.dalrotor.happiness2.home.patrol;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrotor.happiness2.R;

import java.util.Map;

/**
 * The home-visit patrol (入户巡访) form: the elder's family, health and mental state, the safety,
 * hygiene and housing of the home and who cares for them (each a choice, with details where the
 * answer asks for them), then the problem found and its handling as in every patrol form.
 * Answers are sent as the number of the option chosen (1 the first).
 */
public class NewPatrolServiceActivity extends PatrolFormActivity {

    EditText etFamilyState1;
    EditText etFamilyState2;
    EditText etFamilyState3;
    RadioButton rBtnHealthState11;
    RadioButton rBtnHealthState12;
    RadioButton rBtnHealthState13;
    RadioButton rBtnHealthState14;
    RadioGroup rGroupHealthState1;
    RadioButton rBtnHealthState21;
    RadioButton rBtnHealthState22;
    RadioButton rBtnHealthState23;
    RadioButton rBtnHealthState24;
    RadioGroup rGroupHealthState2;
    RadioButton rBtnHealthState31;
    RadioButton rBtnHealthState32;
    RadioButton rBtnHealthState33;
    RadioButton rBtnHealthState34;
    RadioGroup rGroupHealthState3;
    RadioButton rBtnMentalState11;
    RadioButton rBtnMentalState12;
    RadioButton rBtnMentalState13;
    RadioButton rBtnMentalState14;
    RadioGroup rGroupMentalState1;
    RadioButton rBtnMentalState21;
    RadioButton rBtnMentalState22;
    RadioButton rBtnMentalState23;
    RadioButton rBtnMentalState24;
    RadioGroup rGroupMentalState2;
    RadioButton rBtnMentalState31;
    RadioButton rBtnMentalState32;
    RadioButton rBtnMentalState33;
    RadioButton rBtnMentalState34;
    RadioGroup rGroupMentalState3;
    RadioButton rBtnSafety11;
    RadioGroup rGroupSafety1;
    EditText etSafetyInput1;
    RadioButton rBtnSafety21;
    RadioButton rBtnSafety22;
    RadioGroup rGroupSafety2;
    EditText etSafetyInput2;
    RadioButton rBtnSafety31;
    RadioButton rBtnSafety32;
    RadioGroup rGroupSafety3;
    EditText etSafetyInput3;
    RadioButton rBtnSanitary11;
    RadioButton rBtnSanitary12;
    RadioGroup rGroupSanitary1;
    RadioButton rBtnSanitary21;
    RadioButton rBtnSanitary22;
    RadioGroup rGroupSanitary2;
    RadioButton rBtnSanitary31;
    RadioButton rBtnSanitary32;
    RadioGroup rGroupSanitary3;
    RadioButton rBtnDwell11;
    RadioButton rBtnDwell12;
    RadioGroup rGroupDwell1;
    EditText etDwellInput1;
    RadioButton rBtnDwell21;
    RadioButton rBtnDwell22;
    RadioGroup rGroupDwell2;
    EditText etDwellInput2;
    RadioButton rBtnDwell31;
    RadioButton rBtnDwell32;
    RadioGroup rGroupDwell3;
    EditText etDwellInput3;
    RadioButton rBtnCare41;
    RadioButton rBtnCare42;
    RadioGroup rGroupCare4;
    EditText etCareInput4;
    RadioButton rBtnCare31;
    RadioButton rBtnCare32;
    RadioGroup rGroupCare3;
    EditText etCareInput3;
    RadioGroup rGroupCare2;
    EditText etCareInput2;
    RadioButton rBtnCare11;
    RadioButton rBtnCare12;
    RadioGroup rGroupCare1;
    RadioButton rBtnCare111;
    RadioButton rBtnCare112;
    RadioButton rBtnCare113;
    RadioGroup rGroupCare11;
    LinearLayout lyCare1;
    EditText etCareInput1;
    RadioButton rBtnSafety12;
    RadioButton rBtnCare21;
    RadioButton rBtnCare22;

    @Override
    int layoutId() {
        return R.layout.activity_new_patrol_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets each details field to match the initial choices, hidden unless its choice is
        // checked.
        showDetails();
    }

    /** A choice that asks for details shows their field (the care by whom, its choices). */
    public void onClick(View v) {
        // Any click rechecks every details field, so one handler serves all the choices.
        showDetails();
    }

    private void showDetails() {
        // In each pair, the second option asks for details.
        show(etSafetyInput1, rBtnSafety12);
        show(etSafetyInput2, rBtnSafety22);
        show(etSafetyInput3, rBtnSafety32);
        show(etDwellInput1, rBtnDwell12);
        show(etDwellInput2, rBtnDwell22);
        show(etDwellInput3, rBtnDwell32);
        // Care 1 is the exception: its first option shows the by-whom choices, and its second
        // shows the text field.
        show(lyCare1, rBtnCare11);
        show(etCareInput1, rBtnCare12);
        show(etCareInput2, rBtnCare22);
        show(etCareInput3, rBtnCare32);
        show(etCareInput4, rBtnCare42);
    }

    private static void show(View details, RadioButton when) {
        // GONE rather than INVISIBLE, so hidden details take no space. details() reads the
        // visibility to decide whether to send the text.
        details.setVisibility(when.isChecked() ? View.VISIBLE : View.GONE);
    }

    /** The number of the option checked (1 the first), "" when none is. */
    private static String chosen(RadioButton... options) {
        // The first checked option wins. With the third of four checked, the answer is "3". The
        // order of the arguments therefore sets the number sent.
        for (int i = 0; i < options.length; i++) {
            if (options[i].isChecked()) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    /** The details typed, when their field is shown. */
    private static String details(EditText field) {
        // Text typed before the answer was changed is not sent once its field is hidden.
        return field.getVisibility() == View.VISIBLE ? field.getText().toString() : "";
    }

    @Override
    void addAnswers(Map<String, String> params) {
        // Family state answers are free text, sent as typed.
        params.put("family_state1", etFamilyState1.getText().toString());
        params.put("family_state2", etFamilyState2.getText().toString());
        params.put("family_state3", etFamilyState3.getText().toString());
        params.put("health_state1", chosen(rBtnHealthState11, rBtnHealthState12, rBtnHealthState13, rBtnHealthState14));
        params.put("health_state2", chosen(rBtnHealthState21, rBtnHealthState22, rBtnHealthState23, rBtnHealthState24));
        params.put("health_state3", chosen(rBtnHealthState31, rBtnHealthState32, rBtnHealthState33, rBtnHealthState34));
        params.put("mental_state1", chosen(rBtnMentalState11, rBtnMentalState12, rBtnMentalState13, rBtnMentalState14));
        params.put("mental_state2", chosen(rBtnMentalState21, rBtnMentalState22, rBtnMentalState23, rBtnMentalState24));
        params.put("mental_state3", chosen(rBtnMentalState31, rBtnMentalState32, rBtnMentalState33, rBtnMentalState34));
        // rBtnSafety12 is declared apart from the other safety buttons but is option 2 here.
        params.put("safety_state1", chosen(rBtnSafety11, rBtnSafety12));
        params.put("safety_state1_input", details(etSafetyInput1));
        params.put("safety_state2", chosen(rBtnSafety21, rBtnSafety22));
        params.put("safety_state2_input", details(etSafetyInput2));
        params.put("safety_state3", chosen(rBtnSafety31, rBtnSafety32));
        params.put("safety_state3_input", details(etSafetyInput3));
        params.put("sanitary_state1", chosen(rBtnSanitary11, rBtnSanitary12));
        params.put("sanitary_state2", chosen(rBtnSanitary21, rBtnSanitary22));
        params.put("sanitary_state3", chosen(rBtnSanitary31, rBtnSanitary32));
        params.put("dwell_state1", chosen(rBtnDwell11, rBtnDwell12));
        params.put("dwell_state1_input", details(etDwellInput1));
        params.put("dwell_state2", chosen(rBtnDwell21, rBtnDwell22));
        params.put("dwell_state2_input", details(etDwellInput2));
        params.put("dwell_state3", chosen(rBtnDwell31, rBtnDwell32));
        params.put("dwell_state3_input", details(etDwellInput3));
        params.put("care_state1", chosen(rBtnCare11, rBtnCare12));
        // The by-whom choice is sent only while its choices are shown, that is, when the first
        // care option is checked.
        params.put("care_state1_child", lyCare1.getVisibility() == View.VISIBLE ? chosen(rBtnCare111, rBtnCare112, rBtnCare113) : "");
        params.put("care_state1_input", details(etCareInput1));
        params.put("care_state2", chosen(rBtnCare21, rBtnCare22));
        params.put("care_state2_input", details(etCareInput2));
        params.put("care_state3", chosen(rBtnCare31, rBtnCare32));
        params.put("care_state3_input", details(etCareInput3));
        params.put("care_state4", chosen(rBtnCare41, rBtnCare42));
        params.put("care_state4_input", details(etCareInput4));
    }
}
