package com.dalrotor.happiness2.YingShi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.videogo.openapi.EZOpenSDK;

import java.util.Collections;

import org.junit.Test;

public class PlayActivityTest extends AppTestBase {

    /**
     * Sends one event at (0,0) with zero times. Ui.idle lets the screen act on it before the
     * caller asserts.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        Ui.idle();
    }

    /** Finds the elder by name in the call-centre list and taps the row. */
    private static Activity openCameraOf(String name) throws Exception {
        Activity list = login("callcenter", "123456");
        Menu menu = ((Toolbar) Ui.find(list, "toolbar")).getMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(name, true);
        Ui.settle();
        Ui.click(((RecyclerView) Ui.find(list, "rv_oldman")).getChildAt(0));
        return Ui.follow(list);
    }

    @Test
    public void anEzvizCameraPlaysTurnsAndTalks() throws Exception {
        // Registered before the screen opens, so the camera is on line when playing starts.
        EZOpenSDK.Camera camera = EZOpenSDK.getInstance().addCamera("D71234567");
        Activity play = openCameraOf("张桂兰");
        assertTrue(play instanceof PlayActivity);
        assertEquals("张桂兰(卧室)", ((Toolbar) Ui.find(play, "toolbar")).getTitle().toString());
        Ui.find(play, "正在播放 D71234567");

        View up = Ui.find(play, "bt_up");
        touch(up, MotionEvent.ACTION_DOWN);
        // While the button is held the camera reports direction 0; on release it reports -1 and
        // has recorded that single move.
        assertEquals(0, camera.getMovingDirection());
        touch(up, MotionEvent.ACTION_UP);
        assertEquals(-1, camera.getMovingDirection());
        assertEquals(Collections.singletonList(0), camera.getMoves());

        View talk = Ui.find(play, "bt_start_speak");
        touch(talk, MotionEvent.ACTION_DOWN);
        assertTrue(camera.isTalking());
        touch(talk, MotionEvent.ACTION_UP);
        assertFalse(camera.isTalking());
    }

    @Test
    public void aCameraNotOnLineIsReported() throws Exception {
        // No camera is added for this elder, so the screen finds it off line.
        Activity play = openCameraOf("杨德明");
        assertEquals("设备不在线（3）", Ui.latestToast());
        Ui.find(play, "播放失败：设备不在线");
    }
}
