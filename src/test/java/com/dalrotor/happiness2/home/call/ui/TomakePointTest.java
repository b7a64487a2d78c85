package com.dalrotor.happiness2.home.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Roll-call points of the SOS devices: the list, adding one for two devices, changing it, finding
 * it by name and deleting it; and the roll-call feedback.
 */
public class TomakePointTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    /**
     * Opens the list through the devices screen's 点卯设置 menu item.
     */
    private static TomakePointActivity openPoints() throws Exception {
        CallHomeActivity home = SosTesting.openDevices();
        SosTesting.menu(home, "点卯设置");
        return (TomakePointActivity) Ui.follow(home);
    }

    private static List<String> points(Activity screen) {
        return SosTesting.rows(screen.findViewById(R.id.tomakepoint_recycler));
    }

    /** Picks a time in the open time dialog and confirms it. */
    private static void pickTime(Dialog form, int field, int hour, int minute) {
        // This time dialog is the app's own layout (id_time_timepicker, tv_ensure), not a
        // TimePickerDialog, so the picker is set directly.
        Ui.click(form.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.id_time_timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        Ui.click(dialog.findViewById(R.id.tv_ensure));
    }

    /** A time in seconds as the lists show it (the device's time zone). */
    private static String time(long seconds) {
        // Seconds times 1000 give Date's milliseconds. SimpleDateFormat uses the JVM default zone,
        // which the comment above takes as the device's.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }

    private static void typeIn(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        // Runs what setText posted on the main looper before the next step.
        Ui.idle();
    }

    @Test
    public void aPointIsAddedForTwoDevicesChangedFoundAndDeleted() throws Exception {
        TomakePointActivity screen = openPoints();
        List<String> shown = points(screen);
        assertEquals(1, shown.size());
        // startsWith, since the row's button texts follow the interval.
        assertTrue(shown.get(0), shown.get(0).startsWith("点卯名称：早间点卯|点卯时间：" + time(1735707200) + "|间隔天数：1天|"));

        SosTesting.menu(screen, "添加");
        Dialog add = Ui.openDialog(screen);
        // Confirming the empty form is refused with a toast.
        Ui.click(add.findViewById(R.id.bt_adddata_ensure));
        assertEquals("有数据还未添加！！！", Ui.latestToast());

        typeIn(add, R.id.et_adddata_name, "午间点卯");
        typeIn(add, R.id.et_adddata_interval, "2");
        pickTime(add, R.id.tv_switch_time1, 12, 30);
        pickTime(add, R.id.tv_switch_time2, 18, 5);
        // the devices: fetched, then offered to pick from
        Ui.click(add.findViewById(R.id.tv_adddata_nums));
        // The device list arrives through main-looper tasks delayed by up to 600 ms. Advancing the
        // looper that far lets the picker open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Ui.settle();
        Ui.choose("李国华-866104052345671");
        Ui.choose("王秀英-866104052345672");
        Ui.choose("确定");
        // Each chosen device is followed by "\n", the last one included.
        assertEquals("李国华-866104052345671\n王秀英-866104052345672\n",
                ((android.widget.TextView) add.findViewById(R.id.tv_adddata_nums)).getText().toString());
        Ui.click(add.findViewById(R.id.bt_adddata_ensure));
        // The seeded point is record 0, so the new one is record 1.
        JsonObject point = backend.records("sos_points").get(1);
        assertEquals("午间点卯", point.get("point_name").getAsString());
        assertEquals("2", point.get("point_interval").getAsString());
        // The device numbers are joined by commas without spaces.
        assertEquals("866104052345671,866104052345672", point.get("device_nums").getAsString());
        // One entry per picked time: two times give two comma-separated entries.
        assertEquals(2, point.get("point_time").getAsString().split(",").length);

        // the screen comes back with the new point on top
        TomakePointActivity again = (TomakePointActivity) Ui.follow(screen);
        assertTrue(screen.isFinishing());
        shown = points(again);
        assertEquals(2, shown.size());
        // Only the date part is matched by pattern. The picked 18:05 shows as 18:05:00.
        assertTrue(shown.get(0), shown.get(0).matches("点卯名称：午间点卯\\|点卯时间：\\d{4}-\\d\\d-\\d\\d 12:30:00,\\d{4}-\\d\\d-\\d\\d 18:05:00\\|间隔天数：2天\\|.*"));

        // changed: kept, though the device off line was not told
        RecyclerView list = again.findViewById(R.id.tomakepoint_recycler);
        Ui.click(SosTesting.row(list, "午间点卯").findViewById(R.id.tomakepoint_modify));
        Dialog modify = Ui.openDialog(again);
        assertEquals("李国华-866104052345671\n王秀英-866104052345672\n",
                ((android.widget.TextView) modify.findViewById(R.id.tv_modify_nums)).getText().toString());
        typeIn(modify, R.id.et_modifydata_name, "午间点卯（改）");
        Ui.click(modify.findViewById(R.id.bt_modifydata_ensure));
        assertEquals("事件提醒已保存,通知设备失败", Ui.latestToast());
        point = backend.records("sos_points").get(1);
        assertEquals("午间点卯（改）", point.get("point_name").getAsString());
        assertEquals("866104052345671,866104052345672", point.get("device_nums").getAsString());
        // The dialog is closed by hand before the toolbar is used again.
        modify.dismiss();

        // found by name, then deleted
        SosTesting.menu(again, "搜索");
        SearchBoxActivity search = (SearchBoxActivity) Ui.follow(again);
        ((EditText) findField(search.findViewById(R.id.search_view))).setText("午间");
        Ui.click(search, "搜索");
        // Searching finishes the search box and opens a new list showing only the points that
        // match the word.
        assertTrue(search.isFinishing());
        TomakePointActivity found = (TomakePointActivity) Ui.follow(search);
        shown = points(found);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).startsWith("点卯名称：午间点卯（改）|"));
        // Deleting asks no confirmation here: the record count drops at once.
        Ui.click(SosTesting.row(found.findViewById(R.id.tomakepoint_recycler), "午间").findViewById(R.id.tomakepoint_delete));
        assertEquals(1, backend.records("sos_points").size());
        // After the delete, the filtered list is empty; it does not fall back to the full list.
        assertEquals(List.of(), points(found));
    }

    /**
     * Looks only at direct children of the box.
     */
    private static android.view.View findField(android.view.ViewGroup box) {
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                return box.getChildAt(i);
            }
        }
        throw new AssertionError("no text field in the search box");
    }

    @Test
    public void theFeedbackOfTheRollCallsOnMyDevicesIsListed() throws Exception {
        CallHomeActivity home = SosTesting.openDevices();
        SosTesting.menu(home, "点卯反馈");
        Activity feedback = Ui.follow(home);
        // One row per device. Only 李国华's roll call was sent and has feedback.
        assertEquals(List.of(
                "绑定老人：李国华|设备编号：866104052345671|点卯时间：" + time(1735707200) + "|是否下发：已下发|有无反馈：有",
                "绑定老人：王秀英|设备编号：866104052345672|点卯时间：" + time(1735707200) + "|是否下发：未下发|有无反馈：无"),
                SosTesting.rows(feedback.findViewById(R.id.point_feedback_recycler)));
    }
}
