package com.dalrotor.happiness2.home.homegovbuy;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.home.linyi.GovTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The family government-purchase orders from the home grid's 家庭政府购买 tile. */
public class HomeGovOrdersTest extends AppTestBase {

    /**
     * The photo upload runs as a started service. runStartedServices runs the queued services, and
     * tearDown stops them after each test.
     */
    final QrTesting services = new QrTesting();
    ActivityController<HomeGovServiceActivity> host;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "家庭政府购买");
        // The list is kept as a controller so comeBack can resume it after a detail screen closes.
        host = QrTesting.follow(main);
    }

    @After
    public void tearDown() {
        services.stopServices();
    }

    @Test
    public void anOrderIsFinishedWithItsPhotosAndAnotherCancelled() throws Exception {
        HomeGovServiceActivity list = host.get();
        View order = row(GovTesting.page(list, 0), R.id.tv_item_name, "居家保洁");
        // On the waiting page, bt_start opens the detail screen rather than a dialog.
        Ui.click(order.findViewById(R.id.bt_start));
        ActivityController<GovServiceDetailActivity> screen = QrTesting.follow(list);
        GovServiceDetailActivity detail = screen.get();
        assertEquals("陈玉梅  独居，二楼", Ui.textOf(detail, "tv_home_infor"));

        Ui.click(detail, "bt_upload_photo2");
        QrTesting.takePhoto(detail);
        // Until the upload service runs, photo_path2 is not set on the order.
        services.runStartedServices();
        assertTrue(str(record(backend, "family_gov_orders", "id", "1"), "photo_path2").startsWith("/uploads/"));

        Ui.type(detail, "et_note", "已打扫厨房");
        Ui.click(detail, "bt_finish_order");
        Ui.choose("完成");
        assertTrue(detail.isFinishing());
        // For these family orders 2 means finished; a cancelled order gets 3.
        assertEquals("2", str(record(backend, "family_gov_orders", "id", "1"), "order_status"));
        assertEquals("已打扫厨房", str(record(backend, "family_gov_orders", "id", "1"), "note"));
        // Closes the detail and resumes the list so it reloads, after which the order shows on
        // page 1.
        QrTesting.close(screen);
        QrTesting.comeBack(host);
        row(GovTesting.page(list, 1), R.id.tv_item_name, "居家保洁");

        Ui.click(row(GovTesting.page(list, 0), R.id.tv_item_name, "助浴").findViewById(R.id.bt_cancel));
        ActivityController<GovServiceDetailActivity> other = QrTesting.follow(list);
        Ui.click(other.get(), "bt_cancel_order");
        QrTesting.typeInDialog("老人住院");
        Ui.choose("确定取消");
        assertEquals("3", str(record(backend, "family_gov_orders", "id", "2"), "order_status"));
        QrTesting.close(other);
        QrTesting.comeBack(host);
        row(GovTesting.page(list, 2), R.id.tv_note, "取消原因：老人住院");
        // Both waiting orders have now left page 0.
        assertEquals(0, BedTesting.rows(GovTesting.page(list, 0)));
    }
}
