package com.dalrotor.happiness2.profiles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class WorkTimeActivityTest extends AppTestBase {

    private Activity workTime;

    @Before
    public void openAttendance() throws Exception {
        grantAndLocate();
        Activity home = login("zhangsan", "123456");
        Ui.choose("本机测试线路");
        ((NavigationView) Ui.find(home, "nav_view")).getMenu().performIdentifierAction(R.id.nav_attendance, 0);
        workTime = Ui.follow(home);
    }

    private JSONArray records(String path) throws Exception {
        String[] body = new String[1];
        OkHttpUtils.post().url(path).params(MathUtil.getParams("from=app", "user_id=1", "service_id=1"))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        body[0] = response;
                    }
                });
        Ui.settle();
        return new JSONObject(body[0]).getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void clockInThenOutAtTheCurrentPosition() throws Exception {
        assertEquals("08:30-17:30", Ui.textOf(workTime, "tv_today_gowork_time"));

        Ui.click(workTime, "签到");
        Ui.choose("确定");
        assertEquals("签退", Ui.textOf(workTime, "bt_is_checkin"));

        Ui.click(workTime, "签退");
        Ui.choose("确定");
        assertEquals("已完成", Ui.textOf(workTime, "bt_is_checkin"));

        JSONArray list = records(HttpApi.GET_WORD_RECORD());
        assertEquals(2, list.length());
        assertEquals("2", list.getJSONObject(0).getString("state"));
        assertEquals("32.0584,118.7965", list.getJSONObject(1).getString("address"));
    }

    @Test
    public void theEveningShiftClocksInUnderItsOwnId() throws Exception {
        RecyclerView shifts = (RecyclerView) Ui.find(workTime, "rv_normal_worktime");
        assertEquals("18:00-21:00", ((TextView) shifts.getChildAt(1).findViewById(R.id.tv_today_gowork_time)).getText().toString());
        Ui.click(shifts.getChildAt(1).findViewById(R.id.bt_is_checkin));
        Ui.choose("确定");

        String shift = backend.records("work_records").get(0).get("attendance_user_id").getAsString();
        String time = null;
        for (JsonObject w : backend.records("work_times")) {
            if (w.get("id").getAsString().equals(shift)) {
                time = w.get("time").getAsString();
            }
        }
        assertEquals("18:00-21:00", time);
    }

    @Test
    public void overtimeIsReported() throws Exception {
        Ui.click(workTime, "bt_overwork");
        Ui.type(workTime, "et_start_time", "2026-12-12 18:00");
        Ui.type(workTime, "et_end_time", "2026-12-12 20:30");
        Ui.type(workTime, "et_note", "盘点");
        Ui.choose("提交");

        assertEquals("加班已提交", Ui.latestToast());
        assertEquals("2026-12-12 18:00 - 2026-12-12 20:30", records(HttpApi.GET_OVER_TIME()).getJSONObject(0).getString("record_time"));
    }
}
