package com.dalrotor.happiness2.home.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Elders' watches: the list and search, one watch's track, and its geofence moved and saved.
 */
public class WatchTest extends AppTestBase {

    /**
     * Reads an attached row. getChildAt returns null for a row that is not laid out.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aWatchIsFoundItsTrackShownAndItsGeofenceWidened() throws Exception {
        // Location is granted and a position set before any watch screen opens.
        grantAndLocate();
        Activity home = login("zhangsan", "123456");
        WatchActivity watches = (WatchActivity) Tiles.open(home, "智能手表");
        RecyclerView list = Tiles.laidOut(watches.findViewById(R.id.rv_oldman));
        assertEquals(2, list.getChildCount());

        // The search filters on the typed text. "王" leaves one of the two elders.
        Ui.type(watches, "etSearch", "王");
        Ui.click(watches, "ivSearch");
        list = Tiles.laidOut(watches.findViewById(R.id.rv_oldman));
        assertEquals(1, list.getChildCount());
        assertEquals("王秀英", name(list, 0));
        assertEquals("W10001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_number)).getText().toString());

        Ui.click(list.getChildAt(0));
        SingleWatchActivity watch = (SingleWatchActivity) Ui.follow(watches);
        assertEquals("最后定位：2025-01-03 09:20:00", Ui.textOf(watch, "tv_last_position"));

        shadowOf(watch).clickMenuItem(R.id.action_watch_range);
        // The range screen is started by hand from the captured intent, so the extra it carries
        // can be checked first. The elder's id is a string.
        Intent request = Ui.nextScreen(watch);
        assertEquals("1", request.getStringExtra("oldman_id"));
        MapRangeActivity range = Ui.start(MapRangeActivity.class, request);
        assertEquals("300米", Ui.textOf(range, "tv_range_radius"));
        // Each tap widens the fence by 50 m: 300 becomes 350.
        Ui.click(range, "iv_add");
        assertEquals("350米", Ui.textOf(range, "tv_range_radius"));
        Ui.click(range, "bt_save");
        assertEquals("电子围栏已保存", Ui.latestToast());
        assertTrue(range.isFinishing());
        JsonObject saved = backend.records("watch_ranges").get(0);
        // The radius is sent in metres, without its unit.
        assertEquals("350", saved.get("radius").getAsString());
    }

    @Test
    public void anElderWithoutAGeofenceStartsFromTheirWatchsPosition() throws Exception {
        grantAndLocate();
        login("zhangsan", "123456");
        WatchActivity watches = Ui.start(WatchActivity.class);
        RecyclerView list = Tiles.laidOut(watches.findViewById(R.id.rv_oldman));
        assertEquals("李国华", name(list, 1));
        Ui.click(list.getChildAt(1));
        SingleWatchActivity watch = (SingleWatchActivity) Ui.follow(watches);
        shadowOf(watch).clickMenuItem(R.id.action_watch_range);
        MapRangeActivity range = (MapRangeActivity) Ui.follow(watch);
        assertEquals("尚未设置电子围栏", Ui.latestToast());
        assertEquals("500米", Ui.textOf(range, "tv_range_radius"));
        Ui.click(range, "bt_save");
        // The store already held one fence, so saving adds a second record instead of replacing
        // one.
        assertEquals(2, backend.records("watch_ranges").size());
        assertEquals("500", backend.records("watch_ranges").get(1).get("radius").getAsString());
    }
}
