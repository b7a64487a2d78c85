package com.dalrotor.happiness2.home.hmqrservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The two scan-only screens, which nothing in the app opens: an order made straight from an
 * elder's code, and an order ended by choosing its items and scanning the elder's code.
 */
public class QrScanOrderTest extends AppTestBase {

    private final QrTesting services = new QrTesting();

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        // The scan-only screens are opened directly, so the login the home grid would do happens
        // here.
        login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        services.stopServices();
    }

    @Test
    public void scanningAnElderSCodeStartsAnOrderForThem() throws Exception {
        // It is built without an intent because nothing in the app starts it.
        NewQRGetOldmanActivity screen = Robolectric.buildActivity(NewQRGetOldmanActivity.class).setup().get();
        Ui.settle();
        // A latitude of 0 is what the map reports before any real fix, so the test waits past it.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> screen.aMap.getMyLocation() != null
                && screen.aMap.getMyLocation().getLatitude() != 0);

        QrTesting.scan(screen, QrTesting.elderCode("{\"order_type\":\"1\",\"id_card\":\"320102194208150034\"}", "QR_KEY_PLACEHOLDER"));
        Ui.click(screen, "bt_start_service");
        Ui.choose("开始");

        assertTrue(screen.isFinishing());
        List<JsonObject> orders = backend.records("qr_orders");
        // The newest record is the order this scan created.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("2", order.get("oldman_id").getAsString());
        assertEquals(1, order.get("order_status").getAsInt());
        // No item was chosen on this screen, so the order has no item abbreviations.
        assertEquals("", order.get("item_abbr").getAsString());
        Intent tracking = QrTesting.lastStarted(screen, QRGPSService.class);
        assertEquals(order.get("order_id").getAsString(), tracking.getStringExtra("id"));
    }

    @Test
    public void anOrderEndsWithTheItemsChosenOnceTheElderSCodeIsScanned() throws Exception {
        // the order in service (李国华's) is tracked, so the position is at hand
        QrOrdersTest.openOrders();
        // The seeded order's tracking service must run for fixes to reach AppContext.la.
        services.runStartedServices();
        QrTesting.fix(QrTesting.LAT, QrTesting.LON);

        // The home position given here lies near LAT/LON, so the worker is in range.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRServiceActivity.class)
                .putExtra("order_id", "1")
                .putExtra("id_card", "320102194208150034")
                .putExtra("oldmanLa", "32.0578")
                .putExtra("oldmanLo", "118.7986")
                .putExtra("ids", "");
        ActivityController<QRServiceActivity> controller = Robolectric.buildActivity(QRServiceActivity.class, intent).setup();
        QRServiceActivity end = controller.get();
        Ui.settle();
        Ui.click(end, "助餐服务");
        // 康养服务 is tapped but not listed; tv_service joins names with a full-width comma, while
        // item_abbr below uses an ASCII one.
        Ui.click(end, "康养服务");
        Ui.click(end, "健康咨询");
        assertEquals("助餐服务，健康咨询", Ui.textOf(end, "tv_service"));

        Ui.click(end, "bt_end_service");
        // AppContext.la was reset to "0.0" by fresh(), so this waits for a real fix.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> !"0.0".equals(AppContext.la));
        // someone else's code is refused
        QrTesting.scan(end, QrTesting.elderCode("{\"order_type\":\"1\",\"id_card\":\"320102194503120022\"}", "XXTEA_KEY_PLACEHOLDER"));
        // A code whose id_card differs from the intent's is refused, and the screen stays open.
        assertEquals("二维码错误", Ui.latestToast());
        assertFalse(end.isFinishing());

        // After a refusal the scanner has to be started again.
        Ui.click(end, "bt_end_service");
        QrTesting.scan(end, QrTesting.elderCode("{\"order_type\":\"1\",\"id_card\":\"320102194208150034\"}", "XXTEA_KEY_PLACEHOLDER"));
        Ui.choose("确认");
        assertTrue(end.isFinishing());
        // Record 0 is order "1", the one passed in the intent.
        JsonObject order = backend.records("qr_orders").get(0);
        assertEquals(2, order.get("order_status").getAsInt());
        assertEquals("ZC,JKZX", order.get("item_abbr").getAsString());
        assertEquals("助餐服务，健康咨询", order.get("service_item_name").getAsString());
    }
}
