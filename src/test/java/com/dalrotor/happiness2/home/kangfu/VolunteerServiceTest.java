package com.dalrotor.happiness2.home.kangfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.home.zhiyuanzheguanli.VolunteerServiceDetailActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * A volunteer's services: started from their items, ended with a photo or cancelled, each listed
 * under its status.
 */
public class VolunteerServiceTest extends AppTestBase {

    /**
     * Selects the tab and settles so the list switches, then lays out rv_record and returns the
     * service names in row order. Tab 0 holds services in progress, tab 1 finished ones and tab 2
     * cancelled ones.
     */
    private static List<String> services(Activity records, int tab) {
        TabLayout tabs = records.findViewById(R.id.sliding_tabs);
        tabs.selectTab(tabs.getTabAt(tab));
        Ui.settle();
        RecyclerView list = Tiles.laidOut(records.findViewById(R.id.rv_record));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_volunteer_service_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aServiceIsStartedAndEndedWithItsPhoto() throws Exception {
        Activity home = login("zhangsan", "123456");
        Tiles.tap(home, "志愿服务");
        ActivityController<VolunteerServiceRecordActivity> screen = QrTesting.follow(home);
        Activity records = screen.get();
        assertEquals(List.of("陪伴读报"), services(records, 0));
        assertEquals(List.of("社区义诊"), services(records, 1));

        shadowOf(records).clickMenuItem(R.id.action_start_service);
        Ui.settle();
        Ui.choose("陪伴读报");
        // Starting a service that is already in progress is refused with a toast and adds nothing.
        assertEquals("该服务正在进行中", Ui.latestToast());
        shadowOf(records).clickMenuItem(R.id.action_start_service);
        Ui.settle();
        Ui.choose("社区义诊");
        assertEquals("服务已开始", Ui.latestToast());
        // The newly started service is listed first.
        assertEquals(List.of("社区义诊", "陪伴读报"), services(records, 0));

        // Row 1 is now the older service, because the new one went to the top.
        Ui.click(Tiles.laidOut(records.findViewById(R.id.rv_record)).getChildAt(1));
        VolunteerServiceDetailActivity detail = (VolunteerServiceDetailActivity) Ui.follow(records);
        assertEquals("王秀英", Ui.textOf(detail, "tv_oldman_name"));
        Ui.click(detail, "btn_service");
        // A service can't be ended before its photo is uploaded; this tap only shows a toast.
        assertEquals("请先上传服务照片", Ui.latestToast());
        Ui.click(detail, "iv_select_image");
        Tiles.takePhoto(detail);
        Ui.click(detail, "btn_upload_photo");
        // The upload finishes later, so this waits for the button to read 已上传; ending the service
        // earlier would still be refused.
        Ui.waitUntil(() -> "已上传".contentEquals(((TextView) detail.findViewById(R.id.btn_upload_photo)).getText()));
        Ui.click(detail, "btn_service");
        assertEquals("服务已结束", Ui.latestToast());
        assertTrue(detail.isFinishing());

        // After resuming, the ended service has moved from the first tab to the front of the
        // finished tab.
        QrTesting.comeBack(screen);
        assertEquals(List.of("社区义诊"), services(records, 0));
        assertEquals(List.of("社区义诊", "陪伴读报"), services(records, 1));
    }

    @Test
    public void aServiceInProgressCanBeCancelledAndAFinishedOneOffersNoButtons() throws Exception {
        login("zhangsan", "123456");
        // Each Ui.start opens a new list, so the cancelled service shows without resuming a
        // screen.
        VolunteerServiceRecordActivity records = Ui.start(VolunteerServiceRecordActivity.class);
        Ui.click(Tiles.laidOut(records.findViewById(R.id.rv_record)).getChildAt(0));
        VolunteerServiceDetailActivity detail = (VolunteerServiceDetailActivity) Ui.follow(records);
        Ui.click(detail, "btn_cancelService");
        Ui.choose("确定");
        assertEquals("服务已取消", Ui.latestToast());
        assertEquals(List.of("陪伴读报"), services(Ui.start(VolunteerServiceRecordActivity.class), 2));

        Activity list = Ui.start(VolunteerServiceRecordActivity.class);
        // The result is ignored; the call only switches to the finished tab and lays the list out.
        services(list, 1);
        Ui.click(Tiles.laidOut(list.findViewById(R.id.rv_record)).getChildAt(0));
        Activity finished = Ui.follow(list);
        assertEquals("已完成", Ui.textOf(finished, "tv_service_status"));
        // A finished service hides the container that holds its action buttons.
        assertEquals(android.view.View.GONE, finished.findViewById(R.id.linearLayout3).getVisibility());
    }
}
