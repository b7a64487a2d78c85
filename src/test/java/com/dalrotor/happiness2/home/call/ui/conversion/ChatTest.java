/*
 * Robolectric tests of the intercom screens that check both what the screens show and the rows the
 * backend kept in its sos_messages, files and sos_devices tables. openChat walks from the device
 * list into a device's ChatActivity, and the history test goes on from there to
 * ChatHistoryActivity. Before a voice row is tapped, each media URL must be registered with
 * ShadowMediaPlayer so the shadow player can prepare and play it. A create listener collects
 * players in creation order, which lets a test check which voice is still playing.
 */
package com.dalrotor.happiness2.home.call.ui.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.home.call.bean.Equipment;
import com.dalrotor.happiness2.home.call.ui.CallHomeActivity;
import com.dalrotor.happiness2.home.call.ui.SosTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The intercom: the devices bound to the worker, a device's chat in words and in voice, playing
 * what the device sent, its volume, and the chat history by dates.
 */
public class ChatTest extends AppTestBase {

    /**
     * Runs before each test: QrTesting.fresh() resets the shared test state first, and only then
     * does the base class's grantAndLocate() run.
     */
    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    /**
     * The backend's sos_messages rows in stored order, so index 3 is the fourth message, which
     * here is the first one sent during the test.
     */
    private List<JsonObject> messages() {
        return backend.records("sos_messages");
    }

    /**
     * Every caller re-checks that the worker's two bound devices are listed in this exact order,
     * the first online and the second offline, before the named elder's row is tapped. The
     * activity that tap starts is returned as the chat.
     */
    private static ChatActivity openChat(String elder) throws Exception {
        CallHomeActivity home = SosTesting.openDevices();
        RecyclerView devices = home.findViewById(R.id.callout_recycler);
        assertEquals(List.of("李国华|设备编号：866104052345671|在线", "王秀英|设备编号：866104052345672|离线"),
                SosTesting.rows(devices));
        Ui.click(SosTesting.row(devices, elder));
        return (ChatActivity) Ui.follow(home);
    }

    @Test
    public void aDeviceIsTalkedToInWordsAndInVoiceAndWhatItSentIsPlayed() throws Exception {
        ChatActivity chat = openChat("李国华");
        assertEquals("李国华", chat.getSupportActionBar().getTitle());
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // The seeded chat with the online device holds three messages.
        assertEquals(3, list.getAdapter().getItemCount());

        // the voice the device sent is played and so read
        String sent = backend.url() + "uploads/audio/9001.amr";
        // Registers the URL as a 2000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sent), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Ui.click(SosTesting.row(list, "[语音] 点击收听").findViewById(R.id.tv_chat_content));
        // Row index 1 is the received voice, and listening to it sets that message's status to "2"
        // on the server.
        assertEquals("2", messages().get(1).get("status").getAsString());

        // Sending with an empty input adds no message, so the count stays at the seeded 3.
        Ui.click(chat, "iv_send");
        assertEquals(3, messages().size());
        Ui.type(chat, "et_input", "李大爷，下午三点去医院");
        Ui.click(chat, "iv_send");
        JsonObject text = messages().get(3);
        assertEquals("text", text.get("type").getAsString());
        assertEquals("李大爷，下午三点去医院", text.get("content").getAsString());
        // The input is cleared after a send, and the list gains the new row (3 + 1 = 4).
        assertEquals("", Ui.textOf(chat, "et_input"));
        assertEquals(4, list.getAdapter().getItemCount());

        // voice: the recording goes to the voice service of the route (here the first one), then
        // its path is sent as the message
        AppContext.setHOST("http://www.service-one.example/");
        Ui.click(chat, "iv_voice");
        View hold = chat.findViewById(R.id.id_recorder_button);
        assertTrue(hold.isShown());
        // The held button records the given text as audio content, so the newest files row decodes
        // from Base64 back to that same text.
        SosTesting.hold(hold, "李大爷，记得带病历");
        JsonObject voice = messages().get(4);
        assertEquals("voice", voice.get("type").getAsString());
        String path = voice.get("content").getAsString();
        // The path is stored relative to the server, for example /uploads/audio/1234.m4a.
        assertTrue(path, path.matches("/uploads/audio/\\d+\\.m4a"));
        assertEquals("李大爷，记得带病历", new String(java.util.Base64.getDecoder().decode(
                backend.records("files").get(backend.records("files").size() - 1).get("data").getAsString())));
        assertEquals(5, list.getAdapter().getItemCount());
        // what was just sent plays back from the voice service
        String played = "https://media.service-one.example" + path;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Rows for sent voices read 点击播放, while rows for received ones read 点击收听.
        Ui.click(SosTesting.row(list, "[语音] 点击播放").findViewById(R.id.tv_chat_content));
    }

