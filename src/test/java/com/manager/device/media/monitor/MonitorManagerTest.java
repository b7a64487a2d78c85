package com.manager.device.media.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dalrotor.happiness2.testing.Ui;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.manager.XMFunSDKManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live view of the camera SDK layer, started on the SDK stand-in's cameras as the README
 * shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorManagerTest {

    private final List<String> heard = new ArrayList<>();
    private final FrameLayout playView = new FrameLayout(RuntimeEnvironment.getApplication());

    private final MediaManager.OnMediaManagerListener listener = new MediaManager.OnMediaManagerListener() {
        @Override
        public void onFailed(PlayerAttribute attribute, int what, int arg1) {
            heard.add("failed " + what + " " + arg1);
        }

        @Override
        public void onVideoBufferEnd(PlayerAttribute attribute, MsgContent msgContent) {
            heard.add("picture");
        }

        @Override
        public void onMediaPlayState(PlayerAttribute attribute, int playState) {
            heard.add("state " + playState);
        }

        @Override
        public void onShowRateAndTime(PlayerAttribute attribute, boolean isFishEye, String rate, String remainT) {
        }
    };

    @Before
    public void startSdk() {
        // The SDK layer is initialised before any MonitorManager is made.
        XMFunSDKManager.getInstance().init();
    }

    /**
     * The device is registered with its status before a manager is built for its serial number.
     */
    private MonitorManager monitorOf(String devSn, FunDevStatus status) {
        FunSupport.getInstance().addDevice(new FunDevice(devSn, "192.168.1.20", FunDevType.EE_DEV_NORMAL_MONITOR, status));
        MonitorManager monitor = new MonitorManager(playView, new PlayerAttribute(devSn));
        monitor.setOnMediaManagerListener(listener);
        return monitor;
    }

    @Test
    public void aCameraOnLinePlaysPausesAndStops() {
        MonitorManager monitor = monitorOf("8f3a2b1c0d9e7a65", FunDevStatus.STATUS_ONLINE);
        monitor.startMonitor();
        Ui.idle();
        // Starting playback adds a SurfaceView to the play view.
        assertTrue(playView.getChildAt(0) instanceof SurfaceView);
        // Play state 0 is expected before the first picture.
        assertEquals(List.of("state 0", "picture"), heard);
        // The scale is width over height: 1280 / 720 ≈ 1.778.
        assertEquals(1280f / 720, monitor.getVideoScale(), 0.001f);

        monitor.pausePlay();
        monitor.rePlay();
        monitor.stopPlay();
        // Pause reports state 1, replay state 0 and stop state 4, in call order.
        assertEquals(List.of("state 0", "picture", "state 1", "state 0", "state 4"), heard);
    }

    @Test
    public void aCameraOffLineFailsAndLeavesNoStreamOpen() {
        MonitorManager monitor = monitorOf("5c2e9d4a7b1f3e80", FunDevStatus.STATUS_OFFLINE);
        monitor.startMonitor();
        Ui.idle();
        // An offline camera reports one failure, 5501 with ERROR_DEV_OFFLINE, and no play state.
        assertEquals(List.of("failed 5501 " + FunSDK.ERROR_DEV_OFFLINE), heard);

        // with no stream open, a second start opens a new one rather than resuming
        FunSupport.getInstance().addDevice(new FunDevice("5c2e9d4a7b1f3e80", "192.168.1.21",
                FunDevType.EE_DEV_NORMAL_MONITOR, FunDevStatus.STATUS_ONLINE));
        monitor.startMonitor();
        Ui.idle();
        assertEquals(List.of("failed 5501 " + FunSDK.ERROR_DEV_OFFLINE, "state 0", "picture"), heard);
    }
}
