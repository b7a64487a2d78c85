package com.dalrotor.happiness2.home.call.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the SOS device tests play: the home grid's tile, the toolbar menus, list rows as text, and
 * a recording held on a hold-to-talk button.
 */
public final class SosTesting {
    private SosTesting() {
    }

    /** Logs in as zhangsan and taps the home grid's SOS设备 tile. */
    public static CallHomeActivity openDevices() throws Exception {
        Activity main = AppTestBase.login("zhangsan", "123456");
        // A RecyclerView creates no child views until measured and laid out, so the grid is laid
        // out before its tile is clicked by text.
        laidOut(main.findViewById(R.id.home_recycler));
        Ui.click(main, "SOS设备");
        return (CallHomeActivity) Ui.follow(main);
    }

    /** Taps the toolbar's menu item of the given title. */
    public static void menu(Activity screen, String title) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            // getTitle returns a CharSequence, hence contentEquals rather than equals.
            if (title.contentEquals(toolbar.getMenu().getItem(i).getTitle())) {
                // Runs the item as if tapped; flag 0 asks for no extra behaviour.
                toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(i).getItemId(), 0);
                Ui.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The list laid out tall enough to hold every row. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exactly 480 by 4000 px. A RecyclerView only creates the rows that fit, so rows below
        // 4000 px would be left out of rows() and row().
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The rows of a list, each as its shown texts joined by "|". */
    public static List<String> rows(RecyclerView list) {
        laidOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the rows that were found.
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    private static String texts(View view) {
        // GONE and INVISIBLE views add nothing, so a row reads as what the user sees.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // Views that are neither TextView nor ViewGroup yield "". Empty texts are skipped, so no
        // "||" appears.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                out.append(out.length() == 0 ? "" : "|").append(text);
            }
        }
        return out.toString();
    }

    /** Holds the hold-to-talk button for two seconds while the microphone hears the words. */
    public static void hold(View button, String words) throws Exception {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        MediaRecorder recorder = ReflectionHelpers.getField(button, "recorder");
        File file = new File(shadowOf(recorder).getOutputPath());
        // The recorder's directory may not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), words.getBytes());
        // The clock shows two seconds between press and release.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        Ui.settle();
    }
}
