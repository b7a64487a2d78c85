package com.dalrotor.happiness2.home.tanfang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

/**
 * The worker's visit records, from the visit service (its own host; success is code 0).
 */
public class TanFangActivityTest extends AppTestBase {

    @Test
    public void theVisitRecordsOfTheWorkerAreListed() throws Exception {
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "探访记录");
        TanFangActivity visits = (TanFangActivity) Ui.follow(main);

        // The worker has two visit records.
        assertEquals(2, ((RecyclerView) visits.findViewById(R.id.rv_order)).getAdapter().getItemCount());
        // Row texts are matched as shown, including the leading space and the spaces around the
        // colon.
        Ui.find(visits, " 老人姓名 : 王秀英");
        Ui.find(visits, " 老人类型 : 高龄老人");
        Ui.find(visits, " 探访时间 : 2025-01-03 14:00:00");
        assertEquals("查询成功", Ui.latestToast());
    }
}
