package com.dalrotor.happiness2.profiles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;

public class MessageActivityTest extends AppTestBase {

    private Activity residence;

    @Before
    public void openResidence() throws Exception {
        Activity home = login("zhangsan", "123456");
        Ui.choose("本机测试线路");
        ((NavigationView) Ui.find(home, "nav_view")).getMenu().performIdentifierAction(R.id.nav_residence, 0);
        residence = Ui.follow(home);
    }

    /**
     * The four address levels joined with "/".
     */
    private static String address(Activity screen) {
        return Ui.textOf(screen, "tv_xiaoqu") + "/" + Ui.textOf(screen, "tv_loudong") + "/"
                + Ui.textOf(screen, "tv_danyuan") + "/" + Ui.textOf(screen, "tv_fangjianhao");
    }

    @Test
    public void aNewRoomIsChosenAndSaved() throws Exception {
        assertEquals("张三", Ui.textOf(residence, "tv_name"));
        assertEquals("阳光花园小区/阳光花园1号楼/1号楼1单元/101室", address(residence));

        Ui.click(residence, "bt_choose");
        Ui.choose("阳光花园小区");
        Ui.choose("阳光花园2号楼");
        Ui.choose("2号楼1单元");
        Ui.choose("301室");
        // Right after choosing, the labels show short forms, not the names picked. The full names
        // come back once the screen reloads from the backend.
        assertEquals("阳光花园/2栋/1单元/301", address(residence));

        Ui.click(residence, "bt_commit");
        assertEquals("修改成功", Ui.latestToast());
        // A fresh screen reads the saved room back from the backend.
        assertEquals("阳光花园小区/阳光花园2号楼/2号楼1单元/301室", address(Ui.start(MessageActivity.class)));
    }

    @Test
    public void nothingIsSentBeforeARoomIsChosen() throws Exception {
        Ui.click(residence, "bt_commit");
        // Committing with no room chosen sends nothing, so the old address remains.
        assertEquals("为获取房间序列号", Ui.latestToast());
        assertEquals("阳光花园小区/阳光花园1号楼/1号楼1单元/101室", address(Ui.start(MessageActivity.class)));
    }
}
