package com.dalrotor.happiness2.home.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Patrol visit records: the home-visit form with its answers, the short form with the visit's
 * contents, what was found and how it was dealt with.
 */
public class PatrolTest extends AppTestBase {

    /**
     * Commit is a toolbar menu item, not a button. Settling lets its request finish before the
     * toast is read.
     */
    private static void commit(Activity form) {
        shadowOf(form).clickMenuItem(R.id.action_commit_patrol);
        Ui.settle();
    }

    @Test
    public void aHomeVisitIsRecordedWithItsAnswersAndHandling() throws Exception {
        Activity home = login("zhangsan", "123456");
        NewPatrolServiceActivity form = (NewPatrolServiceActivity) Tiles.open(home, "入户巡访");
        commit(form);
        // An empty form is refused.
        assertEquals("请填写巡访情况", Ui.latestToast());

        Ui.type(form, "et_family_state1", "独居，子女在外地");
        Ui.click(form, "rBtn_health_state12");
        Ui.click(form, "rBtn_mental_state11");
        // an answer that asks for details shows their field
        assertEquals(View.GONE, form.findViewById(R.id.et_safety_input_1).getVisibility());
        Ui.click(form, "rBtn_safety_12");
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_safety_input_1).getVisibility());
        Ui.type(form, "et_safety_input_1", "电线老化");
        Ui.click(form, "rBtn_care_11");
        // This care answer reveals its sub-answers, one of which is then picked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ly_care_1).getVisibility());
        Ui.click(form, "rBtn_care_112");

        // a quick phrase fills the finding
        ((Spinner) form.findViewById(R.id.sp_quick)).setSelection(2);
        Ui.idle();
        assertEquals("家中存在用电安全隐患", Ui.textOf(form, "etWenTi"));
        // Turning the switch on shows the handling result, which then becomes required.
        Ui.click(form, "sw");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_result).getVisibility());
        commit(form);
        assertEquals("请填写处置结果", Ui.latestToast());
        Ui.type(form, "etResult", "已联系社区电工更换电线");
        commit(form);
        assertEquals("巡访记录已提交", Ui.latestToast());
        assertTrue(form.isFinishing());

        JsonObject patrol = backend.records("patrols").get(0);
        assertEquals("独居，子女在外地", patrol.get("family_state1").getAsString());
        // Each stored answer matches the button's last digit: rBtn_safety_12 gives 2,
        // rBtn_care_112 gives a sub-answer of 2.
        assertEquals("2", patrol.get("health_state1").getAsString());
        assertEquals("2", patrol.get("safety_state1").getAsString());
        assertEquals("电线老化", patrol.get("safety_state1_input").getAsString());
        assertEquals("1", patrol.get("care_state1").getAsString());
        assertEquals("2", patrol.get("care_state1_child").getAsString());
        // Status is 1 with the switch on and a result given. The short form below, with no result,
        // sends 0.
        assertEquals("1", patrol.get("status").getAsString());
        assertEquals("已联系社区电工更换电线", patrol.get("result").getAsString());
    }

    @Test
    public void theShortFormSendsTheContentsTickedAndItsPhotos() throws Exception {
        Activity home = login("zhangsan", "123456");
        NewPatrolServiceTwoActivity form = (NewPatrolServiceTwoActivity) Tiles.open(home, "巡访登记");
        RecyclerView contents = Tiles.laidOut(form.findViewById(R.id.rv_content));
        // Rows 0 and 2 ticked below are sent as ids "1,3".
        assertEquals(3, contents.getChildCount());
        Ui.click(contents.getChildAt(0));
        Ui.click(contents.getChildAt(2));
        Ui.type(form, "etWenTi", "老人需要助餐服务");
        Ui.click(form, "addPhoto");
        Tiles.takePhoto(form);
        RecyclerView photos = form.findViewById(R.id.photoList);
        // The photo is added asynchronously. Wait for it before committing so its id is sent.
        Ui.waitUntil(() -> photos.getAdapter().getItemCount() == 1);
        commit(form);
        assertEquals("巡访记录已提交", Ui.latestToast());

        JsonObject patrol = backend.records("patrols").get(0);
        assertEquals("1,3", patrol.get("visit_ids").getAsString());
        assertEquals("0", patrol.get("status").getAsString());
        assertTrue(!patrol.get("question_photo_ids").getAsString().isEmpty());
    }
}
