package com.dalrotor.happiness2.home.survey.mmse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.Database.DataBaseLab;
import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMSE assessments captured without a network into the local database, then uploaded from the
 * offline list; an uploaded one leaves the database.
 */
public class MMSETest extends AppTestBase {

    @Before
    public void freshDatabase() {
        // the database's owner is a process-wide singleton; each test has a new application
        ReflectionHelpers.setStaticField(DataBaseLab.class, "sDataBaseLab", null);
    }

    /**
     * Uses a fixed age and year. Taps score boxes 1 to points, so the total equals points: 19 taps
     * show "总分：19". Then commits and waits for the save.
     */
    private static Activity capture(Activity main, String name, String degree, int points) throws Exception {
        FaceTesting.openTile(main, "MMSE评估");
        Activity form = Ui.follow(main);
        Ui.type(form, "et_name", name);
        Ui.type(form, "et_edution", degree);
        Ui.type(form, "et_age", "78");
        Ui.type(form, "et_record1", "2025");
        for (int i = 1; i <= points; i++) {
            Ui.click(form, "tv_score" + i);
        }
        assertEquals("总分：" + points, Ui.textOf(form, "textView5"));
        shadowOf(form).clickMenuItem(R.id.action_commit);
        Ui.settle();
        return form;
    }

    @Test
    public void anAssessmentIsKeptOfflineWithItsScoreAndResult() throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "MMSE评估");
        Activity empty = Ui.follow(main);
        // An empty form is refused on its name first, and nothing is kept.
        shadowOf(empty).clickMenuItem(R.id.action_commit);
        assertEquals("请输入姓名", Ui.latestToast());
        assertTrue(DataBaseLab.getDataBaseLab(empty).getMMSEBeanList().isEmpty());

        Activity form = capture(main, "郑秀兰", "小学", 19);
        assertTrue(form.isFinishing());
        // After a capture, the database holds exactly one row, with the score, the derived result
        // and the per-item scores as strings.
        List<MMSEBean> kept = DataBaseLab.getDataBaseLab(form).getMMSEBeanList();
        assertEquals(1, kept.size());
        assertEquals("19", kept.get(0).getAll_score());
        // The result is derived from the answers and kept with the score. 19 points here gives
        // this result, and 27 in the upload test gives "正常".
        assertEquals("认知功能障碍", kept.get(0).getResult());
        assertEquals("2025", kept.get(0).getNow_year());
        assertEquals("1", kept.get(0).getNow_year_score());
        assertEquals("0", kept.get(0).getTongue9_score());
    }

    @Test
    public void theKeptAssessmentsAreUploadedAndLeaveTheDevice() throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "MMSE离线数据");
        Activity offline = Ui.follow(main);
        Ui.click(offline, "btn_upload");
        // With nothing kept, uploading only shows a toast and asks for no confirmation.
        assertEquals("暂时没有数据", Ui.latestToast());

        capture(main, "郑秀兰", "初中", 27);
        // The offline list is opened again so that it reads the row just saved.
        FaceTesting.openTile(main, "MMSE离线数据");
        offline = Ui.follow(main);
        assertEquals(1, ((RecyclerView) offline.findViewById(R.id.rv_mmse_data)).getAdapter().getItemCount());
        assertEquals("27", Ui.textOf(offline, "tv_result"));
        Ui.click(offline, "btn_upload");
        // Uploading asks for confirmation first.
        Ui.choose("确定");
        Ui.settle();

        JsonObject uploaded = backend.records("mmse_assessments").get(0);
        assertEquals("郑秀兰", uploaded.get("name").getAsString());
        assertEquals("27", uploaded.get("all_score").getAsString());
        assertEquals("正常", uploaded.get("result").getAsString());
        // An uploaded assessment is deleted from the device.
        assertTrue(DataBaseLab.getDataBaseLab(offline).getMMSEBeanList().isEmpty());
    }
}
