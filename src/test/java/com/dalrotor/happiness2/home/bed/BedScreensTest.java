/*
 * Drives the bed host's secondary flows end to end under Robolectric: placing a new order, paying
 * a bill by code, cancelling a family doctor reservation, and the toolbar menu's forms for
 * information collection, home adaptation, custom packages and abnormal events. setUp logs in as
 * zhangsan, taps the bed tile and keeps the host screen in bed. Each test then clicks through
 * screens with Ui and BedTesting and checks toasts, visible rows and the records the backend
 * stored. The last test only requires that leaving a screen during a photo upload throws nothing.
 */
package com.dalrotor.happiness2.home.bed;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.YuYueActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The bed host's other jobs: new orders, bills, reservations and the menu's forms. */
public class BedScreensTest extends AppTestBase {

    /**
     * The host screen each test starts from, rebuilt by setUp for every test.
     */
    BedActivity bed;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        // Puts the elder's home position in AppContext before login, so every screen opened later
        // finds it already there.
        BedTesting.atElderHome();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "家庭养老床位");
        bed = (BedActivity) BedTesting.front(main);
    }

    /**
     * Picks a toolbar menu item on the host and returns the host, from which front then follows
     * the screen it started.
     */
    private Activity menu(String title) {
        BedTesting.menu(bed, title);
        return bed;
    }

    @Test
    public void aNewOrderForABoundElderWaitsInTheFirstTab() throws Exception {
        // Resets la to 0.0 so the wait below can tell when the order screen has recorded a new
        // position.
        com.dalrotor.happiness2.basic.base.AppContext.la = "0.0";
        QrTesting.fix(31.9530, 118.8400);
        menu("新建订单");
        NewBedOrderActivity create = (NewBedOrderActivity) BedTesting.front(bed);
        // the worker, at the elder's door, has the position found
        Ui.click(create, "bt_get_gps");
        // Waits until la moves off 0.0, meaning the screen has stored a position.
        QrTesting.locateUntil(31.9530, 118.8400, () -> !"0.0".equals(com.dalrotor.happiness2.basic.base.AppContext.la));
        Ui.click(create.mBtStartService);
        // Starting the service before an elder is chosen is refused with a toast.
        assertEquals("请选择老人", Ui.latestToast());

        Ui.click(create, "ll_choose_oldman");
        Ui.choose("马永福");
        assertEquals("16.00", Ui.textOf(create, "tv_oldman_account_balance"));
        // Laid out at 480 by 4000 so the item rows exist to be searched.
        RecyclerView items = BedTesting.laidOut(create.findViewById(R.id.rv_item));
        Ui.click(row(items, R.id.tv_name, "上门测血压").findViewById(R.id.bt_start_service));
        // One press of the item's button counts one service.
        assertEquals("1", Ui.textOf(create, "bt_service_number"));
        Ui.click(create.mBtStartService);

        assertEquals("下单成功", Ui.latestToast());
        assertTrue(create.isFinishing());
        // The newest bed_orders record is the one just placed, with elder id 12 and status 1, and
        // it shows on the host's first page.
        JsonObject order = backend.records("bed_orders").get(backend.records("bed_orders").size() - 1);
        assertEquals("12", str(order, "oldman_id"));
        assertEquals("上门测血压", str(order, "service_item_name"));
        assertEquals("1", str(order, "order_status"));
        row(BedTesting.page(bed, 0), R.id.tv_item_name, "上门测血压");
    }

    @Test
    public void anUnpaidBillIsPaidByCodeAndListedAsPaid() throws Exception {
        // Page 4 holds the unpaid bills and page 5 the paid ones.
        RecyclerView unpaid = BedTesting.page(bed, 4);
        View bill = row(unpaid, R.id.tv_name, "马永福");
        Ui.click(bill.findViewById(R.id.bt_xiangqing));
        assertEquals("ZD200001", ((android.widget.TextView) Ui.openDialog(bed).findViewById(R.id.tv_bill_no)).getText().toString());
        BedTesting.dismiss(bed);
        Ui.click(bill.findViewById(R.id.bt_startService));
        Ui.choose("支付宝");
        BedOrdersTest.payByCode();
        // Moves the clock two seconds so any work the screen scheduled within that span runs
        // before the checks.
        QrTesting.advance(java.time.Duration.ofSeconds(2));

        // The bill is marked paid (status 1) with pay type A01, no dialog stays open, and its row
        // on the paid page hides the pay button.
        assertEquals("1", str(record(backend, "bills", "id", "1"), "bill_status"));
        assertEquals("A01", str(record(backend, "bills", "id", "1"), "pay_type"));
        assertEquals(null, Ui.openDialog(bed));
        RecyclerView paid = BedTesting.page(bed, 5);
        assertEquals(View.GONE, row(paid, R.id.tv_name, "马永福").findViewById(R.id.bt_startService).getVisibility());
    }

    @Test
    public void aFamilyDoctorReservationIsShownAndCancelled() throws Exception {
        // The visit row on page 1 opens YuYueActivity through its bt_ping_zheng button.
        View visit = row(BedTesting.page(bed, 1), R.id.tv_item_name, "家医巡诊");
        Ui.click(visit.findViewById(R.id.bt_ping_zheng));
        YuYueActivity reservation = (YuYueActivity) BedTesting.front(bed);
        assertEquals("马永福", Ui.textOf(reservation, "tv_name"));
        assertEquals("东山社区卫生服务中心家医团队", Ui.textOf(reservation, "tv_qianyueyiyuan"));

        Ui.click(reservation, "bt_quxiao");
        QrTesting.typeInDialog("改约下周");
        // Confirming the cancellation sets the order's status to 4 and stores the typed reason as
        // its note.
        BedTesting.positive();
        JsonObject order = record(backend, "bed_orders", "order_card", "BED100003");
        assertEquals("4", str(order, "order_status"));
        assertEquals("改约下周", str(order, "note"));
        assertTrue(reservation.isFinishing());
    }

    @Test
    public void anElderInformationIsCollectedOnceTheFormIsComplete() throws Exception {
        menu("信息采集");
        Ui.choose("马永福");
        CollectInforActivity form = (CollectInforActivity) BedTesting.front(bed);
        Ui.type(form, "et_id", "320115194006250012");
        ((Spinner) form.findViewById(R.id.sp_qu)).setSelection(2); // 江宁区
        // Lets the district choice settle before submitting; the street spinner checked at the end
        // follows that district.
        Ui.settle();
        Ui.click(form, "bt_submit");
        // The first submit lacks the first phone number, so it is refused with a toast.
        assertEquals("第一个号码必填", Ui.latestToast());

        Ui.type(form, "et_telnumber1", "13951000099");
        Ui.click(form, "bt_submit");
        assertEquals("采集成功", Ui.latestToast());
        JsonObject collected = record(backend, "bed_applications", "oldman_id", "12");
        assertEquals("马永福", str(collected, "name"));
        assertEquals("13951000099", str(collected, "phone1"));
        // Both the stored area_4 code and the shown street come from the district picked at index
        // 2.
        assertEquals("320115001", str(collected, "area_4"));
        assertEquals("东山街道", ((Spinner) form.findViewById(R.id.sp_jiedao)).getSelectedItem());
    }

    @Test
    public void anAdaptationInstallIsRecordedWithItsWitnessPhoto() throws Exception {
        menu("适老化改造");
        Ui.choose("马永福");
        ReformActivity form = (ReformActivity) BedTesting.front(bed);
        assertEquals("马永福", Ui.textOf(form, "tv_oldman_name"));
        // Camera is checked with a count of 2, handrail is checked and watch is left alone, so the
        // record holds 1, 2, 1 and 0, plus a single numeric photo id.
        Ui.click(form, "cb_camera");
        Ui.type(form, "et_camera", "2");
        Ui.click(form, "cb_1handrail");
        Ui.click(form, "bt_take_witness_photo");
        // Plays both the picker screen and the system's image picker, handing back a fresh 320 by
        // 240 JPEG.
        BedTesting.pickPhoto(form);
        Ui.click(form, "bt_submit");

        JsonObject install = record(backend, "bed_reforms", "oldman_id", "12");
        assertEquals("1", str(install, "camera"));
        assertEquals("2", str(install, "camera_num"));
        assertEquals("1", str(install, "handrail"));
        assertEquals("0", str(install, "watch"));
        assertTrue(str(install, "photo_ids").matches("\\d+"));
    }

    @Test
    public void aCustomPackageNeedsANameAndCycleAndIsCreatedWithItsServices() throws Exception {
        menu("定制套餐");
        CustomSetMealActivity form = (CustomSetMealActivity) BedTesting.front(bed);
        Ui.click(form, "bt_add_service");
        android.widget.ExpandableListView groups = (android.widget.ExpandableListView)
                BedTesting.findIn(Ui.openDialog(form).getWindow().getDecorView(), android.widget.ExpandableListView.class);
        groups.expandGroup(0);
        Ui.idle();
        // With group 0 expanded, list position 1 is its first child, because position 0 is the
        // group row.
        groups.performItemClick(groups.getChildAt(1), 1, 0);
        Ui.settle();
        BedTesting.dismiss(form);
        Ui.click(form, "bt_create_set_meal");
        // Services alone are not enough; without a name and a cycle, the package is refused with a
        // toast.
        assertEquals("请完整填写套餐内容", Ui.latestToast());

        Ui.type(form, "et_set_meal_name", "每周助洁");
        Ui.type(form, "et_set_meal_cycle", "30");
        Ui.click(form, "bt_create_set_meal");
        JsonObject meal = record(backend, "set_meals", "name", "每周助洁");
        assertEquals("30", str(meal, "cycle"));
        // The package is stored with cycle 30 and the picked child, 助洁, as its first item.
        assertEquals("助洁", meal.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void anAbnormalEventIsClosedWithItsResultAndTwoPhotos() throws Exception {
        menu("异常事件");
        Ui.choose("马永福 离床报警");
        FinishOrderActivity event = (FinishOrderActivity) BedTesting.front(bed);
        assertEquals("老人夜间离床超过30分钟", Ui.textOf(event, "tv_content"));
        Ui.type(event, "et_result", "已上门查看，老人安好");
        Ui.click(event, "bt_finish");
        // A result without photos is refused; the event closes only after both photo slots are
        // filled.
        assertEquals("请上传照片", Ui.latestToast());

        Ui.click(event, "bt_photo");
        BedTesting.pickPhoto(event);
        Ui.click(event, "bt_photo2");
        BedTesting.pickPhoto(event);
        Ui.click(event, "bt_finish");
        JsonObject closed = record(backend, "abnormal_events", "id", "1");
        assertEquals("1", str(closed, "status"));
        assertEquals("已上门查看，老人安好", str(closed, "result"));
        // The two uploads are stored as numeric ids joined by a comma, and the event gets status
        // 1.
        assertTrue(str(closed, "photos").matches("\\d+,\\d+"));
        assertTrue(event.isFinishing());
    }

    @Test
    public void leavingAnAbnormalEventWhileItsPhotoUploadsIsNoCrash() throws Exception {
        menu("异常事件");
        Ui.choose("马永福 离床报警");
        // Keeps the event screen's controller so the test can drive it through pause, stop and
        // destroy.
        ActivityController<FinishOrderActivity> event = QrTesting.follow(bed);
        Ui.click(event.get(), "bt_photo");
        // Unlike pickPhoto, this leaves the screen's upload in flight.
        BedTesting.choosePhoto(event.get());
        Ui.answered();
        // The screen is destroyed before the test settles, so the upload's completion arrives
        // afterwards; the test passes if nothing throws.
        event.pause().stop().destroy();
        Ui.settle();
    }
}
