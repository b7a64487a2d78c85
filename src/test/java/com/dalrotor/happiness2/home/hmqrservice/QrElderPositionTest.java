/*
 * Scans an elder's encrypted QR code from the orders home through fab_record_gps, then checks the
 * position recorded for that elder and that the elder is found again without a network. setUp
 * clears static state left by earlier tests and grants a location fix. tearDown destroys every
 * service this test started through its QrTesting instance.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Recording where an elder lives: the worker at the elder's home scans their code and records the
 * current position as the elder's.
 */
public class QrElderPositionTest extends AppTestBase {

    /**
     * Holds the controllers of services started during the test, so tearDown can stop them.
     */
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

    private JsonObject elder(String id) {
        // The elder is looked up by oldman_id among the backend's stored elder records; a missing
        // id fails the test.
        for (JsonObject e : backend.records("elders")) {
            if (e.get("oldman_id").getAsString().equals(id)) {
                return e;
            }
        }
        throw new AssertionError("no elder " + id);
    }

    @Test
    public void theWorkerRecordsTheCurrentPositionAsTheScannedElderSHome() throws Exception {
        QrServiceHomeActivity home = QrOrdersTest.openOrders().get();
        Ui.click(home, "fab_record_gps");
        ActivityController<NewQRServiceActivity> screen = QrTesting.follow(home);
        NewQRServiceActivity record = screen.get();

        // the scanner opens at once; 郑秀兰's home has no position yet
        QrTesting.scan(record, QrTesting.elderCode("{\"order_type\":\"1\",\"id_card\":\"320102194707070027\"}", "YOUR_XXTEA_KEY"));
        assertEquals("郑秀兰", Ui.textOf(record, "tv_name"));

        // the position: asked for by a tap, while the open order's tracking keeps the fix at hand
        services.runStartedServices();
        QrTesting.fix(QrTesting.LAT, QrTesting.LON);
        Ui.click(record, "ll_refresh_address");
        // Fixes keep coming until the app has stored a latitude in its "location" preferences,
        // which shows the position reached the app.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> !RuntimeEnvironment.getApplication()
                .getSharedPreferences("location", Context.MODE_PRIVATE).getString("lat", "").isEmpty());

        Ui.click(record, "bt_get_gps");
        Ui.choose("采集");
        assertTrue(record.isFinishing());
        JsonObject elder = elder("13");
        // The stored position only has to lie within 0.001 degrees of these values, not of the
        // worker's fix constants.
        assertEquals(32.0563, Double.parseDouble(elder.get("lat").getAsString()), 0.001);
        assertEquals(118.8017, Double.parseDouble(elder.get("lon").getAsString()), 0.001);
    }

    /** Without a network, an elder whose code was scanned on line before is still found. */
    @Test
    public void offLineAnElderScannedOnLineBeforeIsFound() throws Exception {
        QrServiceHomeActivity home = QrOrdersTest.openOrders().get();
        String code = QrTesting.elderCode("{\"order_type\":\"1\",\"id_card\":\"320102194707070027\"}", "YOUR_XXTEA_KEY");
        Ui.click(home, "fab_record_gps");
        ActivityController<NewQRServiceActivity> online = QrTesting.follow(home);
        QrTesting.scan(online.get(), code);
        // The first scan is made online and its screen closed before going offline, so the second
        // lookup can only use what the first one kept.
        QrTesting.close(online);

        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Ui.click(home, "fab_record_gps");
        NewQRServiceActivity offline = QrTesting.<NewQRServiceActivity>follow(home).get();
        QrTesting.scan(offline, code);
        assertEquals("郑秀兰", Ui.textOf(offline, "tv_name"));
    }
}
