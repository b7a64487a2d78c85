package com.dalrotor.happiness2.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.base.LoginActivity;
import com.dalrotor.happiness2.basic.base.MainActivity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;

/**
 * Runs each test against a fresh backend stand-in, with the app pointed at it the way the login
 * screen's route choice does (AppContext.HOST and the stored route) and every request, the
 * vendor's absolute URLs included, reaching it through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * New for each test; tests read its records to check what the app sent.
     */
    protected Backend backend;

    @Before
    public void startBackend() {
        // On a device external storage stays put while the app runs, and the app keeps paths into
        // it in static fields; Robolectric would give each test a new one.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "external-storage").toAbsolutePath());
        // Started before pointAt, which needs its ports and URL.
        backend = Backend.start();
        pointAt(backend);
    }

    @After
    public void stopBackend() {
        // Stopped after every test, so the next one starts on a new backend and port.
        backend.stop();
    }

    public static void pointAt(Backend backend) {
        // The proxy properties are read when a connection is made, so they apply only to requests
        // started after this call.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        // Every request goes through the stand-in as a proxy, 127.0.0.1 included: the JDK's server
        // refuses a direct request whose path starts with "//", which HOST + "/api/..." gives.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS requests go to the backend's separate TLS port.
        System.setProperty("https.proxyPort", String.valueOf(backend.tlsPort()));
        // commit() rather than apply(), so the route is written before the login screen reads it.
        AppContext.setHOST(backend.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("PasswordRecord", Context.MODE_PRIVATE).edit()
                .putString("host", backend.url())
                .putString("host_name", "本机测试线路")
                .commit();
        // The home screen's handle on the application lives as long as the process; each test
        // has a new application.
        MainActivity.ac = AppContext.getInstance();
        // Both static handles are reset, since each keeps the application of the test that set it.
        BaseActivityForHealth.ac = AppContext.getInstance();
        // The visit records' service (an absolute host in AppContext) is the stand-in too.
        AppContext.HOSTVisitElderly = backend.url();
    }

    /**
     * Grants what the app asks for and puts the device at a spot in Nanjing, as a user on site
     * would.
     */
    public static void grantAndLocate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission in the manifest is granted, so no screen stops at a permission request.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(32.0584);
        location.setLongitude(118.7965);
        // The fix is stamped with the current time so it is no older than the test itself.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Logs in through the login screen and opens the screen it routes to.
     */
    public static Activity login(String username, String password) throws Exception {
        LoginActivity login = Ui.start(LoginActivity.class);
        Ui.type(login, "et_username", username);
        Ui.type(login, "et_password", password);
        Ui.click(login, "cb_privacy");
        Ui.click(login, "btn_login");
        Activity next = Ui.follow(login);
        // No next screen means the login was refused; the toast gives the reason in the failure.
        if (next == null) {
            throw new AssertionError("login failed: " + Ui.latestToast());
        }
        return next;
    }
}
