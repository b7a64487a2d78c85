package com.dalrotor.happiness2.home.hmqrservice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The worker's QR service orders: the lists by status from the home grid, tracking of the orders
 * in service, and cancelling from the list.
 */
public class QrOrdersTest extends AppTestBase {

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

    /** Logs in and taps the home grid's 扫码服务 tile. */
    static ActivityController<QrServiceHomeActivity> openOrders() throws Exception {
        // These credentials must match a worker seeded in the backend.
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "扫码服务");
        return QrTesting.follow(main);
    }

    /** The elders' names in a status tab's list (0 未完成, 1 已完成, 2 已取消). */
    static List<String> elders(QrServiceHomeActivity home, int tab) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The page's fragment view exists only after the pager has switched to it and the looper
        // has settled.
        pager.setCurrentItem(tab);
        Ui.settle();
        // The adapter must return the same fragment instance the pager shows, or getView() would
        // be null.
        Fragment page = home.adapter.getItem(tab);
        RecyclerView list = page.getView().findViewById(R.id.rv_order);
        // A RecyclerView creates no children until it is measured and laid out; only rows that fit
        // in 2000 px are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_oldman_name)).getText().toString());
        }
        return names;
    }

    static View row(QrServiceHomeActivity home, int tab, String elder) {
        // Called for its side effect of selecting the tab and laying the list out.
        elders(home, tab);
        RecyclerView list = home.adapter.getItem(tab).getView().findViewById(R.id.rv_order);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (elder.contentEquals(((TextView) row.findViewById(R.id.tv_oldman_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no order of " + elder);
    }

    @Test
    public void theTabsListMyOrdersByStatusAndTheOpenOnesAreTracked() throws Exception {
        QrServiceHomeActivity home = openOrders().get();

        assertEquals(List.of("李国华"), elders(home, 0));
        assertEquals(List.of("王秀英"), elders(home, 1));
        assertEquals(List.of("张桂兰"), elders(home, 2));
        // Only the unfinished tab's rows show the operation buttons.
        assertEquals(View.VISIBLE, row(home, 0, "李国华").findViewById(R.id.ll_operation_area).getVisibility());
        assertEquals(View.GONE, row(home, 1, "王秀英").findViewById(R.id.ll_operation_area).getVisibility());
        // this worker may record elders' home positions
        assertEquals(View.VISIBLE, home.findViewById(R.id.fab_record_gps).getVisibility());

        // the order in service is tracked: its way is posted as the position comes in
        services.runStartedServices();
        QrTesting.fix(QrTesting.LAT, QrTesting.LON);
        // Five minutes are advanced so the tracking interval falls due, then fixes continue until
        // a trail record is posted.
        QrTesting.advance(Duration.ofMinutes(5));
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> !backend.records("gps_trails").isEmpty());
        List<JsonObject> trail = backend.records("gps_trails");
        // Order "1" is the seeded in-service order.
        assertEquals("1", trail.get(0).get("order_id").getAsString());
        assertEquals(32.0563, trail.get(0).get("lat").getAsDouble(), 0.01);
    }

    @Test
    public void anOrderCancelledFromTheListMovesToCancelledAndIsNoLongerTracked() throws Exception {
        ActivityController<QrServiceHomeActivity> list = openOrders();
        QrServiceHomeActivity home = list.get();

        // a reason is needed
        Ui.click(row(home, 0, "李国华").findViewById(R.id.bt_cancel_service));
        // Confirming with an empty reason leaves the order in service (status 1).
        Ui.choose("确定取消订单");
        assertEquals("请说明取消原因", Ui.latestToast());
        assertEquals(1, backend.records("qr_orders").get(0).get("order_status").getAsInt());

        Ui.click(row(home, 0, "李国华").findViewById(R.id.bt_cancel_service));
        QrTesting.typeInDialog("老人临时外出");
        Ui.choose("确定取消订单");
        assertEquals(List.of(), elders(home, 0));
        JsonObject order = backend.records("qr_orders").get(0);
        assertEquals(3, order.get("order_status").getAsInt());
        assertEquals("老人临时外出", order.get("note").getAsString());
        // lastStarted drains the screen's queue of started services, so only starts after this
        // point are seen later.
        Intent tracking = QrTesting.lastStarted(home, QRGPSService.class);
        assertEquals("remove", tracking.getStringExtra("type"));
        assertEquals("1", tracking.getStringExtra("id"));

        QrTesting.comeBack(list);
        // The cancelled order follows the seeded one, and the tab is read only after the screen
        // has resumed.
        assertEquals(List.of("张桂兰", "李国华"), elders(home, 2));
    }
}
