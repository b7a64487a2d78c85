package com.dalrotor.happiness2.home.jujiashangmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrServiceHomeActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The door-to-door orders: the lists by status, finishing or cancelling an order, its photo.
 */
public class JJServiceTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    private static ActivityController<JJServiceHomeActivity> openOrders() throws Exception {
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "居家上门");
        return QrTesting.follow(main);
    }

    /**
     * Switches the pager to the tab and settles so the fragment's view exists. It then lays the
     * list out at 480x2000 so its rows are created.
     */
    private static RecyclerView list(JJServiceHomeActivity home, int tab) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        Ui.settle();
        RecyclerView list = ((QrServiceHomeActivity.MyPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_order);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Returns the elders' names in row order, or an empty list when the tab has no rows.
     */
    private static List<String> elders(JJServiceHomeActivity home, int tab) {
        RecyclerView list = list(home, tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_oldman_name)).getText().toString());
        }
        return names;
    }

    /**
     * Finds the order by its order_id string and fails the test instead of returning null.
     */
    private JsonObject order(String id) {
        for (JsonObject o : backend.records("door_orders")) {
            if (o.get("order_id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void anOrderFinishedFromTheListIsReportedAndMovesToFinished() throws Exception {
        ActivityController<JJServiceHomeActivity> controller = openOrders();
        JJServiceHomeActivity home = controller.get();
        assertEquals(List.of("刘建国"), elders(home, 0));
        assertEquals(List.of("赵淑珍"), elders(home, 1));
        // Opening the list starts location tracking for the order in service: type "add" with the
        // order's id, "1".
        Intent tracking = QrTesting.lastStarted(home, JJGPSService.class);
        assertEquals("add", tracking.getStringExtra("type"));
        assertEquals("1", tracking.getStringExtra("id"));

        Ui.click(list(home, 0).getChildAt(0).findViewById(R.id.bt_finish_service));
        // 直接结束 finishes the order without asking for anything more.
        Ui.choose("直接结束");
        assertEquals(List.of(), elders(home, 0));
        assertEquals(2, order("1").get("order_status").getAsInt());
        assertTrue(order("1").get("reported").getAsBoolean());
        // Finishing the order also tells the tracking service to stop, with type "remove".
        assertEquals("remove", QrTesting.lastStarted(home, JJGPSService.class).getStringExtra("type"));

        // The finished tab reloads only once the home screen is resumed; the newly finished order
        // is then listed after the older one.
        QrTesting.comeBack(controller);
        assertEquals(List.of("赵淑珍", "刘建国"), elders(home, 1));
    }

    @Test
    public void anOrderOpenedFromTheListKeepsAPhotoAndIsCancelledWithAReason() throws Exception {
        JJServiceHomeActivity home = openOrders().get();
        Ui.click(list(home, 0).getChildAt(0));
        JJServiceDetailActivity detail = (JJServiceDetailActivity) Ui.follow(home);
        assertEquals("刘建国", Ui.textOf(detail, "tv_name"));

        Ui.click(detail, "bt_upload_photo");
        QrTesting.takePhoto(detail);
        // The photo is stored in the order's audio_video.img array straight away, before any
        // finish or cancel.
        assertEquals(1, order("1").getAsJsonObject("audio_video").getAsJsonArray("img").size());

        Ui.click(detail, "bt_cancel_order");
        Ui.choose("确定取消订单");
        // Confirming without a reason is refused with a toast, so the cancel dialog has to be
        // opened again.
        assertEquals("请说明取消原因", Ui.latestToast());
        Ui.click(detail, "bt_cancel_order");
        QrTesting.typeInDialog("老人住院");
        Ui.choose("确定取消订单");
        assertTrue(detail.isFinishing());
        assertEquals(3, order("1").get("order_status").getAsInt());
        assertEquals("老人住院", order("1").get("note").getAsString());
    }
}
