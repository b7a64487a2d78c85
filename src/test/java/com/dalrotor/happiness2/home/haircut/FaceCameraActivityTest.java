package com.dalrotor.happiness2.home.haircut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.SPUtils;
import com.dalrotor.happiness2.home.QRService.width.CameraSurfaceView;
import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The service filming by elder category: for a C elder the back camera records three clips of at
 * most 10 s, each followed by a photo; for an elder of another category nothing is filmed.
 */
public class FaceCameraActivityTest extends AppTestBase {

    /**
     * Camera 0 faces front and camera 1 faces back, so an opened id of 1 means the back camera.
     */
    @Before
    public void cameras() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
    }

    private static CameraSurfaceView open(String category) throws Exception {
        Activity main = login("zhangsan", "123456");
        // The elder category is set before the tile is opened.
        SPUtils.SetConfigString("oldman_category_name", category);
        FaceTesting.openTile(main, "服务录像");
        Activity screen = Ui.follow(main);
        CameraSurfaceView camera = screen.findViewById(R.id.cameraSurfaceView);
        // Robolectric creates no surface, so the holder's callbacks are fired by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return camera;
    }

    private static MediaRecorder recorder(CameraSurfaceView camera) {
        // Reads the view's private recorder; null means nothing is recording.
        return ReflectionHelpers.getField(camera, "recorder");
    }

    @Test
    public void aCategoryCElderIsFilmedThreeTimesWithTheBackCamera() throws Exception {
        CameraSurfaceView camera = open("C类");
        // Idles long enough for the first recording to have started.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        Set<String> clips = new HashSet<>();
        for (int round = 0; round < 3; round++) {
            MediaRecorder recorder = recorder(camera);
            assertEquals(1, ShadowCamera.getLastOpenedCameraId());
            assertEquals(10000, shadowOf(recorder).getMaxDuration());
            clips.add(camera.getVideoPath());
            // Reaching the 10 s limit must release the recorder; the 5.2 s idle that follows
            // covers the photo and the start of the next clip.
            shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            assertNull(recorder(camera));
            ShadowLooper.idleMainLooper(5200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Three distinct paths mean each clip went to its own file.
        assertEquals(3, clips.size());
        assertNull(recorder(camera));
    }

    @Test
    public void anElderOfAnotherCategoryIsNotFilmed() throws Exception {
        CameraSurfaceView camera = open("D类");
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(recorder(camera));
        assertNull(camera.getVideoPath());
        // The back camera is never opened for another category.
        assertNotEquals(1, ShadowCamera.getLastOpenedCameraId());
    }
}
