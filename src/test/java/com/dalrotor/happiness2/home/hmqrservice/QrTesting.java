package com.dalrotor.happiness2.home.hmqrservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.basic.views.QRActivityTest;
import com.dalrotor.happiness2.testing.Ui;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.xxtea.XXTEA;

/**
 * What the QR order tests play: elder codes shown to the scanner, position fixes from the
 * platform's location service, and the services the screens start.
 */
public final class QrTesting {

    /** Starts the screen the activity started last, kept by its controller (null when none). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> follow(Activity from) throws Exception {
        Intent next = Ui.nextScreen(from);
        if (next == null) {
            return null;
        }
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        Ui.settle();
        return controller;
    }

    /** Leaves the screen for good, as the back key does. */
    public static void close(org.robolectric.android.controller.ActivityController<? extends Activity> screen) {
        screen.pause().stop().destroy();
        Ui.settle();
    }

    /** Leaves a screen for another and comes back to it: it resumes. */
    public static void comeBack(org.robolectric.android.controller.ActivityController<? extends Activity> screen) {
        screen.pause().stop().restart().start().resume();
        Ui.settle();
    }

    /** A GPS fix at the worker's spot, near the seeded elder 李国华's home. */
    public static final double LAT = 32.0584;
    public static final double LON = 118.7965;

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /**
     * Forgets what earlier tests' screens left in the process: EventBus subscribers (screens
     * never destroyed), the evidence capture of an order and the last position fix.
     */
    public static void fresh() throws Exception {
        com.dalrotor.happiness2.basic.base.AppContext.la = "0.0";
        com.dalrotor.happiness2.basic.base.AppContext.lo = "0.0";
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ReflectionHelpers.setStaticField(AudioPicUtils.class, "orderId", null);
    }

    /** An elder's QR code: Base64 text of the JSON encrypted with XXTEA under the key. */
    public static String elderCode(String json, String key) {
        return Base64.getEncoder().encodeToString(XXTEA.encrypt(json.getBytes(StandardCharsets.UTF_8), key));
    }

    /**
     * Follows the scanner the screen started and shows it a preview frame holding the text as a
     * QR code.
     */
    public static void scan(Activity screen, String text) throws Exception {
        Activity scanner = Ui.follow(screen);
        if (!(scanner instanceof QRActivity)) {
            throw new AssertionError("the scanner was not started: " + scanner);
        }
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(QRActivityTest.frameShowing(text, size.width, size.height));
        Ui.settle();
    }

    /** The platform's location service reports the device at (lat, lon) now. */
    public static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * The device keeps reporting its position at (lat, lon), a tenth of a second apart, until the
     * condition holds (20 s at most). The location SDK settles a fix on its own threads, in real
     * time, and a single fix that the clock outruns comes back as a failed network fix; short
     * steps keep the clock from running ahead of those threads on a busy machine.
     */
    public static void locateUntil(double lat, double lon, java.util.function.BooleanSupplier condition) throws Exception {
        locateUntil(lat, lon, Duration.ofMillis(100), condition);
    }

    /** As above, the clock moving on by step between reports. */
    public static void locateUntil(double lat, double lon, Duration step, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no position came through");
            }
            fix(lat, lon);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(50);
            Ui.idle();
        }
        Ui.settle();
    }

    /** Moves the clock on (alarms and location intervals fall due) and runs what is due. */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Ui.settle();
    }

    /** Types the text into the open dialog's text field. */
    public static void typeInDialog(String text) {
        android.widget.EditText field = find(Ui.openDialog(null).getWindow().getDecorView(), android.widget.EditText.class);
        field.setText(text);
        Ui.idle();
    }

    private static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plays the photo picker the screen just started, and the camera it opens: the camera writes
     * a photo, the picker hands it back to the screen.
     */
    public static void takePhoto(Activity screen) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(
                Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("the camera was not opened: " + camera.intent);
        }
        java.io.File photo = new java.io.File(((android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Ui.settle();
    }

    /** The last start of the service the context asked for (null when none). */
    public static Intent lastStarted(android.content.Context context, Class<? extends Service> cls) {
        Intent last = null;
        for (Intent i; (i = shadowOf((android.content.ContextWrapper) context).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                last = i;
            }
        }
        return last;
    }

    /** Creates and starts every service the app asked to start since the last call. */
    @SuppressWarnings("unchecked")
    public void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = null;
            for (ServiceController<? extends Service> running : services) {
                if (running.get().getClass() == cls) {
                    controller = running;
                }
            }
            if (controller == null) {
                controller = Robolectric.buildService(cls, intent).create();
                services.add(controller);
            }
            controller.withIntent(intent).startCommand(0, services.size());
        }
        Ui.settle();
    }

    /** The running service of the class (it must have been started). */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        for (ServiceController<? extends Service> running : services) {
            if (running.get().getClass() == cls) {
                return (T) running.get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not running");
    }

    /** Ends the services started (their location clients stop). */
    public void stopServices() {
        for (ServiceController<? extends Service> running : services) {
            running.destroy();
        }
        services.clear();
    }
}
