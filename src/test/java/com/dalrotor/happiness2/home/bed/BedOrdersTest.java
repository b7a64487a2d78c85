package com.dalrotor.happiness2.home.bed;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Before;
import org.junit.Test;

/** Working the home-bed orders from the home grid's 家庭养老床位 tile. */
public class BedOrdersTest extends AppTestBase {

    BedActivity bed;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        BedTesting.atElderHome();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "家庭养老床位");
        bed = (BedActivity) BedTesting.front(main);
    }

    @Test
    public void aWaitingOrderIsStartedAndTheInServiceTabShows() {
        // Tabs seen here: 0 waiting, 1 in service, 3 cancelled.
        RecyclerView waiting = BedTesting.page(bed, 0);
        View order = row(waiting, R.id.tv_item_name, "助浴");
        Ui.click(order.findViewById(R.id.bt_start));
        Ui.choose("开始");

        // Order statuses seen here: 1 waiting, 2 started, 3 finished, 4 cancelled, 5 refunded.
        assertEquals("2", str(record(backend, "bed_orders", "order_card", "BED100001"), "order_status"));
        // Starting an order switches the pager to the in-service tab, where the order now appears.
        assertEquals(1, ((ViewPager) bed.findViewById(R.id.vp_bed)).getCurrentItem());
        row(BedTesting.page(bed, 1), R.id.tv_item_name, "助浴");
    }

    /** Pays the bill the open payment dialog shows, as the payer's phone opening its code does. */
    static void payByCode() throws Exception {
        // The code is the URL the dialog's image adapter holds. Requesting it directly takes the
        // place of the payer scanning it.
        android.app.Dialog dialog = Ui.openDialog(null);
        android.widget.ListView list = (android.widget.ListView) find(dialog.getWindow().getDecorView());
        String code = ((com.dalrotor.happiness2.basic.adapter.DialogImageAdapter) list.getAdapter()).list;
        // NO_PROXY sends the request straight to the URL, past any system proxy.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(code).openConnection(java.net.Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());
        // Reads the whole body so the request has completed before the clock is advanced.
        c.getInputStream().readAllBytes();
    }

    /**
     * Depth-first search for the first ListView under v. Returns null if there is none.
     */
    private static View find(View v) {
        if (v instanceof android.widget.ListView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrderInServiceIsFinishedWithAPhotoThenBilledAndPaidByCode() throws Exception {
        View order = row(BedTesting.page(bed, 1), R.id.tv_item_name, "上门测血压");
        Ui.click(order.findViewById(R.id.bt_start));
        Ui.click(bed, "rb_finish");
        Ui.click(bed, "iv_image1");
        BedTesting.pickPhoto(bed);
        Ui.choose("确定");
        Ui.choose("完成");

        com.google.gson.JsonObject finished = record(backend, "bed_orders", "order_card", "BED100002");
        assertEquals("3", str(finished, "order_status"));
        String photo = str(finished, "photo_id");
        // One file id followed by two empty slots, since only the first image slot is filled.
        assertEquals(true, photo.matches("\\d+,,"));
        com.google.gson.JsonObject bill = record(backend, "bills", "order_id", "2");
        // Finishing with a photo leaves an unpaid bill (status 0) for the order.
        assertEquals("0", str(bill, "bill_status"));

        Ui.choose("微信");
        payByCode();
        // Two seconds of clock let the screen see the payment; it then toasts success and closes
        // the dialog.
        QrTesting.advance(java.time.Duration.ofSeconds(2));
        assertEquals("支付成功", Ui.latestToast());
        assertEquals("1", str(record(backend, "bills", "order_id", "2"), "bill_status"));
        assertEquals(null, Ui.openDialog(bed));
    }

    @Test
    public void settlingFromTheBalanceFinishesWithoutABill() {
        View order = row(BedTesting.page(bed, 1), R.id.tv_item_name, "上门测血压");
        Ui.click(order.findViewById(R.id.bt_start));
        Ui.click(bed, "rb_cost_finish");
        Ui.choose("确定");
        Ui.choose("完成");

        com.google.gson.JsonObject finished = record(backend, "bed_orders", "order_card", "BED100002");
        assertEquals("3", str(finished, "order_status"));
        assertEquals("1", str(finished, "is_balance"));
        // Settling from the balance marks is_balance and creates no bill for the order.
        assertEquals(true, backend.records("bills").stream().noneMatch(b -> str(b, "order_id").equals("2")));
    }

    @Test
    public void anOrderIsCancelledWithItsReasonAndOneInServiceRefunded() {
        View waiting = row(BedTesting.page(bed, 0), R.id.tv_item_name, "助浴");
        Ui.click(waiting.findViewById(R.id.bt_cancel));
        QrTesting.typeInDialog("老人住院");
        BedTesting.positive();
        com.google.gson.JsonObject cancelled = record(backend, "bed_orders", "order_card", "BED100001");
        assertEquals("4", str(cancelled, "order_status"));
        assertEquals("老人住院", str(cancelled, "note"));
        // The cancelled tab shows the reason after 取消原因.
        row(BedTesting.page(bed, 3), R.id.tv_note, "取消原因：老人住院");

        View inService = row(BedTesting.page(bed, 1), R.id.tv_item_name, "上门测血压");
        Ui.click(inService.findViewById(R.id.bt_refund));
        QrTesting.typeInDialog("15.5");
        Ui.choose("完成");
        com.google.gson.JsonObject refunded = record(backend, "bed_orders", "order_card", "BED100002");
        assertEquals("5", str(refunded, "order_status"));
        // The refund amount keeps its decimal part.
        assertEquals("15.5", str(refunded, "refund_amount"));
    }

    @Test
    public void startingFarFromTheElderIsRefused() {
        // Moves the worker away from the elder. The start is refused before any confirm dialog,
        // and the order stays waiting (1).
        com.dalrotor.happiness2.basic.base.AppContext.la = "32.0584";
        com.dalrotor.happiness2.basic.base.AppContext.lo = "118.7965";
        View order = row(BedTesting.page(bed, 0), R.id.tv_item_name, "助浴");
        Ui.click(order.findViewById(R.id.bt_start));

        assertEquals(true, Ui.latestToast().startsWith("您不在可服务范围内"));
        assertEquals(null, Ui.openDialog(bed));
        assertEquals("1", str(record(backend, "bed_orders", "order_card", "BED100001"), "order_status"));
    }

    @Test
    public void theHealthButtonOpensTheChosenMeterForTheOrdersElder() {
        View order = row(BedTesting.page(bed, 1), R.id.tv_item_name, "上门测血压");
        Ui.click(order.findViewById(R.id.bt_health));
        android.content.Intent meter = Ui.nextScreen(bed);
        assertEquals(com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureForMBBActivity.class.getName(),
                meter.getComponent().getClassName());
        assertEquals("bed", meter.getStringExtra("from"));
        // The meter gets the source "bed" and the order's elder's ID number.
        assertEquals("320115194006250012", meter.getStringExtra("id"));
    }

    @Test
    public void theHealthButtonOpensNothingWhenTheMuMuMeterIsChosen() {
        // As the device settings store 木木血压计: only its key of the blood-pressure group is true.
        android.content.SharedPreferences.Editor settings = bed.getSharedPreferences("setting_sp",
                android.content.Context.MODE_PRIVATE).edit();
        // Every meter key is written, with only mumu true, so no earlier choice stays selected.
        for (String model : new String[]{"bp-27b", "maibobo", "37", "mumu"}) {
            settings.putBoolean(model, model.equals("mumu"));
        }
        // commit() finishes the write before the click reads the settings.
        settings.commit();
        View order = row(BedTesting.page(bed, 1), R.id.tv_item_name, "上门测血压");
        Ui.click(order.findViewById(R.id.bt_health));
        // With the mumu meter chosen, no meter screen is opened.
        assertEquals(null, Ui.nextScreen(bed));
    }

    @Test
    public void aTappedOrderOpensWithItsDetails() throws Exception {
        Ui.click(row(BedTesting.page(bed, 0), R.id.tv_item_name, "助浴"));
        BedServicingActivity detail = (BedServicingActivity) BedTesting.front(bed);
        assertEquals("马永福", Ui.textOf(detail, "tv_name"));
        assertEquals("BED100001", Ui.textOf(detail, "tv_order_number"));
        assertEquals("南京市江宁区东山街道上元大街300号", Ui.textOf(detail, "tv_address"));
    }
}
