package com.dalrotor.happiness2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Starts the app under Robolectric against the backend stand-in and plays the given steps, printing
 * the view tree, the open dialog and new toasts after each step and writing a screenshot to
 * target/screenshots/. Not a test (surefire runs *Test classes only).
 *
 *   mvn test -Dtest=LaunchApp [-Dactivity=com.dalrotor.happiness2.basic.base.LoginActivity]
 *            [-Dsteps="type:et_username=zhangsan;type:et_password=123456;click:cb_privacy;click:btn_login"]
 *
 * Steps, separated by ';':  type:ID=TEXT  click:ID_OR_TEXT  choose:TEXT (a dialog's list item or
 * button)  menu:ID_OR_TITLE (the toolbar's or the drawer's menu)  scroll:TEXT (scrolls the screen's
 * list until a row with that text shows, e.g. a home grid tile further down)  back (a screen that
 * closes is paused and destroyed, and the one below resumed: the steps go on there)  wait
 * camera:SERIAL (switches a camera on: the Xiongmai and EZVIZ stand-ins see it on line)
 * Without -Dactivity the manifest's launcher (SplashActivity) starts; its signature check refuses
 * this unsigned build, so the other screens start behind it with -Dactivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Numbers the screenshots in the order they are taken, so the files sort as the run went: the
     * third is "03-...png".
     */
    private int shot;
    /**
     * The toast already printed. The latest toast is compared by identity, so one toast is printed
     * once however many steps follow it.
     */
    private Toast lastToast;
    /** the screen shown, and the screens under it, the nearest first, each with its lifecycle */
    private ActivityController<? extends Activity> shown;
    /**
     * Pushed and popped at the head, so the screen that back returns to is always first.
     */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        // Stopped in the finally block, so a step that throws still shuts the backend down.
        Backend backend = Backend.start();
        try {
            AppTestBase.pointAt(backend);
            AppTestBase.grantAndLocate();
            System.out.println("=== backend stand-in at " + backend.url());
            Application app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity", "");
            // With no -Dactivity the manifest's launcher starts; any other name must be a full
            // class name in this package's app.
            Intent intent = name.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            Activity activity = start(intent).get();
            report(activity);
            // The empty default splits to a single empty step, which the check below skips, as it
            // does ";;" and trailing separators.
            for (String step : System.getProperty("steps", "").split(";")) {
                if (step.trim().isEmpty()) {
                    continue;
                }
                System.out.println(">>> " + step.trim());
                activity = play(activity, step.trim());
            }
        } finally {
            backend.stop();
        }
    }

    private Activity play(Activity activity, String step) throws Exception {
        // Splits at the first ':' only: "type:et_username=a:b" gives verb "type" and arg
        // "et_username=a:b", and "back" gives verb "back" and an empty arg.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length() + (step.contains(":") ? 1 : 0));
        switch (verb) {
            case "type":
                // The ID runs to the first '=' and the text is everything after it, so the text
                // may itself hold '='.
                Ui.type(activity, arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                break;
            case "click":
                Ui.click(activity, arg);
                break;
            case "choose":
                Ui.choose(arg);
                break;
            case "menu":
                clickMenu(activity, arg);
                break;
            case "scroll":
                scrollTo(activity, arg);
                break;
            case "back":
                activity.onBackPressed();
                Ui.settle();
                // A back press that the screen handles itself leaves it open, and then nothing
                // else changes.
                if (activity.isFinishing()) {
                    // as the platform closes a screen: pause it, bring back the one below, stop and destroy it
                    ActivityController<? extends Activity> closed = shown.pause();
                    // With nothing below, the closed screen stays the current one for the steps
                    // that follow.
                    if (!below.isEmpty()) {
                        shown = below.pop().restart().resume();
                        activity = shown.get();
                    }
                    // Stopped and destroyed only after the screen below has resumed, in the
                    // platform's order.
                    closed.stop().destroy();
                    Ui.settle();
                }
                break;
            case "wait":
                Ui.settle();
                break;
            case "camera":
                // a camera of that serial number switched on, for the Xiongmai and the EZVIZ stand-in
                FunSupport.getInstance().addDevice(new FunDevice(arg, "192.168.1.30",
                        FunDevType.EE_DEV_NORMAL_MONITOR, FunDevStatus.STATUS_ONLINE));
                EZOpenSDK.getInstance().addCamera(arg);
                // Returns at once: a camera step opens no screen and prints no report.
                return activity;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Every other step may have started a screen; this picks it up so the steps go on there.
        Intent next = Ui.nextScreen(activity);
        if (next != null) {
            // as the platform opens a screen: pause this one, set the next up, stop this one
            ActivityController<? extends Activity> left = shown.pause();
            Activity opened = start(next).get();
            left.stop();
            // A screen that finished while opening the next one is destroyed, not kept below, so
            // back never returns to it.
            if (activity.isFinishing()) {
                left.destroy();
            } else {
                below.push(left);
            }
            Ui.settle();
            report(opened);
            return opened;
        }
        report(activity);
        return activity;
    }

    /**
     * Uses the first RecyclerView in the view tree. It scrolls one position at a time until the
     * text is found; Ui.find signals "not shown" with an AssertionError.
     */
    private void scrollTo(Activity activity, String text) {
        androidx.recyclerview.widget.RecyclerView list = findView(activity.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Ui.idle lets the list bind the rows now in view before the search.
            list.scrollToPosition(i);
            Ui.idle();
            try {
                Ui.find(activity, text);
                return;
            } catch (AssertionError notShown) {
                // further down
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void clickMenu(Activity activity, String idOrTitle) {
        // An argument that is no id name resolves to 0, leaving the title to match.
        int id = activity.getResources().getIdentifier(idOrTitle, "id", activity.getPackageName());
        NavigationView nav = findView(activity.getWindow().getDecorView(), NavigationView.class);
        // The drawer's menu wins; the toolbar's menu is tried only when the drawer has no such
        // item.
        if (nav != null && pick(nav.getMenu(), id, idOrTitle) != null) {
            MenuItem item = pick(nav.getMenu(), id, idOrTitle);
            nav.getMenu().performIdentifierAction(item.getItemId(), 0);
            DrawerLayout drawer = findView(activity.getWindow().getDecorView(), DrawerLayout.class);
            if (drawer != null) {
                // The drawer is closed after the pick, as a tap on a drawer item would close it.
                drawer.closeDrawers();
            }
        } else {
            Toolbar toolbar = findView(activity.getWindow().getDecorView(), Toolbar.class);
            MenuItem item = pick(toolbar.getMenu(), id, idOrTitle);
            if (item == null) {
                throw new AssertionError("no menu item " + idOrTitle);
            }
            toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
        }
        Ui.settle();
    }

    private static MenuItem pick(Menu menu, int id, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // contentEquals compares a title given as a CharSequence, not only as a String.
            if (item.getItemId() == id || title.contentEquals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Depth-first and pre-order: it returns the view itself when it matches, otherwise the first
     * match among the children, and null when there is none.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The intent must name its component. setup() takes the screen through create, start and
     * resume, and the new screen becomes the one shown.
     */
    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(cls, intent).setup();
        Ui.settle();
        return shown;
    }

    private void report(Activity activity) throws Exception {
        // Runs pending work first, so the dump and the screenshot show the settled screen.
        Ui.idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " (title: " + activity.getTitle() + ")");
        dump(root, "");
        Dialog dialog = Ui.openDialog(activity);
        if (dialog != null) {
            System.out.println("=== dialog");
            dump(dialog.getWindow().getDecorView(), "");
        }
        // Prints a toast only when it is a different object from the one last printed.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("=== toast: " + ShadowToast.getTextOfLatestToast());
        }
        screenshot(activity.getClass().getSimpleName(), root);
        if (dialog != null) {
            screenshot(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    private void screenshot(String name, View root) throws Exception {
        // A view not laid out has no size, and Bitmap.createBitmap refuses a width or height of 0.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, "03-LoginActivity.png"; the "-dialog" shot gets its own number right after.
        File out = new File("target/screenshots", String.format("%02d-%s.png", ++shot, name));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== screenshot " + out.getAbsolutePath());
    }

    /**
     * Views that are GONE are left out together with their children; INVISIBLE ones are printed
     * and marked.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        String id = Ui.idName(v);
        if (id != null) {
            sb.append(" #").append(id);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // Prints as [left,top widthxheight], with the position relative to the parent.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() == View.INVISIBLE) {
            sb.append(" (invisible)");
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
