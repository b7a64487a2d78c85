package com.dalrotor.happiness2.home.hmstatistical;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The worker's service statistics and the orders behind a card.
 */
public class HMStatisticalTest extends AppTestBase {

    /**
     * Lays the grid out at a fixed 480x3000 so RecyclerView creates its card views. Without this
     * layout pass getChildCount() is 0 and the map stays empty.
     */
    private static Map<String, String> cards(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 3000);
        // The LinkedHashMap keeps the cards in screen order. If two cards had the same title, only
        // the later card's number would be kept.
        Map<String, String> cards = new LinkedHashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            cards.put(((TextView) card.findViewById(R.id.tv_title)).getText().toString(),
                    ((TextView) card.findViewById(R.id.tv_number)).getText().toString());
        }
        return cards;
    }

    @Test
    public void theCardsCountFinishedOrdersAndACardOpensItsOrders() throws Exception {
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "服务统计");
        HMStatisticalActivity stats = (HMStatisticalActivity) Ui.follow(main);

        // one order finished (in 2025): an hour with 王秀英
        Map<String, String> cards = cards(stats.findViewById(R.id.rv_data));
        assertEquals("0", cards.get("当日服务次数"));
        assertEquals("0", cards.get("本月服务次数"));
        assertEquals("1", cards.get("总服务次数"));
        assertEquals("1", cards.get("总服务人数"));
        assertEquals("1", cards.get("总服务时长(小时)"));

        // There is only one finished order, so its list has a single page and asking for the next
        // page only shows a toast.
        Ui.click(stats, "总服务次数");
        HMStatisticalListActivity list = (HMStatisticalListActivity) Ui.follow(stats);
        assertEquals("当前第1页", Ui.textOf(list, "tv_current_page"));
        Ui.find(list, "王秀英");
        Ui.find(list, "助餐服务，健康咨询");
        Ui.click(list, "bt_next_page");
        assertEquals("已是最后一页", Ui.latestToast());
    }
}
