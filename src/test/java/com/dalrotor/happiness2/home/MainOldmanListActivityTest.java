package com.dalrotor.happiness2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.dalrotor.happiness2.xiongmai.DeviceCameraActivity;
import com.dalrotor.happiness2.xiongmai.XMPlayActivity;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;

import java.time.Duration;

import org.junit.Test;

public class MainOldmanListActivityTest extends AppTestBase {

    /**
     * Counts adapter items rather than child views, so rows off screen count too.
     */
    private static int rows(Activity list) {
        return ((RecyclerView) Ui.find(list, "rv_oldman")).getAdapter().getItemCount();
    }

    @Test
    public void eldersArePagedAndSearchedByName() throws Exception {
        Activity list = login("callcenter", "123456");
        assertEquals("当前第1页", Ui.textOf(list, "tv_current_page"));
        // Ten elders per page. Page 2 later holds the one remaining elder.
        assertEquals(10, rows(list));

        Menu menu = ((Toolbar) Ui.find(list, "toolbar")).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting the query filters the list by name, and only one elder matches 王.
        search.setQuery("王", true);
        Ui.settle();
        assertEquals(1, rows(list));
        RecyclerView rows = (RecyclerView) Ui.find(list, "rv_oldman");
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("王秀英(320102********0022)", name.getText().toString());

        // The query is cleared without submitting. Paging then runs over the full list again, and
        // page 2 holds one elder.
        search.setQuery("", false);
        Ui.settle();
        Ui.click(list, "bt_next_page");
        assertEquals("当前第2页", Ui.textOf(list, "tv_current_page"));
        assertEquals(1, rows(list));
    }

    @Test
    public void anEldersCameraOpensItsLiveView() throws Exception {
        Activity list = login("callcenter", "123456");
        RecyclerView rows = (RecyclerView) Ui.find(list, "rv_oldman");
        // The first elder's camera (seed), switched on.
        FunSupport.getInstance().addDevice(new FunDevice("8f3a2b1c0d9e7a65", "192.168.1.20",
                FunDevType.EE_DEV_NORMAL_MONITOR, FunDevStatus.STATUS_ONLINE));

        // The device must be registered before the click, because the row opens the player for the
        // first elder's camera.
        Ui.click(rows.getChildAt(0));
        Activity play = Ui.follow(list);
        assertTrue(play instanceof XMPlayActivity);
        // Advances the main looper one second so the player's delayed step to the live view runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Activity live = Ui.follow(play);
        assertTrue(live instanceof DeviceCameraActivity);
        // The live view reports playing once the device is online.
        assertEquals("正在播放", Ui.textOf(live, "tv_play_state"));
    }
}
