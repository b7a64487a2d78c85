/*
 * Tests the care-service flow across CareServiceActivity, its detail screen and the elder update
 * screen, checking the care_orders and elders rows the backend keeps. code() builds the encrypted
 * elder QR payload from an ID card number, and openCare logs in and waits until the app has a
 * position. list() switches the pager tab and lays out that tab's RecyclerView at a fixed size so
 * its rows exist as children; elders() and open() both read those children. Every detail screen
 * that open() starts is remembered so tearDown can stop its location client. takePhoto plays
 * through the picker, chooser and camera chain and hands a real JPEG file back to the screen.
 */
package com.dalrotor.happiness2.home.careservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 80+ care service from the home grid's 照护服务 tile: the worker's care orders by status, a
 * service started by scanning the elder's code, finished with items and a photo or cancelled, and
 * an elder's address, street, community and care photo updated by scanning their code.
 */
public class CareServiceTest extends AppTestBase {

    /** The key the care screen decrypts elder codes with, as the code has it. */
    static final String KEY = "XXTEA_KEY_PLACEHOLDER";

    /**
     * Holds each detail screen that open() started, so that tearDown can reach it.
     */
    private final List<Activity> located = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    /** The detail screen's location client runs until the screen is destroyed. */
    @After
    public void tearDown() {
        // Reads each screen's private mLocationClient by reflection.
        for (Activity screen : located) {
            AMapLocationClient client = ReflectionHelpers.getField(screen, "mLocationClient");
            // A screen whose client was never created has a null field and is skipped.
            if (client == null) {
                continue;
            }
            // Stops location updates before destroying the client.
            client.stopLocation();
            client.onDestroy();
        }
    }

    static String code(String idCard) {
        // Wraps the ID card number in a one-field JSON object, for example
        // {"id_card":"320102194208150034"}, and encrypts it with KEY.
        return QrTesting.elderCode("{\"id_card\":\"" + idCard + "\"}", KEY);
    }

