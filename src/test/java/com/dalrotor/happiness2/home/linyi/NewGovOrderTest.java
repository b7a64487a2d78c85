/*
 * Drives the new government-order screen end to end on Robolectric, checking the screens and the
 * backend records the app leaves behind. A shared helper logs in, opens the government-services
 * tile and picks the new-order menu item, and the tests then follow or build the screen that item
 * starts. One test walks the start button's checks until an order is accepted, then finds it in
 * the backend and on the first list page. Another destroys the screen before its service items
 * reply, and the last logs in as a worker with no bound elders.
 */
package com.dalrotor.happiness2.home.linyi;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A new government order from the order list's menu (新增订单). */
public class NewGovOrderTest extends AppTestBase {

    /** Logs in by Li Guohua's home and asks the government orders for a new one (新增订单). */
    private GovServiceActivity openNewOrder() throws Exception {
        // The QR state is reset, location granted and the position placed near the elder's home
        // before login, so everything opened afterwards starts from that setup.
        QrTesting.fresh();
        grantAndLocate();
        GovTesting.nearLiGuohua();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "政府购买服务");
        // The screen the tile started is taken from the front and cast, so the test fails at this
        // point if some other screen came up.
        GovServiceActivity gov = (GovServiceActivity) BedTesting.front(main);
        shadowOf(gov).clickMenuItem(R.id.gov_new_order);
        return gov;
    }

    @Test
    public void anOrderForABoundElderWithItemsFromTheCartShowsAmongTheWaitingOrders() throws Exception {
        GovServiceActivity gov = openNewOrder();
        ActivityController<NewGovOrderActivity> screen = QrTesting.follow(gov);
        NewGovOrderActivity order = screen.get();
        Button start = ReflectionHelpers.getField(order, "mBtStartService");

        // Start is pressed before each choice, which checks the order of the checks: the elder is
        // required first, then a service item, and only after both does the order go through.
        Ui.click(start);
        assertEquals("请选择老人", Ui.latestToast());
        Ui.click(order, "ll_choose_oldman");
        Ui.choose("李国华");
        // Choosing the elder fills the screen's amount (200) and time (10) before any item is
        // picked.
        assertEquals("200", Ui.textOf(order, "tv_money1"));
        assertEquals("10", Ui.textOf(order, "tv_time"));
        Ui.click(start);
        assertEquals("请选择服务项目", Ui.latestToast());

        // The item list is laid out first so that its rows exist; the row named 助餐配送 is found and
        // its own button pressed, and the cart count of 1 confirms one item was added.
        Ui.click(row(BedTesting.laidOut(order.findViewById(R.id.rv_item)), R.id.tv_name, "助餐配送")
                .findViewById(R.id.bt_start_service));
        assertEquals("1", Ui.textOf(order, "bt_service_number"));
        Ui.click(start);

        assertTrue(order.isFinishing());
        // The new order is looked up by id 6 in the backend's records, and the asserts tie it to
        // elder 2, the chosen item and status 1.
        com.google.gson.JsonObject added = record(backend, "gov_orders", "id", "6");
        assertEquals("2", str(added, "oldman_id"));
        assertEquals("助餐配送", str(added, "item_name"));
        assertEquals("1", str(added, "order_status"));
        QrTesting.close(screen);
        // The returned row is not used; the call only finds, on the first page, the row whose
        // order number matches the new id 6.
        row(GovTesting.page(gov, 0), R.id.tv_order_number, "订单编号：GOV100006");
    }

    /** The worker leaves the screen before its service items come back. */
    @Test
    public void leavingBeforeTheServiceItemsComeBackIsNoCrash() throws Exception {
        GovServiceActivity gov = openNewOrder();
        // The screen is only created and never resumed; the reply to its request is let through
        // and the screen destroyed, and the test passes if settling afterwards throws nothing.
        ActivityController<NewGovOrderActivity> screen = Robolectric.buildActivity(
                NewGovOrderActivity.class, Ui.nextScreen(gov)).create();
        Ui.answered();
        screen.destroy();
        Ui.settle();
    }

    /** A worker with no elders bound for government services is told so on choosing the elder. */
    @Test
    public void aWorkerWithNoBoundEldersIsToldSo() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        login("callcenter", "123456");
        // setup() runs the screen through its lifecycle with no intent extras, since choosing an
        // elder here needs no other input.
        NewGovOrderActivity order = Robolectric.buildActivity(NewGovOrderActivity.class).setup().get();
        Ui.click(order, "ll_choose_oldman");
        assertEquals("暂无老人", Ui.latestToast());
    }
}
