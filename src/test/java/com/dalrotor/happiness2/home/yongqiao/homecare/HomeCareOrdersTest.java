package com.dalrotor.happiness2.home.yongqiao.homecare;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Before;
import org.junit.Test;

/** Working the home-care orders from the home grid's 居家养老订单 tile, online and offline. */
public class HomeCareOrdersTest extends AppTestBase {

    /**
     * Set in setUp, logged in, for each test.
     */
    Activity main;

    @Before
    public void setUp() throws Exception {
        // Every test starts with location granted and the worker placed near the elder with the
        // second ID card.
        grantAndLocate();
        HomeCareTesting.nearLi();
        main = login("zhangsan", "123456");
    }

    @Test
    public void onlineOrdersAreStartedFinishedAndCancelled() throws Exception {
        HomeCareOrderActivity orders = HomeCareTesting.orders(main);
        Ui.click(HomeCareTesting.order(orders, 0, "助洁").findViewById(R.id.bt_start));
        // Starting sets status 2 and moves the order to tab 1, where its button ends the service.
        // Finishing sets 3 and moves it to tab 2.
        Ui.choose("开始");
        assertEquals("2", str(record(backend, "homecare_orders", "id", "1"), "order_status"));

        View inService = HomeCareTesting.order(orders, 1, "助洁");
        assertEquals("结束服务", ((android.widget.Button) inService.findViewById(R.id.bt_start)).getText().toString());
        Ui.click(inService.findViewById(R.id.bt_start));
        Ui.choose("完成");
        assertEquals("3", str(record(backend, "homecare_orders", "id", "1"), "order_status"));
        HomeCareTesting.order(orders, 2, "助洁");

        // Cancelling asks for a reason. It is stored as the note and shown on tab 3 with a prefix.
        Ui.click(HomeCareTesting.order(orders, 0, "上门测血压").findViewById(R.id.bt_cancel));
        QrTesting.typeInDialog("老人住院");
        Ui.choose("确定取消");
        assertEquals("老人住院", str(record(backend, "homecare_orders", "id", "2"), "note"));
        BedTesting.row(HomeCareTesting.page(orders, 3), R.id.tv_note, "取消原因：老人住院");
        // the price goes back to 王秀英's card
        assertEquals("45.50", str(record(backend, "elders", "oldman_id", "1"), "card_balance"));
    }

    @Test
    public void offlineOrdersAreKeptOnTheDeviceAndFinishedThere() throws Exception {
        // online once: the items and the worker's elders are kept for offline work
        HomeCareOrderActivity online = HomeCareTesting.orders(main);
        // The online screen is closed so that the next orders screen starts with the network
        // already off.
        online.finish();
        HomeCareTesting.network(false);

        HomeCareOrderActivity orders = HomeCareTesting.orders(main);
        // Without a network, the first tab's title says it is offline.
        assertEquals("服务中（离线）", ((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.tl_bed)).getTabAt(0).getText().toString());
        NewHomeCareOrderActivity screen = HomeCareTesting.newOrder(orders);
        HomeCareTesting.scanElder(screen, HomeCareTesting.LI);
        assertEquals("李国华", Ui.textOf(screen, "tv_name"));
        HomeCareTesting.add(screen, "助洁");
        HomeCareTesting.add(screen, "助浴");
        HomeCareTesting.start(screen);
        assertTrue(screen.isFinishing());
        // The server's order count before offline work. If it is unchanged at the end, nothing was
        // sent.
        int before = backend.records("homecare_orders").size();

        HomeCareTesting.page(orders, 1);
        View kept = HomeCareTesting.order(orders, 0, "助洁");
        assertEquals("李国华", ((android.widget.TextView) kept.findViewById(R.id.tv_name)).getText().toString());
        // Starting once with two items in the cart keeps two orders, one per item.
        assertEquals(2, BedTesting.rows(HomeCareTesting.page(orders, 0)));
        // finished on the device at once
        Ui.click(kept.findViewById(R.id.bt_start));
        // The finished order moves to tab 1.
        HomeCareTesting.order(orders, 1, "助洁");
        Ui.click(HomeCareTesting.order(orders, 0, "助浴").findViewById(R.id.bt_cancel));
        Ui.choose("确定取消");
        // The offline cancel needs no typed reason and removes the order from tab 0.
        assertEquals(0, BedTesting.rows(HomeCareTesting.page(orders, 0)));
        assertEquals(before, backend.records("homecare_orders").size());
    }
}
