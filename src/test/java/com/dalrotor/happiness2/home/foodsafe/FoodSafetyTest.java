/*
 * Drives the food-safety section end to end under Robolectric: log in, open the four-tile grid,
 * open a record list, fill its add form, sign on the handwriting pad, submit, then check the saved
 * values in the list. The helpers must run in a fixed order. openList goes through openFoodSafe.
 * openForm pauses the list before following it to the form. sign and pickTime fill the form.
 * submit waits for the form to finish and only then resumes the list, so the list can show the new
 * record. Each list is kept as an ActivityController because only the controller can resume it
 * after the form closes.
 */
package com.dalrotor.happiness2.home.foodsafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.BigImage;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.foodsafe.chufangliuyang.LiuYangActivity;
import com.dalrotor.happiness2.home.foodsafe.chufangxiaodu.XiaoDuActivity;
import com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha.NewShuiDianQiActivity;
import com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha.ShuiDianQiActivity;
import com.dalrotor.happiness2.home.foodsafe.youyanguandao.GuanDaoActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelectorActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class FoodSafetyTest extends AppTestBase {

    @Test
    public void theGridOpensEveryRecordKindWithItsRecords() throws Exception {
        // Each row holds a tile label, the class name of the list that tile must open, and a text
        // that list must already show before anything is added.
        String[][] kinds = {
                {"油烟管道月度清洁表", GuanDaoActivity.class.getName(), "每月一次"},
                {"留样记录表", LiuYangActivity.class.getName(), "米饭、红烧鱼"},
                {"水电气列表", ShuiDianQiActivity.class.getName(), "是"},
                {"消毒记录列表", XiaoDuActivity.class.getName(), "开水煮沸"},
        };
        FoodSafeActivity grid = openFoodSafe();
        // One grid serves all four kinds; each click is followed before the next, so each started
        // list is checked against its own row.
        for (String[] kind : kinds) {
            Ui.click(grid, kind[0]);
            Activity list = Ui.follow(grid);
            assertEquals(kind[1], list.getClass().getName());
            // Called for its check only; the returned view is not used.
            Ui.find(list, kind[2]);
        }
    }

    @Test
    public void aFumeDuctCleaningIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("油烟管道月度清洁表");
        Activity form = openForm(list);
        // The five project fields map one to one onto the five texts the list must show
        // afterwards.
        Ui.type(form, "et_project_1", "罩面有油渍");
        Ui.type(form, "et_project_2", "已擦洗");
        Ui.type(form, "et_project_3", "净化器滤网已换");
        Ui.type(form, "et_project_4", "排烟正常");
        Ui.type(form, "et_project_5", "每季度一次");
        sign(form);
        submit(form, list);

        for (String shown : new String[]{"罩面有油渍", "已擦洗", "净化器滤网已换", "排烟正常", "每季度一次"}) {
            Ui.find(list.get(), shown);
        }
    }

    @Test
    public void aFoodSampleIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("留样记录表");
        Activity form = openForm(list);
        Ui.type(form, "et_breakfast", "包子、豆浆");
        Ui.type(form, "et_lunch", "米饭、清蒸鲈鱼");
        Ui.type(form, "et_dinner", "小米粥");
        sign(form);
        submit(form, list);

        // The breakfast text locates the row; children 1 and 2 of that row must hold lunch and
        // dinner, so the list keeps the meals in this order.
        assertEquals("米饭、清蒸鲈鱼", cellText(list.get(), "包子、豆浆", 1));
        assertEquals("小米粥", cellText(list.get(), "包子、豆浆", 2));
    }

    @Test
    public void leavingAFoodSampleWhileItsPhotoUploadsIsNoCrash() throws Exception {
        ActivityController<? extends Activity> list = openList("留样记录表");
        // The list is paused before the add click, as openForm does, but here the form is followed
        // through its controller so the test can destroy it.
        list.pause();
        Ui.click(list.get(), "bt_add");
        ActivityController<Activity> form = QrTesting.follow(list.get());
        Ui.click(form.get(), "bt_photo");
        BedTesting.choosePhoto(form.get());
        Ui.answered();
        // The form is destroyed while the photo upload may still be running; the test passes if
        // settling afterwards throws nothing.
        form.pause().stop().destroy();
        Ui.settle();
    }

    @Test
    public void aWaterPowerGasCheckWithItsPickedTimesIsSavedAndListed() throws Exception {
        // The current year is used so the picked date stays in the same year the dialogs default
        // to; the form shows month and day unpadded ("3-5") while the list pads them ("03-05").
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ActivityController<? extends Activity> list = openList("水电气列表");
        Activity form = openForm(list);
        // The month is passed from 1, so 3 here is March; pickTime subtracts one for the dialog.
        pickTime(form, "bt_project_1", year, 3, 5, 21, 30);
        assertEquals(year + "-3-5 21:30:00", Ui.textOf(form, "bt_project_1"));
        pickTime(form, "bt_project_2", year, 3, 5, 21, 35);
        pickTime(form, "bt_project_3", year, 3, 5, 8, 5);
        Ui.click(form, "rb_p1_2");
        sign(form);
        submit(form, list);

        // The first picked time identifies the row; children 2 and 3 hold the other two times, and
        // child 4 holds the answer of the second radio button clicked above.
        String water = year + "-03-05 21:30:00";
        assertEquals(year + "-03-05 21:35:00", cellText(list.get(), water, 2));
        assertEquals(year + "-03-05 08:05:00", cellText(list.get(), water, 3));
        assertEquals("the fridge is not working", "否", cellText(list.get(), water, 4));
    }

    @Test
    public void aDisinfectionIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("消毒记录列表");
        Activity form = openForm(list);
        Ui.click(form, "rb_p1_2");
        sign(form);
        submit(form, list);

        TextView cabinet = (TextView) Ui.find(list.get(), "消毒柜");
        // The cabinet label must be the first child of its row, index 0.
        assertEquals(0, ((ViewGroup) cabinet.getParent()).indexOfChild(cabinet));
        Ui.find(list.get(), "开水煮沸");
    }

    @Test
    public void aWaterPowerGasCheckWithoutItsTimesIsRefused() throws Exception {
        ActivityController<? extends Activity> list = openList("水电气列表");
        Activity form = openForm(list);
        // The form is signed but no times are picked, so commit must be refused with a toast and
        // the form must stay open.
        sign(form);
        Ui.click(form, "bt_commit");
        assertEquals("尚未选择时间", Ui.latestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPickedPhotoIsUploadedWithTheRecordAndShownWithIt() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ActivityController<? extends Activity> list = openList("水电气列表");
        Activity form = openForm(list);
        // A 64 by 48 solid blue PNG is written to the cache so the bytes the backend later serves
        // can be compared with this file.
        File made = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fridge.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(made)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the form asks the picker, the picker asks the system's image picker (camera offered)
        Ui.click(form, "bt_photo");
        // The captured request serves twice: its intent builds the picker activity, and the same
        // request is used to hand the picker's result back to the form.
        ShadowActivity.IntentForResult selector = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, selector.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, system.intent.getAction());
        Intent gallery = system.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The default passed is true, so the assertion only holds if the extra is present and set
        // to false.
        assertFalse("single", gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        // The file's URI comes back as the chooser's result; the picker must then finish with
        // RESULT_OK and exactly one picked path.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(made)));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
        assertEquals(1, picked.size());
        shadowOf(form).receiveResult(selector.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Ui.settle();
        ImageView preview = form.findViewById(R.id.iv_photo);
        // The preview is filled in asynchronously, so the drawable is polled instead of checked
        // once.
        Ui.waitUntil(() -> preview.getDrawable() != null);

        pickTime(form, "bt_project_1", year, 6, 1, 20, 0);
        pickTime(form, "bt_project_2", year, 6, 1, 20, 1);
        pickTime(form, "bt_project_3", year, 6, 1, 20, 2);
        sign(form);
        submit(form, list);

        // Clicking the row by its first time opens the record read-only: the commit button is
        // hidden and the time button is disabled.
        Ui.click(list.get(), year + "-06-01 20:00:00");
        Intent lookup = Ui.nextScreen(list.get());
        assertEquals(NewShuiDianQiActivity.class.getName(), lookup.getComponent().getClassName());
        NewShuiDianQiActivity record = Ui.start(NewShuiDianQiActivity.class, lookup);
        assertEquals(View.GONE, record.findViewById(R.id.bt_commit).getVisibility());
        assertFalse(record.findViewById(R.id.bt_project_1).isEnabled());
        // the record's photo opens full-size from where the backend serves the picked file
        Ui.click(record, "iv_photo");
        Intent big = Ui.nextScreen(record);
        assertEquals(BigImage.class.getName(), big.getComponent().getClassName());
        String path = big.getStringExtra("photo");
        // The served path is fetched from the local test backend, and its bytes must equal the
        // original file byte for byte.
        assertTrue(path, path.startsWith("/uploads/"));
        try (InputStream served = new URL("http://127.0.0.1:" + backend.port() + path).openStream()) {
            assertArrayEquals(Files.readAllBytes(made.toPath()), served.readAllBytes());
        }
    }

    // --- the way through the app -----------------------------------------------------------

    private FoodSafeActivity openFoodSafe() throws Exception {
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "食品安全");
        return (FoodSafeActivity) Ui.follow(main);
    }

    /** Opens a record list from the grid, kept by its controller so it can be resumed. */
    private ActivityController<? extends Activity> openList(String tile) throws Exception {
        FoodSafeActivity grid = openFoodSafe();
        RecyclerView tiles = grid.findViewById(R.id.home_recycler);
        // Exactly four tiles, one for each record kind in the first test.
        assertEquals(4, tiles.getAdapter().getItemCount());
        Ui.click(grid, tile);
        Intent next = Ui.nextScreen(grid);
        // The class comes from the started intent, so one helper serves every list type; setup()
        // takes the activity through create, start and resume.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> list = Robolectric.buildActivity(cls, next).setup();
        Ui.settle();
        return list;
    }

    private static Activity openForm(ActivityController<? extends Activity> list) throws Exception {
        // The list is paused here so that submit's later list.resume() is a valid lifecycle step.
        list.pause();
        Ui.click(list.get(), "bt_add");
        return Ui.follow(list.get());
    }

    /** Picks a day (month from 1) and then a time in the dialogs the button opens. */
    private static void pickTime(Activity form, String button, int year, int month, int day, int hour, int minute) {
        Ui.click(form, button);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 3 becomes 2.
        date.updateDate(year, month - 1, day);
        confirm(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time dialog opens only after the date is confirmed; if it did not open, the cast
        // above would already have failed on the date dialog.
        assertNotNull(time);
        time.updateTime(hour, minute);
        confirm(time);
    }

    private static void confirm(android.app.AlertDialog dialog) {
        // The positive button's click runs the dialog's set listener; idling then runs what that
        // listener posted to the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    /** Signs on the pad the form opens and hands the result back to the form. */
    private static void sign(Activity form) {
        Ui.click(form, "bt_sign");
        Intent request = Ui.nextScreen(form);
        HandWriteActivity pad = Ui.start(HandWriteActivity.class, request);
        View view = pad.findViewById(R.id.sign_view);
        // All events share down time t and step 16 ms apart. The four points give DOWN, MOVE,
        // MOVE, UP, since only the first is DOWN and only the last is UP.
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{20, 30}, {60, 80}, {120, 40}, {180, 90}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16L, action, stroke[i][0], stroke[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Ui.click(pad, "bt_save");
        // The pad's result code and intent are delivered to the form under the original request,
        // as a real return from the pad would be.
        shadowOf(form).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        Ui.idle();
    }

    /** Submits the form, waits for it to close and shows the list again. */
    private static void submit(Activity form, ActivityController<? extends Activity> list) {
        Ui.click(form, "bt_commit");
        // Saving finishes asynchronously and the form closes when done, so isFinishing is polled.
        Ui.waitUntil(form::isFinishing);
        Ui.settle();
        // Resuming the list paused in openForm is what lets it show the new record.
        list.resume();
        Ui.settle();
    }

    /** The text of a cell in the row that shows the given text. */
    private static String cellText(Activity list, String inRow, int column) {
        // The matched text view's parent is taken as the row, so cells must be direct children of
        // one row view, indexed by column.
        ViewGroup row = (ViewGroup) Ui.find(list, inRow).getParent();
        return ((TextView) row.getChildAt(column)).getText().toString();
    }
}
