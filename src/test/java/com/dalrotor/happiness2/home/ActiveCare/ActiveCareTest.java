package com.dalrotor.happiness2.home.ActiveCare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.Service.RadarActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

/**
 * Active care: the elders assigned as cards, an elder's care records, a new record, one record in
 * full; and the radar alarm tool the grid now opens.
 */
public class ActiveCareTest extends AppTestBase {

    /**
     * Text of tv_content in a row already laid out as a child of the list.
     */
    private static String content(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void anAssignedEldersCareIsRecordedAndListed() throws Exception {
        Activity home = login("zhangsan", "123456");
        Activity cards = Tiles.open(home, "主动关怀");
        ViewPager pager = cards.findViewById(R.id.viewPager);
        // Two assigned elders give two cards, and the first card is 王秀英.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("王秀英", Ui.textOf(cards, "tv_card_title"));

        Ui.click(pager.getChildAt(0).findViewById(R.id.bt_card));
        ActiveCareHistory history = (ActiveCareHistory) Ui.follow(cards);
        RecyclerView records = Tiles.laidOut(history.findViewById(R.id.rv_history));
        assertEquals(1, records.getChildCount());

        Ui.click(history, "bt_commit");
        // Committing with empty content is refused with a prompt.
        assertEquals("请填写关怀内容", Ui.latestToast());
        Ui.type(history, "et_content", "上门探望，协助整理房间");
        Ui.click(history, "iv_care_photo");
        Tiles.takePhoto(history);
        // Waits until files holds more than one record, so the photo upload has finished before
        // the commit.
        Ui.waitUntil(() -> !backend.records("files").isEmpty() && backend.records("files").size() > 1);
        // Lets the upload's result reach the main thread before committing.
        Ui.settle();
        Ui.click(history, "bt_commit");
        assertEquals("关怀记录已提交", Ui.latestToast());
        records = Tiles.laidOut(history.findViewById(R.id.rv_history));
        // The new record is listed first, above the older one.
        assertEquals("上门探望，协助整理房间", content(records, 0));
        assertEquals("电话问候，老人身体健康", content(records, 1));

        Ui.click(records.getChildAt(0));
        Activity detail = Ui.follow(history);
        assertEquals("上门探望，协助整理房间", Ui.textOf(detail, "tv_content"));
        Ui.click(detail, "iv_photo");
        // The photo opens the full-size viewer. Only the intent is inspected, so the class is
        // matched by name.
        assertEquals("com.dalrotor.happiness2.basic.views.BigImage", Ui.nextScreen(detail).getComponent().getClassName());
    }

    @Test
    public void theGridOpensTheRadarAlarmTool() throws Exception {
        Activity home = login("zhangsan", "123456");
        Activity radar = Tiles.open(home, "雷达报警");
        assertEquals(RadarActivity.class, radar.getClass());
        Ui.type(radar, "et_leidabosebeihao", "LD20230001");
        Ui.click(radar, "bt_baojing");
        assertEquals("请求成功", Ui.latestToast());
    }
}
