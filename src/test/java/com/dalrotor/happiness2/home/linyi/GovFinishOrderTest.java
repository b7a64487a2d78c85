package com.dalrotor.happiness2.home.linyi;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.home.services.NewGovServiceDetailActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Finishing a government order in its own screen: the list sends the order there on the vendor's
 * routes (the test route and the LINYI route; the JVM's proxy carries them to the stand-in).
 */
public class GovFinishOrderTest extends AppTestBase {

    /**
     * The route is written to AppContext and to the PasswordRecord preference after login, so the
     * list opened next uses it. commit() writes synchronously, so the value is stored before the
     * tile is tapped.
     */
    private GovServiceActivity openOn(String route) throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        GovTesting.nearLiGuohua();
        Activity main = login("zhangsan", "123456");
        AppContext.setHOST(route);
        RuntimeEnvironment.getApplication().getSharedPreferences("PasswordRecord", Context.MODE_PRIVATE).edit()
                .putString("host", route).commit();
        Tiles.tap(main, "政府购买服务");
        return (GovServiceActivity) BedTesting.front(main);
    }

    /** Opens the in-service order's screen from its 结束服务 button. */
    private <T extends Activity> ActivityController<T> finishing(GovServiceActivity gov) throws Exception {
        // The in-service order sits on tab 1. Its bt_start opens a finishing screen whose class
        // depends on the route.
        View order = row(GovTesting.page(gov, 1), R.id.tv_item_name, "上门测血压");
        Ui.click(order.findViewById(R.id.bt_start));
        return QrTesting.follow(gov);
    }

    @Test
    public void onTheTestRouteAnOrderIsFinishedWithPhotosANoteAndThePayTypeChosen() throws Exception {
        GovServiceActivity gov = openOn(AppContext.HOST_TEST);
        ActivityController<NewGovServiceDetailActivity> screen = finishing(gov);
        NewGovServiceDetailActivity detail = screen.get();
        assertEquals("李国华", Ui.textOf(detail, "tv_name"));

        Ui.click(detail, "bt_finish_order");
        // Finishing with no photo is refused.
        assertEquals("请添加照片", Ui.latestToast());
        // Two photos give two comma-separated ids in photo_id.
        for (int i = 0; i < 2; i++) {
            Ui.click(detail, "bt_upload_photo");
            QrTesting.takePhoto(detail);
        }
        Ui.type(detail, "et_note", "血压正常");
        Ui.click(detail, "bt_finish_order");
        Ui.choose("完成");
        // The pay types are offered in this order; 金额账户 is the second and is stored as pay_type
        // "2".
        assertEquals(List.of("时间账户", "金额账户", "自费/现金"), Tiles.dialogItems());
        Ui.choose("金额账户");

        assertTrue(detail.isFinishing());
        com.google.gson.JsonObject order = record(backend, "gov_orders", "id", "3");
        assertEquals("3", str(order, "order_status"));
        assertEquals(2, str(order, "photo_id").split(",").length);
        assertEquals("血压正常", str(order, "note"));
        assertEquals("2", str(order, "pay_type"));
        assertEquals("190", str(record(backend, "gov_accounts", "oldman_id", "2"), "money_balance"));
        QrTesting.close(screen);
        row(GovTesting.page(gov, 2), R.id.tv_item_name, "上门测血压");
    }

    @Test
    public void onTheLinyiRouteAnOrderIsFinishedWithItsPhoto() throws Exception {
        // On this route there is no pay-type dialog, and one photo is enough to finish the order.
        GovServiceActivity gov = openOn("http://203.0.113.1:8082/");
        ActivityController<GovServiceDetailActivity2> screen = finishing(gov);
        GovServiceDetailActivity2 detail = screen.get();
        Ui.click(detail, "bt_upload_photo");
        QrTesting.takePhoto(detail);
        Ui.click(detail, "bt_finish_order");
        Ui.choose("完成");

        assertTrue(detail.isFinishing());
        com.google.gson.JsonObject order = record(backend, "gov_orders", "id", "3");
        assertEquals("3", str(order, "order_status"));
        assertEquals(1, str(order, "photo_id").split(",").length);
        // With no pay type chosen, pay_type stays an empty string.
        assertEquals("", str(order, "pay_type"));
    }
}
