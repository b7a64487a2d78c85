package com.dalrotor.happiness2.home.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device management: the worker's devices with their state, finding and restarting one, looking
 * one up by number, and a device's last position on the map.
 */
public class EquipmentTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    private static EquipmentActivity openEquipment() throws Exception {
        CallHomeActivity home = SosTesting.openDevices();
        SosTesting.menu(home, "设备管理");
        // The device list is reached from the call home screen's menu.
        return (EquipmentActivity) Ui.follow(home);
    }

    @Test
    public void devicesAreListedRungRestartedAndLookedUpAndOneOffLineRefused() throws Exception {
        EquipmentActivity screen = openEquipment();
        RecyclerView list = screen.findViewById(R.id.equipment_recycler);
        // Each row is its texts joined by "|", in list order.
        assertEquals(List.of(
                "李国华|在线|设备编号：866104052345671|电量：85%  信号：4  音量：5|位置|查找设备|重启",
                "王秀英|离线|设备编号：866104052345672|电量：20%  信号：1  音量：3|位置|查找设备|重启"),
                SosTesting.rows(list));

        Ui.click(SosTesting.row(list, "王秀英").findViewById(R.id.tv_device_find));
        // The offline device's find is refused.
        assertEquals("设备不在线", Ui.latestToast());
        Ui.click(SosTesting.row(list, "李国华").findViewById(R.id.tv_device_find));
        assertEquals("已通知设备响铃", Ui.latestToast());
        // Asserted on the first stored device; finding the online one raised its rings count to 1.
        assertEquals(1, backend.records("sos_devices").get(0).get("rings").getAsInt());
        Ui.click(SosTesting.row(list, "李国华").findViewById(R.id.tv_device_reboot));
        // Restarting asks for confirmation first.
        Ui.choose("确定");
        assertEquals("设备正在重启", Ui.latestToast());
        assertEquals(1, backend.records("sos_devices").get(0).get("reboots").getAsInt());

        SosTesting.menu(screen, "搜索");
        SearchBoxActivity search = (SearchBoxActivity) Ui.follow(screen);
        android.view.ViewGroup box = search.findViewById(R.id.search_view);
        ((EditText) box.getChildAt(1)).setText("866104052345672");
        Ui.click(search, "搜索");
        // The search opens a new device list holding only the matching device.
        EquipmentActivity found = (EquipmentActivity) Ui.follow(search);
        List<String> rows = SosTesting.rows(found.findViewById(R.id.equipment_recycler));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("王秀英|离线|"));
    }

    @Test
    public void aDeviceIsShownOnTheMapAtItsLastPosition() throws Exception {
        EquipmentActivity screen = openEquipment();
        RecyclerView list = screen.findViewById(R.id.equipment_recycler);
        Ui.click(SosTesting.row(list, "王秀英").findViewById(R.id.tv_device_position));
        // A device with no position gives a toast instead of the map.
        assertEquals("暂无定位信息", Ui.latestToast());

        Ui.click(SosTesting.row(list, "李国华").findViewById(R.id.tv_device_position));
        // The map intent is only read here and is started by hand below.
        Intent open = Ui.nextScreen(screen);
        // the map screen reads the app's signing certificate, which an installed app has
        android.content.pm.PackageInfo app = org.robolectric.Shadows.shadowOf(screen.getPackageManager())
                .getInternalMutablePackageInfo(screen.getPackageName());
        // Must be set before Ui.start, or the map screen finds no signature.
        app.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("3082010a0282010100")};
        assertEquals("32.0577", open.getExtras().getString("lat"));
        assertEquals("118.8010", open.getExtras().getString("lon"));
        Activity map = Ui.start(CurrPosiActivity.class, open);
        AMap aMap = ((MapView) map.findViewById(R.id.currposi_map)).getMap();
        // The markers and zoom are read from private AMap fields by reflection, so renaming those
        // fields breaks this test.
        List<Marker> markers = ReflectionHelpers.getField(aMap, "markers");
        // Feeds location fixes until a marker appears. The marker is expected at the device's
        // stored position, not at the fed location.
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, () -> !markers.isEmpty());
        assertEquals(1, markers.size());
        assertEquals(32.0577, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(118.8010, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(18f, (float) ReflectionHelpers.getField(aMap, "zoom"), 0f);
    }
}
