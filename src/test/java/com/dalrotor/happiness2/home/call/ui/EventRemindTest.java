package com.dalrotor.happiness2.home.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Event reminders of the SOS devices: the list, a spoken reminder added (its recording uploaded
 * first), one changed and one deleted.
 */
public class EventRemindTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    @Test
    public void aSpokenReminderIsAddedAndAReminderChangedAndDeleted() throws Exception {
        CallHomeActivity home = SosTesting.openDevices();
        SosTesting.menu(home, "事件提醒");
        EventRemindActivity screen = (EventRemindActivity) Ui.follow(home);
        RecyclerView list = screen.findViewById(R.id.eventremind_recycler);
        assertEquals(List.of("绑定老人：李国华|设备编号：866104052345671|提醒类别：吃药提醒|提醒内容：早饭后吃降压药|持续周期：30天|修改|删除"),
                SosTesting.rows(list));

        SosTesting.menu(screen, "添加");
        AlertDialog form = (AlertDialog) Ui.openDialog(screen);
        // Saving the empty form is refused with a toast, and the same form is then filled in.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请选择设备、类别和时间，并填写内容或录音", Ui.latestToast());

        Ui.click(form.findViewById(R.id.tv_remind_device));
        Ui.choose("王秀英-866104052345672");
        Ui.click(form.findViewById(R.id.tv_remind_type));
        Ui.choose("定时提醒");
        Ui.click(form.findViewById(R.id.tv_remind_time));
        // The time field opens a platform TimePickerDialog, so the time is set through updateTime
        // rather than through its views.
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(20, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked time reach the field before it is read.
        Ui.settle();
        assertEquals("20:30", ((TextView) form.findViewById(R.id.tv_remind_time)).getText().toString());
        ((EditText) form.findViewById(R.id.et_remind_cycle)).setText("7");
        SosTesting.hold(form.findViewById(R.id.bt_remind_record), "王阿姨，该睡觉了");
        assertEquals("上传语音成功", Ui.latestToast());
        assertTrue(screen.recordPath, screen.recordPath.matches("/uploads/audio/\\d+\\.m4a"));
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        assertEquals("保存成功", Ui.latestToast());
        JsonObject added = backend.records("sos_reminds").get(1);
        assertEquals("866104052345672", added.get("device_num").getAsString());
        // 定时提醒 is stored as type "2".
        assertEquals("2", added.get("type").getAsString());
        assertEquals("20:30", added.get("remind_time").getAsString());
        assertEquals("7", added.get("cycle").getAsString());
        assertEquals(screen.recordPath, added.get("audio_url_path").getAsString());
        // A reminder with a recording shows 点击播放语音 as its content.
        assertEquals("绑定老人：王秀英|设备编号：866104052345672|提醒类别：定时提醒|提醒内容：点击播放语音|持续周期：7天|修改|删除",
                SosTesting.rows(list).get(0));

        // the medicine reminder said in other words
        Ui.click(SosTesting.row(list, "早饭后吃降压药").findViewById(R.id.eventremind_modify));
        Dialog change = Ui.openDialog(screen);
        ((EditText) change.findViewById(R.id.et_remind_content)).setText("午饭后吃降压药");
        ((AlertDialog) change).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        JsonObject changed = backend.records("sos_reminds").get(0);
        assertEquals("午饭后吃降压药", changed.get("content").getAsString());
        // Only the content changed, so the seeded time 08:00 is kept.
        assertEquals("08:00", changed.get("remind_time").getAsString());

        Ui.click(SosTesting.row(list, "午饭后吃降压药").findViewById(R.id.eventremind_delete));
        Ui.choose("确定");
        assertEquals("删除成功", Ui.latestToast());
        // The seeded reminder is gone and the added one remains, both in the records and on
        // screen.
        assertEquals(1, backend.records("sos_reminds").size());
        assertEquals(1, SosTesting.rows(list).size());
    }
}
