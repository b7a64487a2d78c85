package com.dalrotor.happiness2.home.Service;

import static org.junit.Assert.assertEquals;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

/**
 * The radar fall alarm tool: a device number sent to the route chosen.
 */
public class RadarActivityTest extends AppTestBase {

    @Test
    public void anAlarmGoesOutForAKnownDeviceOnEitherRoute() throws Exception {
        login("zhangsan", "123456");
        RadarActivity radar = Ui.start(RadarActivity.class);

        // An empty device number is refused with a prompt.
        Ui.click(radar, "bt_baojing");
        assertEquals("请输入设备号", Ui.latestToast());

        Ui.type(radar, "et_leidabosebeihao", "LD20230001");
        Ui.click(radar, "bt_baojing");
        assertEquals("请求成功", Ui.latestToast());

        // the other route is an absolute address of the vendor's; it reaches the stand-in too
        Ui.click(radar, "bt_type");
        Ui.choose("智慧型养老院");
        Ui.type(radar, "et_leidabosebeihao", "LD20239999");
        Ui.click(radar, "bt_baojing");
        // An unknown device number comes back with the backend's message naming it.
        assertEquals("设备不存在: LD20239999", Ui.latestToast());
        // Only the known device's alarm is stored. The unknown one on the second route adds
        // nothing.
        assertEquals(1, backend.records("radar_alarms").size());
    }
}
