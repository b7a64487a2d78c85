package com.dalrotor.happiness2.home.hmqrservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Starting a QR service order: the elder found by scanning their code (or by name), the worker's
 * position checked against the elder's home, the items chosen, the order started.
 */
public class QrStartOrderTest extends AppTestBase {

    /** The key this screen decrypts elder codes with, as the code has it. */
    static final String KEY = "YOUR_XXTEA_KEY";
    /**
     * id_card of the seeded elder whose home is near LAT/LON.
     */
    static final String LI_GUOHUA = "320102194208150034";

    private final QrTesting services = new QrTesting();

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    @After
    public void tearDown() {
        services.stopServices();
    }

    /**
     * From the orders' menu (新增), with the device's position reported until the scanner opens
     * (the open order's tracking keeps the satellite fix at hand, as on a phone).
     */
    private ActivityController<QRGetOldmanActivity> openStartScreen(QrServiceHomeActivity home) throws Exception {
        // The list's tracking service has to run before the screen opens, so a satellite fix is
        // already held when the screen asks for a position.
        services.runStartedServices();
        QrTesting.fix(QrTesting.LAT, QrTesting.LON);
        shadowOf(home).clickMenuItem(R.id.action_add_bed_order);
        ActivityController<QRGetOldmanActivity> start = QrTesting.follow(home);
        // The scanner starts only once a position has arrived, so fixes are fed until the screen
        // starts its next activity.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> shadowOf(start.get()).peekNextStartedActivity() != null);
        return start;
    }

    private static String code(String orderType, String idCard) {
        // The JSON is built by concatenation, so neither argument may contain a quote.
        return QrTesting.elderCode("{\"order_type\":\"" + orderType + "\",\"id_card\":\"" + idCard + "\"}", KEY);
    }

    /** Picks 单人, 助洁服务 of 基本服务 and, when given, an item of 康养服务. */
    private static void chooseItems(QRGetOldmanActivity start, String wellness) {
        Ui.click(start, "单人");
        Ui.click(start, "助洁服务");
        if (wellness != null) {
            Ui.click(start, "康养服务");
            Ui.click(start, wellness);
        }
    }

    @Test
    public void scanningAnElderInRangeStartsAnOrderWithTheChosenItems() throws Exception {
        ActivityController<QrServiceHomeActivity> list = QrOrdersTest.openOrders();
        QrServiceHomeActivity home = list.get();
        ActivityController<QRGetOldmanActivity> screen = openStartScreen(home);
        QRGetOldmanActivity start = screen.get();

        QrTesting.scan(start, code("1", LI_GUOHUA));
        assertEquals("姓名：李国华", Ui.textOf(start, "tv_name"));
        assertEquals("类别：A类", Ui.textOf(start, "tv_type"));
        assertEquals("余额:860.00", Ui.textOf(start, "tv_balance"));

        chooseItems(start, "康复按摩");
        // 2 counts 助洁服务 and the wellness item.
        assertEquals("2", Ui.textOf(start, "bt_service_number"));
        Ui.click(start, "bt_start_service");
        Ui.choose("开始");

        assertTrue(start.isFinishing());
        List<JsonObject> orders = backend.records("qr_orders");
        JsonObject order = orders.get(orders.size() - 1);
        // Three orders are seeded, so the new one gets id 4.
        assertEquals("4", order.get("order_id").getAsString());
        assertEquals("2", order.get("oldman_id").getAsString());
        assertEquals("ZJ,KFAM", order.get("item_abbr").getAsString());
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals(32.0563, order.get("start_lat").getAsDouble(), 0.01);
        // its tracking starts, and the list shows it
        Intent tracking = QrTesting.lastStarted(start, QRGPSService.class);
        assertEquals("4", tracking.getStringExtra("id"));
        assertEquals("add", tracking.getStringExtra("type"));
        QrTesting.close(screen);
        QrTesting.comeBack(list);
        // The new order joins the seeded in-service one for the same elder, so the name appears
        // twice.
        assertEquals(List.of("李国华", "李国华"), QrOrdersTest.elders(home, 0));
    }

