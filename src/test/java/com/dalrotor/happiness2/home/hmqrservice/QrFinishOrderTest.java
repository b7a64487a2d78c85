package com.dalrotor.happiness2.home.hmqrservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.smallvideo.VideoCaptureActivity;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelectorActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Finishing an order from its detail screen: service photos, a rating and an evaluation, then a
 * recording or video of the elder's evaluation; the sound recorded while the order was in
 * service is kept with it too.
 */
public class QrFinishOrderTest extends AppTestBase {

    private final QrTesting services = new QrTesting();

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    @After
    public void tearDown() {
        services.stopServices();
    }

    /** The microphone's sound as the recorder writes it to its output file. */
    static void recorded(MediaRecorder recorder, String content) throws IOException {
        // Under Robolectric the recorder writes no file, so the test writes one at the path the
        // app gave the recorder, creating its directories first, for the upload to find.
        File file = new File(shadowOf(recorder).getOutputPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
    }

    /** Taps a photo slot and plays the camera the picker opens: the photo comes back to the slot. */
    private static void takeSlotPhoto(QRServiceDetailActivity detail, String slot) throws Exception {
        Ui.click(detail, slot);
        // peek leaves the picker's intent queued, because takePhoto consumes it next.
        assertEquals(MultiImageSelectorActivity.class.getName(),
                shadowOf(detail).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        QrTesting.takePhoto(detail);
    }

    @Test
    public void anOrderIsFinishedWithPhotosARatingAndARecordedEvaluation() throws Exception {
        ActivityController<QrServiceHomeActivity> list = QrOrdersTest.openOrders();
        QrServiceHomeActivity home = list.get();
        // the order in service is being recorded since the list came up
        MediaRecorder around = ReflectionHelpers.getField(QrServiceHomeActivity.audioRecordTool, "recorder");
        recorded(around, "sound during the service");

        // Tab 0 is 未完成; the seeded in-service order is its only row.
        Ui.click(QrOrdersTest.row(home, 0, "李国华").findViewById(R.id.bt_finish_service));
        ActivityController<QRServiceDetailActivity> screen = QrTesting.follow(home);
        QRServiceDetailActivity detail = screen.get();
        assertEquals("李国华", Ui.textOf(detail, "tv_name"));
        assertEquals("860.00 元", Ui.textOf(detail, "tv_account_balance"));
        assertEquals("60分钟", Ui.textOf(detail, "tv_service_shortest_time"));

        takeSlotPhoto(detail, "照片1");
        assertEquals("上传服务照片成功", Ui.latestToast());
        ((RatingBar) detail.findViewById(R.id.rb_remark_star)).setRating(4);
        ((EditText) detail.findViewById(R.id.et_evaluate)).setText("服务周到");
        ((EditText) detail.findViewById(R.id.et_note)).setText("已打扫厨房");

        Ui.click(detail, "bt_finish_order");
        Ui.choose("结束");
        assertEquals("该订单应服务时长为 60 分钟", Ui.latestToast());
        JsonObject order = backend.records("qr_orders").get(0);
        assertEquals(2, order.get("order_status").getAsInt());
        assertEquals("4", order.get("eval_star").getAsString());
        assertEquals("服务周到", order.get("eval_content").getAsString());
        assertEquals("已打扫厨房", order.get("note").getAsString());
        // One photo id and two empty slots, for example "57,,": only 照片1 was filled.
        assertTrue(order.get("photo_id").getAsString().matches("\\d+,,"));
        // the sound recorded during the service went up with the order
        JsonArray audio = order.getAsJsonObject("audio_video").getAsJsonArray("audio");
        assertEquals(1, audio.size());

        // the elder's evaluation: a recording held on the button, then a video, which is sent
        View hold = Ui.find(detail, "arbt_record");
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, and the up comes 3000 ms later with the clock advanced 3 s
        // in between, so the button sees a 3-second hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // This is read after ACTION_DOWN, when the button's recorder has an output path to write
        // to.
        recorded(ReflectionHelpers.getField(hold, "recorder"), "the elder speaking");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 0, 0));
        Ui.settle();

        Ui.click(detail, "bt_shot");
        // getNext consumes the capture intent, so it is not seen again by later peeks.
        ShadowActivity.IntentForResult shot = shadowOf(detail).getNextStartedActivityForResult();
        ActivityController<VideoCaptureActivity> camera =
                org.robolectric.Robolectric.buildActivity(VideoCaptureActivity.class, shot.intent).setup();
        // The first tap starts the video, the second stops it and finishes the capture screen with
        // its result.
        Ui.click(camera.get(), "bt_record");
        recorded(ReflectionHelpers.getField(camera.get(), "recorder"), "a video of the elder");
        Ui.click(camera.get(), "bt_record");
        assertTrue(camera.get().isFinishing());
        // Activities built separately are not linked, so the capture result is handed to the
        // detail screen by hand.
        shadowOf(detail).receiveResult(shot.intent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        Ui.settle();

        Ui.click(detail, "bt_commit");
        assertEquals("上传音视频成功", Ui.latestToast());
        assertTrue(detail.isFinishing());
        order = backend.records("qr_orders").get(0);
        JsonArray video = order.getAsJsonObject("audio_video").getAsJsonArray("video");
        assertEquals(1, video.size());
        // both the recording and the video reached the server; the last one is the order's
        assertEquals(4, backend.records("files").size() - 1);
    }
}
