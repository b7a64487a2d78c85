package com.dalrotor.happiness2.home.bed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import backend.Backend;

/** What the bed tests share: the worker's place, the order lists' rows and stored records. */
public final class BedTesting {

    private BedTesting() {
    }

    /** The last position fix the app's location screens recorded: near 马永福's home. */
    public static void atElderHome() {
        AppContext.la = "31.9530";
        AppContext.lo = "118.8400";
        AppContext.gpsAddress = "南京市江宁区上元大街300号";
    }

    /** The recycler view of the bed host's page, laid out so its rows exist. */
    public static RecyclerView page(BedActivity bed, int index) {
        return page(bed, R.id.vp_bed, index);
    }

    /** The order list (rv_order) of an order host's page in the pager, laid out so its rows exist. */
    public static RecyclerView page(FragmentActivity host, int pagerId, int index) {
        ViewPager pager = host.findViewById(pagerId);
        pager.setCurrentItem(index);
        Ui.settle();
        Fragment fragment = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.isResumed()).findFirst().orElseThrow();
        return laidOut(fragment.getView().findViewById(R.id.rv_order));
    }

    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The row whose view of the id shows the text. */
    public static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView view = row.findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    public static int rows(RecyclerView list) {
        return list.getChildCount();
    }

    public static JsonObject record(Backend backend, String table, String field, String value) {
        List<JsonObject> rows = backend.records(table);
        for (JsonObject row : rows) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        throw new AssertionError("no " + table + " record with " + field + "=" + value);
    }

    public static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    public static Activity front(Activity from) throws Exception {
        Activity next = Ui.follow(from);
        if (next == null) {
            throw new AssertionError("no screen was started; toast: " + Ui.latestToast());
        }
        return next;
    }

    /** Presses the open dialog's positive button. */
    public static void positive() {
        ((androidx.appcompat.app.AlertDialog) Ui.openDialog(null))
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
    }

    /**
     * Plays the photo picker the screen started: the system's image picker hands back a photo
     * made here, the picker hands it to the screen.
     */
    public static void pickPhoto(Activity screen) throws Exception {
        choosePhoto(screen);
        Ui.settle();
    }

    /** As pickPhoto, leaving the screen's upload of the photo in flight. */
    public static void choosePhoto(Activity screen) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult selector =
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = org.robolectric.Robolectric.buildActivity(
                Class.forName(selector.intent.getComponent().getClassName()).asSubclass(Activity.class),
                selector.intent).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult system =
                org.robolectric.Shadows.shadowOf(picker).getNextStartedActivityForResult();
        java.io.File made = java.io.File.createTempFile("photo", ".jpg", screen.getCacheDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(made)) {
            android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.Shadows.shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(made)));
        org.robolectric.Shadows.shadowOf(screen).receiveResult(selector.intent,
                org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }

    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + ";";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    public static View findIn(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findIn(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Closes the dialog open over the screen, as the back key does. */
    public static void dismiss(Activity screen) {
        Ui.openDialog(screen).dismiss();
        Ui.settle();
    }

    /** Picks the toolbar menu's item of the title, as a user does. */
    public static void menu(Activity screen, String title) {
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        android.view.Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                Ui.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title + " on " + screen);
    }
}