    @Test
    public void anOrderIsRefusedOutOfRangeWithoutBothKindsOfItemOrForAnElderNotPaidFor() throws Exception {
        QrServiceHomeActivity home = QrOrdersTest.openOrders().get();

        // 吴文华 lives some 10 km away
        ActivityController<QRGetOldmanActivity> screen = openStartScreen(home);
        QRGetOldmanActivity start = screen.get();
        QrTesting.scan(start, code("1", "32011319430207003X"));
        chooseItems(start, "康复按摩");
        Ui.click(start, "bt_start_service");
        // No order is made; the count check at the end covers this.
        assertEquals("您不在可服务范围内", Ui.latestToast());
        QrTesting.close(screen);

        // near 李国华, but no item of 康养服务 for a single worker
        screen = openStartScreen(home);
        start = screen.get();
        QrTesting.scan(start, code("1", LI_GUOHUA));
        chooseItems(start, null);
        Ui.click(start, "bt_start_service");
        assertEquals("尚未选择康养服务项目", Ui.latestToast());
        // No confirmation dialog opens when the 康养服务 item is missing.
        assertNull(Ui.openDialog(start));
        QrTesting.close(screen);

        // 陈玉梅's services are not bought by the government: the screen closes
        start = openStartScreen(home).get();
        QrTesting.scan(start, code("1", "320105195001230022"));
        Dialog notice = Ui.openDialog(start);
        assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().contains("非政府购买老人"));
        Ui.choose("知道了");
        assertTrue(start.isFinishing());

        // Only the three seeded orders exist; none of the refusals added one.
        assertEquals(3, backend.records("qr_orders").size());
    }

    @Test
    public void anElderWithoutAHomePositionOrACodeThatIsNoElderSIsReported() throws Exception {
        QrServiceHomeActivity home = QrOrdersTest.openOrders().get();
        QRGetOldmanActivity start = openStartScreen(home).get();

        // Text that is not an encrypted elder code.
        QrTesting.scan(start, "https://example.org/not-an-elder");
        assertEquals("请扫示例科技加密二维码", Ui.latestToast());

        // action_qr restarts the scanner after a refusal.
        shadowOf(start).clickMenuItem(R.id.action_qr);
        QrTesting.scan(start, code("1", "320102194707070027"));
        Dialog notice = Ui.openDialog(start);
        assertEquals("该老人尚未采集经纬度信息，请与老人所在服务组织联系",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anElderFoundByNameGetsAnOrderWithoutScanning() throws Exception {
        QrServiceHomeActivity home = QrOrdersTest.openOrders().get();
        // (the search is offered on two of the vendor's routes only; its handler is the same)
        shadowOf(home).clickMenuItem(R.id.action_search_oldman);
        // "华" matches two elders, so a choice list follows.
        Ui.type(home, "et_input", "华");
        Ui.choose("确定");
        // two elders match: the worker picks one
        Ui.choose("李国华 : " + LI_GUOHUA);
        QRGetOldmanActivity start = (QRGetOldmanActivity) Ui.follow(home);
        // The elder's name shows only once a position has come through.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> "姓名：李国华".contentEquals(((TextView) start.findViewById(R.id.tv_name)).getText()));
        assertNull("no scanner for an elder found by name", Ui.nextScreen(start));

        chooseItems(start, "健康咨询");
        Ui.click(start, "bt_start_service");
        Ui.choose("开始");
        assertTrue(start.isFinishing());
        // Index 3 is the fourth record, the one added after the three seeded orders.
        assertEquals("ZJ,JKZX", backend.records("qr_orders").get(3).get("item_abbr").getAsString());

        shadowOf(home).clickMenuItem(R.id.action_search_oldman);
        Ui.type(home, "et_input", "欧阳");
        Ui.choose("确定");
        // A name with no match only toasts, and no screen opens.
        assertEquals("无此老人", Ui.latestToast());
    }
}
