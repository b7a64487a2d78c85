/*
 * Exercises the accompany-order screen that opens from a tab of the worker's home, reading the
 * backend's pkb_orders and pkb_gps records to check what each action posted. A helper opens the
 * home and taps the first row of a tab, then follows the screen that row starts. Before each test
 * the QR state is reset and location granted, and after each test the home's position updates are
 * stopped. The tests slide an order through every status, lose the order to a request from another
 * worker, open the route page from the worker's position, and open the dialer when the call
 * permission is denied.
 */
package com.dalrotor.happiness2.home.peikanbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.amap.api.navi.AmapRouteActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Carrying out an accompany order: taking it from the home's list, each step slid on the order
 * screen up to the end, the worker's position posted on the way, navigation to the elder.
 */
public class JieDanTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    @After
    public void tearDown() {
        // Called with null after every test, whatever that test opened, so that no test leaves
        // position updates running.
        PKBHomeActivity.stopUpdateLocation(null);
    }

    /**
     * Scans every order record for a matching id string. It throws instead of returning null, so a
     * missing order fails at the lookup rather than later as a null pointer.
     */
    private JsonObject order(String id) {
        for (JsonObject o : backend.records("pkb_orders")) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** Opens the home and taps the first row of a tab: the order screen. */
    private static ActivityController<JieDanActivity> openOrder(int tab) throws Exception {
        // Tab 0 lists orders that are still waiting and tab 2 orders already taken, as the status
        // texts checked in the tests show.
        PKBHomeActivity home = PkbTesting.openHome().get();
        Ui.click(PkbTesting.tab(home, tab).getChildAt(0));
        return QrTesting.follow(home);
    }

    @Test
    public void anOrderIsTakenAndSlidThroughEveryStepToTheEnd() throws Exception {
        JieDanActivity screen = openOrder(0).get();
        assertEquals("李国华", Ui.textOf(screen, "tv_oldman_name"));
        assertEquals("等待接单中！", Ui.textOf(screen, "tv_status"));
        assertEquals("褒贬不一 (2条评价)", Ui.textOf(screen, "tv_evaluate"));

        // the worker's position reaches the map: distances, and the position is posted
        // (positions are posted a minute apart)
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, Duration.ofMillis(500), () -> !backend.records("pkb_gps").isEmpty());
        assertEquals("距您 0.17 公里", Ui.textOf(screen, "tv_oldman_distance"));
        // The posted latitude must equal, as text, the latitude the screen itself holds.
        assertEquals(String.valueOf(screen.myLatLng.latitude), backend.records("pkb_gps").get(0).get("lat").getAsString());

        // Each row holds the status text, the next-task text and the time field that step must
        // fill, with null when step 1 fills none. For example, status 3 reads row 2:
        // "已接到老人，请前往医院", "到达医院", and start_server_time must be non-null.
        String[][] steps = {
                {"已接单，请前往老人地址", "出发前往老人地址", null},
                {"正前往老人地址", "接到老人", "go_to_server_time"},
                {"已接到老人，请前往医院", "到达医院", "start_server_time"},
                {"到达医院，正在陪看病", "就医结束", "arrive_hospital_time"},
                {"就医结束，请送老人回家", "老人已送回家", "leave_hospital_time"},
                {"已送老人到家", "结算订单", "back_oldman_home"}};
        for (int status = 1; status <= 6; status++) {
            PkbTesting.slide(screen);
            assertEquals(status, order("1").get("oreder_status").getAsInt());
            assertEquals(steps[status - 1][0], Ui.textOf(screen, "tv_status"));
            assertEquals(steps[status - 1][1], Ui.textOf(screen, "tv_current_task"));
            // After every successful slide the knob is back at offset 0, ready for the next slide.
            assertEquals(0, PkbTesting.knobOffset(screen));
            if (steps[status - 1][2] != null) {
                assertFalse(order("1").get(steps[status - 1][2]).isJsonNull());
            }
        }
        // Taking the order in step 1 made user 1 its worker.
        assertEquals("1", order("1").get("user_id").getAsString());

        // The seventh slide settles the order: status 7, a finish time, the screen closes and the
        // finish screen is started with order id "1".
        PkbTesting.slide(screen);
        assertEquals(7, order("1").get("oreder_status").getAsInt());
        assertFalse(order("1").get("accomplish_time").isJsonNull());
        assertTrue(screen.isFinishing());
        Intent finish = Ui.nextScreen(screen);
        assertEquals(PKBFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("1", finish.getStringExtra("id"));
    }

    @Test
    public void anOrderSomeoneElseTookMeanwhileIsRefusedAndTheSliderComesBack() throws Exception {
        JieDanActivity screen = openOrder(0).get();
        // another worker takes it first
        PKBHomeActivity.stopUpdateLocation(null);
        // Sent straight to the backend as user 2, outside the app; the response body is the assert
        // message, so a failure shows what the backend answered.
        String other = post("api/appusers/receiveOrder", "user_id=2&order_id=1");
        assertTrue(other, other.contains("\"code\":200"));

        // The slide is now refused: a toast, the knob back at 0, the order still held by user 2
        // and the screen left open.
        PkbTesting.slide(screen);
        assertEquals("订单已被他人接单", Ui.latestToast());
        assertEquals(0, PkbTesting.knobOffset(screen));
        assertEquals("2", order("1").get("user_id").getAsString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theRouteToTheElderOpensTheNavigationPageFromTheWorkersPosition() throws Exception {
        JieDanActivity screen = openOrder(2).get();
        assertEquals("已接单，请前往老人地址", Ui.textOf(screen, "tv_status"));
        // The test waits for the screen's own position, because the route text below is built from
        // it.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> screen.myLatLng != null);
        Ui.click(screen, "ib_goto_oldman");
        Intent route = Ui.nextScreen(screen);
        assertEquals(AmapRouteActivity.class.getName(), route.getComponent().getClassName());
        AmapRouteActivity page = Ui.start(AmapRouteActivity.class, route);
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        // The trip text is the first child of the content view's first child. The expected text
        // formats the position to five decimals with Locale.ROOT, so the decimal separator is a
        // dot whatever the default locale is.
        String trip = ((android.widget.TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertEquals(String.format(java.util.Locale.ROOT, "从 当前位置 (%.5f, %.5f)\n到 南京市鼓楼区中山路100号 (32.06600, 118.77900)"
                + "\n（DRIVER）\n导航引擎不可用", screen.myLatLng.latitude, screen.myLatLng.longitude), trip);
    }

    /** Without the call permission, the call button still opens the dialer with the elder's number. */
    @Test
    public void theCallButtonOpensTheDialerWithoutTheCallPermission() throws Exception {
        // The permission is denied before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.CALL_PHONE);
        JieDanActivity screen = openOrder(0).get();
        Ui.click(screen, "iv_call");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // Other screens may have been started before the dialer, so started intents are drained
        // until one has the dial action. Its data must be "tel:" followed by the number the screen
        // shows.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("tel:" + Ui.textOf(screen, "tv_phone"), dial.getDataString());
    }

    /** A request to the backend as another device would send it. */
    private String post(String path, String form) throws Exception {
        // setDoOutput makes the connection a POST that carries the form as UTF-8 bytes. Reading
        // the input stream completes the request and returns the body; an HTTP error status throws
        // at that read.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
