package com.dalrotor.happiness2.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What a user does on the home grid and the signature pad: the grid holds more tiles than the
 * screen shows, so it is laid out whole before a tile is tapped.
 */
public final class Tiles {

    private Tiles() {
    }

    /** Taps the home grid's tile with the name and opens the screen it starts. */
    public static Activity open(Activity home, String name) throws Exception {
        tap(home, name);
        return Ui.follow(home);
    }

    /** Taps the home grid's tile with the name. */
    public static void tap(Activity home, String name) {
        RecyclerView grid = home.findViewById(R.id.home_recycler);
        // 480 by 20000 so every tile gets a view: a RecyclerView makes views only for rows within
        // its height, and Ui.click searches those.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 20000);
        Ui.click(home, name);
    }

    /** The items of the list in the open dialog. */
    public static List<String> dialogItems() {
        // Null takes the latest shown dialog whoever owns it.
        Dialog dialog = Ui.openDialog(null);
        if (dialog == null) {
            throw new AssertionError("no dialog is open");
        }
        ListView list = listIn(dialog.getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        // A dialog without a list gives an empty list rather than a failure.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }

    /**
     * Depth-first; the first ListView met wins.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out tall enough for all its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        // 4000 px tall, so lists of a few dozen rows have a view for each.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Plays the photo picker the screen just started: the user takes a photo with the camera
     * (offered beside the system's picker, or alone) and the picker hands it back to the screen.
     */
    public static void takePhoto(Activity screen) throws Exception {
        // The last intent started for a result is the picker; building it runs its setup, which
        // starts the camera or a chooser.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(
                Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        Intent camera = started.intent;
        // With a chooser the camera intent is its first initial intent; that one carries the file
        // path in EXTRA_OUTPUT.
        if (Intent.ACTION_CHOOSER.equals(camera.getAction())) {
            camera = (Intent) camera.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        }
        // Nothing else writes the photo, so a 320×240 JPEG is written to the requested path here.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answered under the intent as started (the chooser, when there is one), as the picker's
        // request expects.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The picker's own result is then relayed to the screen under its original request.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Ui.settle();
    }

    /** Taps the view that opens the signature pad, signs and hands the result back to the form. */
    public static void sign(Activity form, String opener) throws Exception {
        Ui.click(form, opener);
        Intent request = Ui.nextScreen(form);
        HandWriteActivity pad = Ui.start(HandWriteActivity.class, request);
        View view = pad.findViewById(R.id.sign_view);
        // All events share the down time t and step 16 ms apart: a down, two moves and an up.
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{20, 30}, {60, 80}, {120, 40}, {180, 90}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16L, action, stroke[i][0], stroke[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Ui.click(pad, "bt_save");
        // The pad's result is handed back by hand, under the same request the form started.
        shadowOf(form).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        Ui.settle();
    }
}
