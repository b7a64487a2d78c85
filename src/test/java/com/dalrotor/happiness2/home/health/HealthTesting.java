package com.dalrotor.happiness2.home.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.basic.newBloodPressureContact.BluetoothManager;
import com.dalrotor.happiness2.home.health.bloodpressure.Commnunication;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * What the health tests share: the way to the measuring screens, an NFC card held to the phone,
 * the network going and coming back, and a fresh start for the singletons that outlive a screen.
 */
final class HealthTesting {
    /** 王秀英's card: its printed number 0012345678 is 0x00BC614E, sent low byte first */
    static final byte[] CARD_OF_ELDER_1 = {0x4E, 0x61, (byte) 0xBC, 0x00};

    private HealthTesting() {
    }

    /** Singletons that on a phone live as long as the app, and here would outlive a test's app. */
    static void freshSingletons() throws Exception {
        // Each field is set to null by reflection; a renamed field throws NoSuchFieldException and
        // fails every test that calls this.
        clear(Commnunication.class, "instance");
        clear(com.dalrotor.happiness2.home.health.ecg.ECGCommunication.class, "instance");
        clear(BluetoothManager.class, "instance");
        clear(OfflineHealthDataLab.class, "sOfflineHealthDataLab");
        clear(OfflineDataActivity.class, "dialog");
        // screens of earlier tests, never destroyed, would still take the events
        clear(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> cls, String field) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, not inherited ones.
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        // The null receiver works only for static fields.
        f.set(null, null);
    }

    /** Logs in, taps the home grid's 健康测量 tile and returns the measurement hub. */
    static HealthDeviceActivity hub() throws Exception {
        AppTestBase.grantAndLocate();
        // The NFC feature must be on before NfcAdapter.getDefaultAdapter, which returns null on a
        // device without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // Logs in only after the permissions and location are in place.
        Activity home = AppTestBase.login("zhangsan", "123456");
        Ui.click(home, "健康测量");
        return (HealthDeviceActivity) Ui.follow(home);
    }

    /** Chooses a blood pressure model in the health-device settings (its setting_sp key). */
    static void chooseBloodPressureModel(String key) {
        SharedPreferences.Editor settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit();
        // All four keys are written, the chosen one true and the rest false, so an earlier choice
        // never leaves two models on.
        for (String model : new String[]{"bp-27b", "maibobo", "37", "mumu"}) {
            settings.putBoolean(model, model.equals(key));
        }
        // commit writes at once, so the next tap already sees the choice.
        settings.commit();
    }

    /** Holds an NFC card with this id to the phone while the screen is in front. */
    static void holdCard(Activity screen, byte[] id) throws Exception {
        Tag tag = Tag.createMockTag(id, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // onNewIntent is protected, so it is called by reflection, the way the system delivers a
        // tag to the front screen.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(screen, intent);
        // Lets the screen finish the lookup that the card starts.
        Ui.settle();
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