    /** Logs in, taps the 照护服务 tile, and lets the screen take the device's position. */
    private static ActivityController<CareServiceActivity> openCare() throws Exception {
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "照护服务");
        ActivityController<CareServiceActivity> care = QrTesting.follow(main);
        // Feeds the test position until AppContext.la is no longer "0.0", so the screen has taken
        // a real position before any scan, and later tests can compare start_lat with LAT.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> !AppContext.la.equals("0.0"));
        return care;
    }

    private static RecyclerView list(CareServiceActivity care, int tab) {
        ViewPager pager = care.findViewById(R.id.viewpager);
        // Switching tabs and settling lets the tab's fragment create its view before that view is
        // read.
        pager.setCurrentItem(tab);
        Ui.settle();
        RecyclerView list = care.adapter.getItem(tab).getView().findViewById(R.id.rv_order);
        // Without measure and layout the RecyclerView has no child views and getChildCount()
        // returns 0. Only the rows that fit in 2000 px appear.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The elders' names in a status tab (0 未完成, 1 已完成, 2 已取消). */
    static List<String> elders(CareServiceActivity care, int tab) {
        RecyclerView list = list(care, tab);
        List<String> names = new ArrayList<>();
        // Names are read from the laid-out children in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Taps the elder's row in a tab; returns the screen it opens, started (null when none). */
    private ActivityController<CareServiceDetailActivity> open(CareServiceActivity care, int tab, String elder) throws Exception {
        // Finds the first row whose tv_name equals the elder's name and taps it.
        RecyclerView list = list(care, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (elder.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                Ui.click(row);
                ActivityController<CareServiceDetailActivity> detail = QrTesting.follow(care);
                // follow() returns null when the tap started no screen, as it does for a cancelled
                // order. Only screens that were started are added to located.
                if (detail != null) {
                    located.add(detail.get());
                }
                return detail;
            }
        }
        // Fails the test when the tab has no row for that elder.
        throw new AssertionError("no order of " + elder);
    }

    private JsonObject record(String table, String field, String value) {
        // Returns the first row in stored order whose field, read as a string, equals the value.
        for (JsonObject row : backend.records(table)) {
            if (row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        throw new AssertionError("no " + table + " " + field + "=" + value);
    }

    /**
     * Plays the photo picker the screen started: the user takes the camera it offers beside the
     * system's picker, the camera writes a photo, the picker hands it back.
     */
    static void takePhoto(Activity screen) throws Exception {
        // The screen's pending start-for-result request is the one that opens the photo picker.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Builds the picker activity named in the intent's component, fed with that same intent.
        Activity picker = Robolectric.buildActivity(
                Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        // The chooser offers the camera as its first initial intent, next to the system's picker.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent's EXTRA_OUTPUT URI names the file the picker expects to receive.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 320×240 JPEG at quality 90 there, so the file the screen reads is a real
            // image.
            android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Completes the picker's chooser request with RESULT_OK.
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // Forwards the picker's result code and intent to the screen as the answer to its original
        // request.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Ui.settle();
    }

    /** Photos shown on the screen's strip. */
    static int photos(Activity screen) {
        RecyclerView strip = screen.findViewById(R.id.rv_photo);
        // The number of items in the rv_photo adapter.
        return strip.getAdapter().getItemCount();
    }

    /** Takes a photo for the care order screen, which compresses it first and then uploads it. */
    static void takeOrderPhoto(CareServiceDetailActivity detail) throws Exception {
        // Compressing and uploading the photo happen asynchronously, so the test waits until the
        // strip grows past its earlier count.
        int before = photos(detail);
        Ui.click(detail, "iv_upload_photo");
        takePhoto(detail);
        Ui.waitUntil(() -> photos(detail) > before);
        Ui.settle();
    }

    @Test
    public void theTileListsTheWorkersCareOrdersByStatusAndAFinishedOneOpensReadOnly() throws Exception {
        CareServiceActivity care = openCare().get();
        // Tab 0 holds unfinished orders, tab 1 finished ones and tab 2 cancelled ones, with one
        // seeded elder in each.
        assertEquals(List.of("王秀英"), elders(care, 0));
        assertEquals(List.of("李国华"), elders(care, 1));
        assertEquals(List.of("杨德明"), elders(care, 2));

        // a cancelled order opens nothing; a finished one shows what was done
        assertNull(open(care, 2, "杨德明"));
        CareServiceDetailActivity done = open(care, 1, "李国华").get();
        assertEquals("男", Ui.textOf(done, "tv_oldman_sex"));
        assertEquals("1942-08-15", Ui.textOf(done, "tv_oldman_birth"));
        assertEquals("生活照料,精神慰藉", Ui.textOf(done, "tv_choose_item"));
        assertEquals("老人精神状态良好", Ui.textOf(done, "et_note"));
        // A finished order shows its end section and hides the finish button.
        assertEquals(View.VISIBLE, done.findViewById(R.id.rl_end_layout).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.bt_finish).getVisibility());
        assertEquals(1, photos(done));
    }

    @Test
    public void scanningAnElderStartsACareServiceAtTheWorkersPosition() throws Exception {
        CareServiceActivity care = openCare().get();
        // The menu item starts a scan, and the scanned code opens a confirmation dialog.
        shadowOf(care).clickMenuItem(R.id.action_add_bed_order);
        QrTesting.scan(care, code("320102194208150034"));
        TextView message = Ui.openDialog(care).findViewById(android.R.id.message);
        // The message shows the elder's name and ID card number separated by two spaces.
        assertTrue(message.getText().toString().contains("李国华  320102194208150034"));
        Ui.choose("开始");

        assertEquals("成功", Ui.latestToast());
        List<JsonObject> orders = backend.records("care_orders");
        JsonObject order = orders.get(orders.size() - 1);
        // The new order is the last row stored. Status 1 marks it as in progress, and its start
        // latitude is within 0.01 of the position taken.
        assertEquals("2", order.get("oldman_id").getAsString());
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals(QrTesting.LAT, order.get("start_lat").getAsDouble(), 0.01);
        // The new order now shows at the top of tab 0, ahead of the existing one.
        assertEquals(List.of("李国华", "王秀英"), elders(care, 0));
    }

    @Test
    public void aScanIsRefusedForAnotherCodeAnUnknownElderOneNotTakingTheServiceOrOneInService() throws Exception {
        CareServiceActivity care = openCare().get();
        // Kept so the last check can confirm that no refused scan added an order.
        int orders = backend.records("care_orders").size();

        shadowOf(care).clickMenuItem(R.id.action_add_bed_order);
        // A code that is not an elder code is refused with a toast.
        QrTesting.scan(care, "https://example.com/not-an-elder");
        assertEquals("请扫示例公司加密二维码", Ui.latestToast());

        shadowOf(care).clickMenuItem(R.id.action_add_bed_order);
        // A well-formed code whose ID card matches no elder is refused.
        QrTesting.scan(care, code("320102190001010000"));
        assertEquals("未找到该卡对应的老人", Ui.latestToast());

        // 刘建国 has declined the care service
        shadowOf(care).clickMenuItem(R.id.action_add_bed_order);
        QrTesting.scan(care, code("32010419390706001X"));
        assertEquals("该老人未接受80周岁照护服务，不得开始服务！", Ui.latestToast());
        // Refusal comes before any confirmation, so no dialog opens.
        assertNull(Ui.openDialog(care));

        // 王秀英's service is still going on: the server's reason is shown
        shadowOf(care).clickMenuItem(R.id.action_add_bed_order);
        QrTesting.scan(care, code("320102194503120022"));
        // Here the confirmation does open, and the server's refusal then appears as text on the
        // screen.
        Ui.choose("开始");
        assertTrue(Ui.find(care, "该老人已有正在进行的照护服务，请先结束服务").isShown());
        assertEquals(orders, backend.records("care_orders").size());
    }

    @Test
    public void aServiceIsFinishedWithTheChosenItemsAPhotoAndANote() throws Exception {
        ActivityController<CareServiceActivity> list = openCare();
        CareServiceActivity care = list.get();
        ActivityController<CareServiceDetailActivity> screen = open(care, 0, "王秀英");
        CareServiceDetailActivity detail = screen.get();
        // at the elder's home the screen takes the position anew
        String before = AppContext.la;
        // Feeds a different position until AppContext.la changes, so the finish records this
        // position rather than the first one.
        QrTesting.locateUntil(32.0510, 118.7850, () -> !AppContext.la.equals(before));

        Ui.click(detail, "tv_choose_item");
        Ui.choose("生活照料");
        Ui.choose("助浴服务");
        // The two chosen items are stored by their ids, giving "1,3".
        Ui.choose("确定");
        takeOrderPhoto(detail);
        // The counter shows one photo, 1张.
        assertEquals("1张", Ui.textOf(detail, "tv_page"));
        Ui.type(detail, "et_note", "已协助洗浴");
        Ui.click(detail, "bt_finish");
        Ui.choose("是，结束");

        assertTrue(detail.isFinishing());
        JsonObject order = record("care_orders", "id", "1");
        assertEquals(2, order.get("order_status").getAsInt());
        assertEquals("1,3", order.get("selected_items").getAsString());
        assertEquals("已协助洗浴", order.get("note").getAsString());
        // end_lat is the position taken on the detail screen (about 32.0510), not the one taken on
        // the list screen.
        assertEquals(AppContext.la, order.get("end_lat").getAsString());
        assertEquals(32.0510, order.get("end_lat").getAsDouble(), 0.005);
        // Status 2 marks the order as finished, and photo_id refers to the uploaded photo.
        assertEquals("2", order.get("photo_id").getAsString());
        QrTesting.close(screen);
        // Coming back to the list reloads it: tab 0 is empty and tab 1 lists both finished orders.
        QrTesting.comeBack(list);
        assertEquals(List.of(), elders(care, 0));
        assertEquals(List.of("李国华", "王秀英"), elders(care, 1));
    }

    @Test
    public void finishingNeedsAPhotoAndOneToThreeItemsAndAChipTakesItsItemOut() throws Exception {
        CareServiceDetailActivity detail = open(openCare().get(), 0, "王秀英").get();

        // The checks run in a fixed order: a photo is required first, then at least one item.
        Ui.click(detail, "bt_finish");
        assertEquals("请上传照片", Ui.latestToast());
        takeOrderPhoto(detail);
        Ui.click(detail, "bt_finish");
        assertEquals("请先选择服务项目", Ui.latestToast());

        Ui.click(detail, "tv_choose_item");
        // The fourth choice is refused with a toast, so the first three items stay chosen.
        for (String item : new String[]{"生活照料", "助餐服务", "助浴服务", "助洁服务"}) {
            Ui.choose(item);
        }
        assertEquals("服务项目不得超过3个", Ui.latestToast());
        Ui.choose("确定");
        // the picker opened again and closed leaves the chips as they were
        Ui.click(detail, "tv_choose_item");
        Ui.choose("关闭");
        // the middle chip's clear icon takes 助餐服务 out
        RecyclerView chips = detail.findViewById(R.id.rv_service_data);
        // Lays out the chip list so that child 1, the middle chip, exists. Tapping its clear icon
        // leaves 生活照料 and 助浴服务, which are stored as "1,3".
        chips.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 720, 200);
        Ui.click(chips.getChildAt(1).findViewById(R.id.iv_clear));
        Ui.click(detail, "bt_finish");
        Ui.choose("是，结束");

        assertEquals("1,3", record("care_orders", "id", "1").get("selected_items").getAsString());
    }

    @Test
    public void aServiceIsCancelledFromItsScreen() throws Exception {
        ActivityController<CareServiceActivity> list = openCare();
        CareServiceActivity care = list.get();
        ActivityController<CareServiceDetailActivity> screen = open(care, 0, "王秀英");
        CareServiceDetailActivity detail = screen.get();
        Ui.click(detail, "bt_cancel");
        Ui.choose("是，取消");

        assertTrue(detail.isFinishing());
        // Status 3 marks the order as cancelled.
        assertEquals(3, record("care_orders", "id", "1").get("order_status").getAsInt());
        QrTesting.close(screen);
        QrTesting.comeBack(list);
        assertEquals(List.of(), elders(care, 0));
        // After the list reloads, the cancelled order appears in tab 2 after the seeded one.
        assertEquals(List.of("杨德明", "王秀英"), elders(care, 2));
    }

    /** The route whose district is 48, chosen as the login's route choice does. */
    private static void onDistrict48() {
        // Sets the route in both places. commit() writes the preference synchronously, so the
        // stored host is already there when openCare logs in.
        AppContext.setHOST("http://care.example/");
        RuntimeEnvironment.getApplication().getSharedPreferences("PasswordRecord", Context.MODE_PRIVATE).edit()
                .putString("host", "http://care.example/").commit();
    }

    @Test
    public void anotherStreetDropsTheCommunityOfTheOldOne() throws Exception {
        onDistrict48();
        CareServiceActivity care = openCare().get();
        // The floating button starts a scan, and an elder's code opens the update screen.
        Ui.click(care, "fab_record_gps");
        QrTesting.scan(care, code("320102194208150034"));
        UpdateOldmanInfoActivity update = QrTesting.<UpdateOldmanInfoActivity>follow(care).get();
        Ui.click(update, "bt_choose_street");
        Ui.choose("玄武门街道");
        Ui.click(update, "bt_commit");

        assertTrue(update.isFinishing());
        // Choosing another street stores area_4 4801 and resets area_child_1 to 0, because no
        // community was chosen for the new street.
        assertEquals(4801, record("elders", "oldman_id", "2").get("area_4").getAsInt());
        assertEquals(0, record("elders", "oldman_id", "2").get("area_child_1").getAsInt());
    }

    /**
     * On the route whose district is 48 (chosen as the login's route choice does; the JVM's proxy
     * carries it to the stand-in) the update screen offers that district's streets.
     */
    @Test
    public void scanningAnElderUpdatesTheirAddressStreetCommunityPositionAndCarePhoto() throws Exception {
        onDistrict48();
        CareServiceActivity care = openCare().get();
        Ui.click(care, "fab_record_gps");
        QrTesting.scan(care, code("320102194208150034"));
        ActivityController<UpdateOldmanInfoActivity> screen = QrTesting.follow(care);
        UpdateOldmanInfoActivity update = screen.get();
        // Waits until tv_lat shows both latitude and longitude, which are separated by a space.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> Ui.textOf(update, "tv_lat").contains(" "));
        // the position as the map's coordinates have it
        String shown = Ui.textOf(update, "tv_lat");
        assertEquals("李国华", Ui.textOf(update, "tv_oldman_name"));
        assertEquals("梅园新村街道", Ui.textOf(update, "bt_choose_street"));
        // The elder starts with the first radio button checked. Choosing rb_3 later stores
        // accept_service_status 3.
        assertTrue(((android.widget.RadioButton) update.findViewById(R.id.rb_1)).isChecked());

        Ui.click(update, "bt_choose_street");
        Ui.choose("玄武门街道");
        Ui.click(update, "bt_choose_community");
        Ui.choose("新街口社区");
        Ui.type(update, "et_address", "南京市玄武区中山路1号");
        Ui.click(update, "rb_3");
        Ui.click(update, "bt_upload_photo");
        takePhoto(update);
        Ui.click(update, "bt_commit");

        assertTrue(update.isFinishing());
        JsonObject elder = record("elders", "oldman_id", "2");
        assertEquals("南京市玄武区中山路1号", elder.get("now_address").getAsString());
        assertEquals(4801, elder.get("area_4").getAsInt());
        // The chosen community under street 4801 is stored as 480102.
        assertEquals(480102, elder.get("area_child_1").getAsInt());
        assertEquals(3, elder.get("accept_service_status").getAsInt());
        // The stored values rebuild the shown text exactly: 定位经纬度： followed by lat, a space and
        // lon.
        assertEquals(shown, "定位经纬度：" + elder.get("lat").getAsString() + " " + elder.get("lon").getAsString());
        assertEquals(QrTesting.LAT, elder.get("lat").getAsDouble(), 0.005);
        String photo = elder.get("care_photo").getAsString();
        assertFalse(photo.isEmpty());

        // scanned again, the elder comes with what was kept
        QrTesting.close(screen);
        Ui.click(care, "fab_record_gps");
        QrTesting.scan(care, code("320102194208150034"));
        UpdateOldmanInfoActivity again = QrTesting.<UpdateOldmanInfoActivity>follow(care).get();
        assertEquals("玄武门街道", Ui.textOf(again, "bt_choose_street"));
        assertEquals("南京市玄武区中山路1号", Ui.textOf(again, "et_address"));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_3)).isChecked());
        RecyclerView photos = again.findViewById(R.id.rv_photo);
        assertNotNull(photos.getAdapter());
        // The update screen shows the stored care photo in its strip.
        assertEquals(1, photos.getAdapter().getItemCount());
    }
}
