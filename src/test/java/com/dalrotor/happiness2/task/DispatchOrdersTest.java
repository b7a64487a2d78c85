package com.dalrotor.happiness2.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Dispatched orders: the lists by status, returning and cancelling, the scan that opens an
 * elder's order, and an order taken, served and finished.
 */
public class DispatchOrdersTest extends AppTestBase {

    /**
     * Key the test codes are sealed with; it must match the one the scan screen decrypts with, or
     * a code gets the rejection toast the last scan expects.
     */
    private static final String KEY = "<qr-decrypt-key>";

    @Before
    public void setUp() throws Exception {
        // Subclass @Before methods run after AppTestBase.startBackend, so the backend already
        // exists and the app already points at it here.
        QrTesting.fresh();
        grantAndLocate();
    }

    /**
     * The tab is made current and settled before its fragment's view is read, then laid out tall
     * so every row has a child view.
     */
    private static RecyclerView page(Activity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        Ui.settle();
        return Tiles.laidOut(((OrderActivity.MyPagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.rv_order));
    }

    /**
     * Reads the laid-out children, in list order, each as "name service"; rows past the 4000 px
     * layout are not seen.
     */
    private static List<String> rows(Activity orders, int tab) {
        RecyclerView list = page(orders, tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_serviceName)).getText());
        }
        return rows;
    }

    /**
     * The first shown row whose service name matches exactly; the test fails when none does.
     */
    private static View row(Activity orders, int tab, String service) {
        RecyclerView list = page(orders, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (service.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_serviceName)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no order " + service);
    }

    /**
     * Reads the stored record, not the screen, so the status is what the app sent to the backend.
     */
    private String status(String orderCard) {
        for (JsonObject o : backend.records("dispatch_orders")) {
            if (o.get("order_card").getAsString().equals(orderCard)) {
                return o.get("service_status").getAsString();
            }
        }
        throw new AssertionError(orderCard);
    }

    @Test
    public void aReturnedAndACancelledOrderLeaveTheOpenList() throws Exception {
        Activity home = login("zhangsan", "123456");
        Tiles.tap(home, "我的订单");
        ActivityController<MyOrderActivity> screen = QrTesting.follow(home);
        MyOrderActivity orders = screen.get();
        assertEquals(List.of("杨德明 理发服务", "李国华 助浴服务", "王秀英 助洁服务"), rows(orders, 1));
        assertEquals(List.of("刘建国 康复按摩"), rows(orders, 0));

        // the organisation's orders can be given back: sent in error, or cancelled by the elder
        Ui.click(row(orders, 1, "理发服务").findViewById(R.id.bt_cancelService));
        Ui.choose("确定");
        Ui.click(row(orders, 1, "助洁服务").findViewById(R.id.bt_cancelService));
        Ui.choose("老人取消");
        Ui.choose("确定");
        // A plain return and a cancellation by the elder are stored with different statuses.
        assertEquals("5", status("PD20250006"));
        assertEquals("8", status("PD20250001"));

        // The open list changes only after coming back to the screen.
        QrTesting.comeBack(screen);
        assertEquals(List.of("李国华 助浴服务"), rows(orders, 1));
        // containsAll, because tab 3 may hold other orders besides the two given back.
        assertTrue(rows(orders, 3).containsAll(List.of("杨德明 理发服务", "王秀英 助洁服务")));
        // an order taken in the app offers no cancelling
        assertEquals(View.INVISIBLE, row(orders, 1, "助浴服务").findViewById(R.id.bt_cancelService).getVisibility());
    }

    @Test
    public void anEldersCodeOpensTheirOrderOrAChoiceOfThem() throws Exception {
        Activity home = login("zhangsan", "123456");
        TaskHomeActivity tasks = (TaskHomeActivity) Tiles.open(home, "派单任务");
        // the 未服务 tab holds the orders taken too
        assertEquals(List.of("杨德明 理发服务", "王秀英 助餐送餐", "李国华 助浴服务", "王秀英 助洁服务"), rows(tasks, 1));

        // Every scan starts from the menu item again, as a user would.
        shadowOf(tasks).clickMenuItem(R.id.action_add_bed_order);
        // This ID card has one open order, so its detail opens at once; the next card has two, and
        // a choice is asked.
        QrTesting.scan(tasks, QrTesting.elderCode("{\"id_card\":\"320102194208150034\"}", KEY));
        Intent detail = Ui.nextScreen(tasks);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PD20250002", detail.getStringExtra("order_card"));

        shadowOf(tasks).clickMenuItem(R.id.action_add_bed_order);
        QrTesting.scan(tasks, QrTesting.elderCode("{\"id_card\":\"320102194503120022\"}", KEY));
        Ui.choose("助餐送餐");
        assertEquals("PD20250003", Ui.nextScreen(tasks).getStringExtra("order_card"));

        shadowOf(tasks).clickMenuItem(R.id.action_add_bed_order);
        // A code that does not decrypt opens no screen and only shows a toast.
        QrTesting.scan(tasks, "https://example.com/not-an-elder");
        assertEquals("请扫示例科技加密二维码", Ui.latestToast());
        assertEquals(null, Ui.nextScreen(tasks));
    }

    @Test
    public void anOrderIsTakenServedAndFinishedWithItsPhotos() throws Exception {
        Activity home = login("zhangsan", "123456");
        Activity orders = Tiles.open(home, "我的订单");
        Ui.click(row(orders, 1, "助浴服务"));
        OrderDetailActivity order = (OrderDetailActivity) Ui.follow(orders);
        assertEquals("李国华", Ui.textOf(order, "tv_name"));
        assertEquals("2025-01-05 14:00", Ui.textOf(order, "order_expect_time"));

        // before the service the time can move
        Ui.click(order, "bt_gettime");
        // The new time is confirmed in two dialogs in turn.
        Ui.choose("OK");
        Ui.choose("OK");
        assertTrue(Ui.textOf(order, "order_expect_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // The picked value depends on the pickers' defaults, so only the format and the change are
        // checked.
        assertTrue(!"2025-01-05 14:00".equals(Ui.textOf(order, "order_expect_time")));

        // The same button walks the order through its steps; its text names the next one.
        Ui.click(order, "btn_order");
        assertEquals("开始服务", Ui.textOf(order, "btn_order"));
        Ui.click(order, "btn_order");
        assertEquals("结束服务", Ui.textOf(order, "btn_order"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_order_time).getVisibility());

        // Finishing needs an uploaded photo; uploading needs one added first.
        Ui.click(order, "btn_order");
        assertEquals("请上传服务照片", Ui.latestToast());
        Ui.click(order, "btn_upload_photo");
        assertEquals("请先添加照片", Ui.latestToast());
        Ui.click(order, "bt_add_photo");
        Tiles.takePhoto(order);
        Ui.click(order, "btn_upload_photo");
        RecyclerView photos = order.findViewById(R.id.rv_photos);
        // The photo list grows only when the upload's answer arrives, so this waits for it rather
        // than a fixed time.
        Ui.waitUntil(() -> photos.getAdapter().getItemCount() == 1);
        Ui.settle();

        Ui.click(order, "btn_order");
        assertEquals("服务已结束", Ui.latestToast());
        // The backend holds the finished status for the same order the first scan in the other
        // test opens.
        assertEquals("3", status("PD20250002"));
        assertEquals(View.GONE, order.findViewById(R.id.btn_order).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_status).getVisibility());
    }
}
