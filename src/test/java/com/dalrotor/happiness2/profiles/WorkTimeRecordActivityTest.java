package com.dalrotor.happiness2.profiles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class WorkTimeRecordActivityTest extends AppTestBase {

    private static String row(Activity screen, String list, int position, int id) {
        RecyclerView rows = (RecyclerView) Ui.find(screen, list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theWeekAndTheRecordsMadeShow() throws Exception {
        grantAndLocate();
        Activity home = login("zhangsan", "123456");
        Ui.choose("本机测试线路");
        ((NavigationView) Ui.find(home, "nav_view")).getMenu().performIdentifierAction(R.id.nav_attendance, 0);
        Activity workTime = Ui.follow(home);
        Ui.click(workTime, "签到");
        Ui.choose("确定");
        Ui.click(workTime, "bt_overwork");
        Ui.type(workTime, "et_start_time", "2026-12-12 18:00");
        Ui.type(workTime, "et_end_time", "2026-12-12 20:30");
        Ui.choose("提交");

        Ui.click(workTime, "rl_worktime");
        Activity records = Ui.follow(workTime);
        assertEquals("08:30-17:30\n18:00-21:00", Ui.textOf(records, "tv_1_worktime"));
        assertEquals("08:30-17:30\n18:00-21:00", Ui.textOf(records, "tv_7_worktime"));

        assertEquals(1, ((RecyclerView) Ui.find(records, "rv_worktimerecord")).getAdapter().getItemCount());
        assertEquals("已签到", row(records, "rv_worktimerecord", 0, R.id.tv_state));
        assertEquals("32.0584,118.7965", row(records, "rv_worktimerecord", 0, R.id.tv_address));
        assertEquals("2026-12-12 18:00 - 2026-12-12 20:30", row(records, "rv_overtimerecord", 0, R.id.tv_time));
    }
}
