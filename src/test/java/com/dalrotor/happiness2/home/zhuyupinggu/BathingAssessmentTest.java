package com.dalrotor.happiness2.home.zhuyupinggu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bathing-assistance assessments: the list, a new assessment of an elder (every item chosen, three
 * signatures with their dates) and an assessment edited.
 */
public class BathingAssessmentTest extends AppTestBase {

    /**
     * Each name is the stem of a radio group, rb_<item>_assess_<n>. The eleven of them cover every
     * item the form scores.
     */
    private static final String[] ITEMS = {"age", "adorn", "dress", "fecal_control", "urination_control", "lavatory",
            "walk", "fall_history", "sensation", "disease", "medicine"};

    private static Activity openList() throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "助浴评估");
        return Ui.follow(main);
    }

    private static void pickDate(Activity form, String button, int year, int month, int day) {
        Ui.click(form, button);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so callers pass 1-12 and this subtracts one.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener write the chosen date onto its button before the next step.
        Ui.idle();
    }

    private static int rows(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_zypg)).getAdapter().getItemCount();
    }

    @Test
    public void aNewAssessmentIsSavedAndListed() throws Exception {
        Activity list = openList();
        // The list starts with one assessment, 马永福's, on page 1.
        assertEquals(1, rows(list));
        assertEquals("当前第1页", Ui.textOf(list, "tv_current_page"));
        Ui.click(list, "bt_new");
        Activity form = Ui.follow(list);

        // Committing with no elder chosen is refused before anything else is checked.
        Ui.click(form, "bt_commit");
        assertEquals("请选择老人", Ui.latestToast());

        Ui.click(form, "bt_choose_oldman");
        Ui.type(form, "et_input", "郑秀兰");
        Ui.choose("确定");
        // The search result entry is "name : id card". Picking it fills et_id_card.
        Ui.choose("郑秀兰 : 320102194707070027");
        assertEquals("320102194707070027", Ui.textOf(form, "et_id_card"));
        pickDate(form, "bt_choose_evaluation_time", 2025, 3, 5);
        Ui.type(form, "et_evaluation_num", "ZY-2025-002");
        for (String item : ITEMS) {
            // Option 2 on all eleven items gives the saved score of 22.
            Ui.click(form, "rb_" + item + "_assess_2");
        }
        // Each row holds the name field, the name, the date button and the sign button, for the
        // assessor, the messenger and the family.
        String[][] signers = {{"et_assessor_name", "张三", "bt_assessor_name_date", "bt_assessor_name_sign"},
                {"et_messenger_name", "郑明", "bt_choose_messenger_time", "bt_messenger_sign"},
                {"et_family_name", "郑明", "bt_choose_family_time", "bt_family_sign"}};
        for (String[] signer : signers) {
            Ui.type(form, signer[0], signer[1]);
            pickDate(form, signer[2], 2025, 3, 5);
            Ui.click(form, signer[3]);
            // The signature is drawn only after its sign button opens the pad.
            FaceTesting.sign(form);
        }
        Ui.click(form, "bt_commit");
        assertEquals("添加成功", Ui.latestToast());
        assertTrue(form.isFinishing());

        // Index 1, because index 0 is the assessment that was already there.
        JsonObject saved = backend.records("bathing_evaluations").get(1);
        // 13 is 郑秀兰's elder id on the backend.
        assertEquals("13", saved.get("oldman_id").getAsString());
        assertEquals("ZY-2025-002", saved.get("evaluation_num").getAsString());
        assertEquals("22", saved.get("assessment_score").getAsString());
        assertEquals("中度", saved.get("assessment_level").getAsString());

        Activity again = openList();
        assertEquals(2, rows(again));
        assertEquals("郑秀兰", Ui.textOf(again, "郑秀兰"));
    }

    @Test
    public void aTappedAssessmentIsLoadedChangedAndSaved() throws Exception {
        Activity list = openList();
        Ui.click(list, "马永福");
        Activity form = Ui.follow(list);
        assertEquals("ZY-2025-001", Ui.textOf(form, "et_evaluation_num"));
        assertEquals("马永福", Ui.textOf(form, "bt_choose_oldman"));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_age_assess_3)).isChecked());
        assertEquals("张三", Ui.textOf(form, "et_assessor_name"));

        Ui.click(form, "rb_walk_assess_4");
        Ui.click(form, "bt_commit");
        assertEquals("修改成功", Ui.latestToast());
        List<JsonObject> rows = backend.records("bathing_evaluations");
        // Editing updates the row in place, so there is still only one.
        assertEquals(1, rows.size());
        assertEquals(4, rows.get(0).get("walk_assess").getAsInt());
        // The score is recomputed on save: walk at option 4 brings it to 20.
        assertEquals("20", rows.get(0).get("assessment_score").getAsString());
    }
}
