package com.dalrotor.happiness2.home.linyi;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Before;
import org.junit.Test;

/** Working the government-purchase orders from the home grid's 政府购买服务 tile. */
public class GovOrdersTest extends AppTestBase {

    GovServiceActivity gov;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        // The worker stands near the elder of order 3 and far from the elder of order 2 (助洁),
        // which is why starting order 2 is refused.
        GovTesting.nearLiGuohua();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "政府购买服务");
        gov = (GovServiceActivity) BedTesting.front(main);
    }

    @Test
    public void ordersAreStartedFinishedAndCancelledAndMoveBetweenTheTabs() {
        View waiting = row(GovTesting.page(gov, 0), R.id.tv_item_name, "助餐配送");
        Ui.click(waiting.findViewById(R.id.bt_start));
        // Starting a waiting order asks for confirmation first. For these orders the status goes 1
        // waiting, 2 in service, 3 finished, 4 cancelled.
        Ui.choose("开始");
        assertEquals("2", str(record(backend, "gov_orders", "id", "1"), "order_status"));
        row(GovTesting.page(gov, 1), R.id.tv_item_name, "助餐配送");

        View inService = row(GovTesting.page(gov, 1), R.id.tv_item_name, "上门测血压");
        Ui.click(inService.findViewById(R.id.bt_start));
        // On the default route, bt_start on an order in service finishes it from a dialog instead
        // of opening a screen.
        Ui.choose("完成");
        assertEquals("3", str(record(backend, "gov_orders", "id", "3"), "order_status"));
        row(GovTesting.page(gov, 2), R.id.tv_item_name, "上门测血压");

        View far = row(GovTesting.page(gov, 0), R.id.tv_item_name, "助洁");
        Ui.click(far.findViewById(R.id.bt_cancel));
        QrTesting.typeInDialog("老人住院");
        Ui.choose("确定取消");
        assertEquals("4", str(record(backend, "gov_orders", "id", "2"), "order_status"));
        row(GovTesting.page(gov, 3), R.id.tv_note, "取消原因：老人住院");
        // One waiting order was started and the other cancelled, so page 0 is empty.
        assertEquals(0, BedTesting.rows(GovTesting.page(gov, 0)));
    }

    @Test
    public void startingFarFromTheElderIsRefused() {
        View far = row(GovTesting.page(gov, 0), R.id.tv_item_name, "助洁");
        Ui.click(far.findViewById(R.id.bt_start));

        // The distance refusal comes before any dialog, and the status stays 1.
        assertTrue(Ui.latestToast().startsWith("您不在可服务范围内"));
        assertEquals(null, Ui.openDialog(gov));
        assertEquals("1", str(record(backend, "gov_orders", "id", "2"), "order_status"));
    }
}
