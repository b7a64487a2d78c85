package com.dalrotor.happiness2.xiongmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.QRActivityTest;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public class XMSettingWifiActivityTest extends AppTestBase {

    private Activity setting;

    /**
     * The phone is on the WPA2 network "HomeNet" (192.168.1.10, gateway 192.168.1.1) and opens
     * the camera Wi-Fi screen from the home screen's drawer.
     */
    @Before
    public void openCameraWifi() throws Exception {
        grantAndLocate();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setMacAddress("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0A01A8C0;
        dhcp.gateway = 0x0101A8C0;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.dns1 = 0x0101A8C0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // This scan result is where HomeNet gets its WPA2-PSK capability.
        // anEncryptedNetworkNeedsItsPassword expects a refusal when no password is typed for this
        // network.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));

        Activity home = login("zhangsan", "123456");
        Ui.choose("本机测试线路");
        ((NavigationView) Ui.find(home, "nav_view")).getMenu().performIdentifierAction(R.id.nav_camera_wifi, 0);
        // setting is the activity that the drawer's camera Wi-Fi action starts from the home
        // screen.
        setting = Ui.follow(home);
    }

    /**
     * Registers an offline camera awaiting Wi-Fi. The tests expect a successful setup to switch
     * this same object to online and give it a config.
     */
    private static FunDevice cameraAwaitingWifi(String sn) {
        FunDevice camera = new FunDevice(sn, "192.168.1.30", FunDevType.EE_DEV_NORMAL_MONITOR, FunDevStatus.STATUS_OFFLINE);
        FunSupport.getInstance().addDeviceAwaitingWifi(camera);
        return camera;
    }

    @Test
    public void aScannedCameraTakesThePhonesWifi() throws Exception {
        FunDevice camera = cameraAwaitingWifi("A1B2C3D4E5F60708");
        assertEquals("HomeNet", Ui.textOf(setting, "et_wifi_ssid"));

        Ui.click(setting, "ib_scan");
        Activity scanner = Ui.follow(setting);
        Camera preview = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = preview.getParameters().getPreviewSize();
        // The frame is built at the camera's own preview size because it is handed to that
        // camera's preview callback.
        shadowOf(preview).invokePreviewCallback(QRActivityTest.frameShowing("A1B2C3D4E5F60708", size.width, size.height));
        Ui.idle();
        assertEquals("A1B2C3D4E5F60708", Ui.textOf(setting, "et_device_num"));

        Ui.type(setting, "et_wifi_password", "abc12345");
        Ui.click(setting, "bt_setting_wifi");
        Ui.idle();
        assertEquals("设备 A1B2C3D4E5F60708 配置WiFi成功", Ui.latestToast());
        assertEquals(FunDevStatus.STATUS_ONLINE, camera.devStatus);
        // SSID and password follow S: and P: with no separator between them.
        assertEquals("S:HomeNetP:abc12345T:2", camera.getWifiConfig());
    }

    @Test
    public void anEncryptedNetworkNeedsItsPassword() throws Exception {
        FunDevice camera = cameraAwaitingWifi("B1B2C3D4E5F60709");
        Ui.click(setting, "bt_setting_wifi");
        Ui.idle();
        assertEquals("请检查WiFi连接和密码", Ui.latestToast());
        // With no password typed the camera stays offline and gets no config.
        assertEquals(FunDevStatus.STATUS_OFFLINE, camera.devStatus);
        assertNull(camera.getWifiConfig());
    }
}