    @Test
    public void aVoiceStopsWhenAnotherIsPlayedOrItsScreenCloses() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player created from here on is added in creation order, so players.get(n) is the
        // (n+1)th player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String sent = backend.url() + "uploads/audio/9001.amr";
        // A 60 s clip keeps the first voice playing when the second tap arrives.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sent), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CallHomeActivity home = SosTesting.openDevices();
        Ui.click(SosTesting.row(home.findViewById(R.id.callout_recycler), "李国华"));
        // Keeps the controller so the screen can be closed at the end of the test.
        ActivityController<ChatActivity> chat = QrTesting.follow(home);
        RecyclerView list = chat.get().findViewById(R.id.rv_chat);
        Ui.click(SosTesting.row(list, "[语音] 点击收听").findViewById(R.id.tv_chat_content));
        // Tapping again creates a second player and moves the first one to END.
        Ui.click(SosTesting.row(list, "[语音] 点击收听").findViewById(R.id.tv_chat_content));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        SosTesting.menu(chat.get(), "聊天记录");
        ActivityController<ChatHistoryActivity> history = QrTesting.follow(chat.get());
        RecyclerView past = history.get().findViewById(R.id.rv_chat);
        // The history screen plays through its own player, which becomes the third created.
        Ui.click(SosTesting.row(past, "[语音] 点击收听").findViewById(R.id.tv_chat_content));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
        QrTesting.close(history);
        // Closing the history screen ends only its own player. The chat's player keeps going until
        // its screen closes.
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
        QrTesting.close(chat);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void theVolumeOfADeviceOnLineIsSetAndOfOneOffLineOrUnlistedRefused() throws Exception {
        ChatActivity chat = openChat("李国华");
        SosTesting.menu(chat, "调整音量");
        Ui.choose("3");
        // For the online device the chosen value 3 is stored in the first sos_devices row.
        assertEquals("音量已调整", Ui.latestToast());
        assertEquals("3", backend.records("sos_devices").get(0).get("volume").getAsString());

        chat = openChat("王秀英");
        SosTesting.menu(chat, "调整音量");
        Ui.choose("6");
        assertEquals("设备不在线", Ui.latestToast());
        // The offline device's request is refused with 设备不在线, and its stored volume stays at "3"
        // instead of the chosen 6.
        assertEquals("3", backend.records("sos_devices").get(1).get("volume").getAsString());

        // a device the server no longer lists for the worker (another worker's): no info, no volume
        Intent other = new Intent();
        // Builds a device with a number the server does not list and starts the chat with it
        // directly under the "device" extra, without going through the device list.
        other.putExtra("device", new Gson().fromJson("{\"device_num\":\"866104052345673\",\"oldman_name\":\"张桂兰\"}",
                Equipment.DataBean.ListBean.class));
        chat = Ui.start(ChatActivity.class, other);
        SosTesting.menu(chat, "调整音量");
        assertEquals("未能获取设备信息，请重试", Ui.latestToast());
    }

    /** Picks the day of the time (seconds) in the date dialog the button opens. */
    private static void pickDate(ChatHistoryActivity history, String button, long seconds) {
        Ui.click(history, button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Seconds become milliseconds, and the Calendar reads the day in the default time zone.
        // Its MONTH is zero-based, which is what updateDate expects.
        day.setTimeInMillis(seconds * 1000);
        dialog.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the query that follows the confirmed date finish.
        Ui.settle();
    }

    @Test
    public void theChatHistoryIsReadBetweenTwoDays() throws Exception {
        ChatActivity chat = openChat("李国华");
        SosTesting.menu(chat, "聊天记录");
        ChatHistoryActivity history = (ChatHistoryActivity) Ui.follow(chat);
        RecyclerView list = history.findViewById(R.id.rv_chat);
        assertEquals(3, list.getAdapter().getItemCount());

        Ui.click(history, "bt_query");
        // Querying before any dates are picked is refused.
        assertEquals("请选择查询日期", Ui.latestToast());
        // the days of the first two messages
        pickDate(history, "bt_start_date", 1735527200);
        pickDate(history, "bt_end_date", 1735613600);
        Ui.click(history, "bt_query");
        List<String> rows = SosTesting.rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).endsWith("|[语音] 点击收听"));
        assertTrue(rows.get(1), rows.get(1).endsWith("|李大爷，今天记得按时吃药。"));

        // Reset brings back all three messages and restores the start button's label.
        Ui.click(history, "bt_reset");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("开始日期", Ui.textOf(history, "bt_start_date"));
    }
}
