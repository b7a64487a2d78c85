package com.dalrotor.happiness2.basic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.profiles.AboutActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

    /**
     * Fires the drawer item directly, without opening the drawer.
     */
    private static void drawer(Activity home, int item) {
        NavigationView nav = (NavigationView) Ui.find(home, "nav_view");
        nav.getMenu().performIdentifierAction(item, 0);
        Ui.settle();
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheAccount() throws Exception {
        MainActivity home = (MainActivity) login("zhangsan", "123456");
        // After login a route dialog comes up and has to be answered before the drawer is used.
        Ui.choose("本机测试线路");

        drawer(home, R.id.nav_exit);
        Ui.choose("切换");

        assertTrue(Ui.follow(home) instanceof LoginActivity);
        assertNull(AppContext.getInstance().getProperty("user.account"));
        assertNull(AppContext.getInstance().getProperty("user.user_id"));
    }

    @Test
    public void theStoredRouteIsRestoredOnStart() {
        // Cleared first, so the assertion shows the host was restored from the stored route, with
        // no dialog asked.
        AppContext.setHOST("unset");

        MainActivity home = Ui.start(MainActivity.class);

        assertEquals(backend.url(), AppContext.HOST);
        assertNull(Ui.openDialog(home));
    }

    @Test
    public void withoutAStoredRouteItAsksForOne() {
        // commit() writes at once, so the screen starts with no stored route and asks for one.
        RuntimeEnvironment.getApplication().getSharedPreferences("PasswordRecord", Context.MODE_PRIVATE)
                .edit().clear().commit();
        AppContext.setHOST("unset");

        Ui.start(MainActivity.class);
        Ui.choose("南京线路（本机）");

        assertEquals(backend.url(), AppContext.HOST);
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        MainActivity home = Ui.start(MainActivity.class);

        drawer(home, R.id.nav_about);

        Activity about = Ui.follow(home);
        assertTrue(about instanceof AboutActivity);
        assertEquals("版本 1.0", Ui.textOf(about, "tv_version"));
    }
}
