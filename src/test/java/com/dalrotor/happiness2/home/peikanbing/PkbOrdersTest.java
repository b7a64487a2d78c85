package com.dalrotor.happiness2.home.peikanbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The worker's accompany orders: the home's tabs (orders to take, transfers offered, orders under
 * way) and the worker's own orders by state.
 */
public class PkbOrdersTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    @After
    public void tearDown() {
        PKBHomeActivity.stopUpdateLocation(null);
    }

    @Test
    public void theHomeListsOrdersToTakeTransfersAndOrdersUnderWayAndMyOrdersKeepTheRest() throws Exception {
        PKBHomeActivity home = PkbTesting.openHome().get();
        // Each tab holds one order: tab 0 to take, tab 1 transfers offered, tab 2 under way.
        assertEquals(List.of("南京市玄武区北京东路45号1单元502室 → 待抢单"), PkbTesting.rows(home, 0));
        assertEquals(List.of("南京市建邺区江东中路2号 → 转单中"), PkbTesting.rows(home, 1));
        assertEquals(List.of("南京市鼓楼区中山路100号 → 进行中"), PkbTesting.rows(home, 2));

        PkbTesting.menu(home, "我的");
        Activity mine = Ui.follow(home);
        Ui.click(mine, "我的订单");
        Activity orders = Ui.follow(mine);
        // The worker's own orders: tab 0 under way, tab 1 finished, tab 2 empty.
        assertEquals(List.of("南京市鼓楼区中山路100号 → 进行中"), PkbTesting.rows(orders, 0));
        assertEquals(List.of("南京市秦淮区中华路8号 → 已完成"), PkbTesting.rows(orders, 1));
        assertEquals(List.of(), PkbTesting.rows(orders, 2));
    }

    private JsonObject order(String id) {
        for (JsonObject o : backend.records("pkb_orders")) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void aTakenOrderIsHandedToAnotherWorkerAndAnOrderHandedToMeIsTaken() throws Exception {
        PKBHomeActivity home = PkbTesting.openHome().get();
        // The order under way is order 2, which the transfer screen receives below.
        Ui.click(PkbTesting.tab(home, 2).getChildAt(0));
        JieDanActivity order = (JieDanActivity) Ui.follow(home);
        Ui.click(order, "bt_zhuandan");
        Activity transfer = Ui.follow(order);
        assertEquals("2", transfer.getIntent().getStringExtra("order_id"));
        Ui.click(transfer, "bt_zhuandan_search");
        // Searching with no keyword is refused.
        assertEquals("请输入姓名或手机号", Ui.latestToast());
        Ui.type(transfer, "et_zhuandan_keyword", "李");
        Ui.click(transfer, "bt_zhuandan_search");
        // Picking a worker and confirming sets order 2 to status 11 with worker 2 as the new
        // taker. The transfer screen then closes.
        Ui.click(transfer, "李客服 13800000002");
        Ui.choose("确定");
        assertTrue(transfer.isFinishing());
        assertEquals(11, order("2").get("oreder_status").getAsInt());
        assertEquals("2", order("2").get("change_user_id").getAsString());

        // the order another worker handed over: taken with the slider
        Ui.click(PkbTesting.tab(home, 1).getChildAt(0));
        JieDanActivity handed = (JieDanActivity) Ui.follow(home);
        assertEquals("转单中", Ui.textOf(handed, "tv_status"));
        PkbTesting.slide(handed);
        assertEquals("已接单，请前往老人地址", Ui.textOf(handed, "tv_status"));
        assertEquals(1, order("4").get("oreder_status").getAsInt());
        assertEquals("1", order("4").get("user_id").getAsString());
    }
}
