package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenBleActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarForLowApiActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.NewBodyTempActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGForLowApiActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The hub opens, for each kind of measurement, the screen of the model chosen in the health-device
 * settings, as the order screens choose it.
 */
public class HealthHubTest extends AppTestBase {

    @Test
    public void eachKindOpensTheScreenOfItsChosenModel() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        // nothing chosen yet: the settings' defaults, and for ECG the classic device
        assertOpens(hub, "血糖", BloodsugarActivity.class);
        assertOpens(hub, "血氧", BloodOxygenBleActivity.class);
        assertOpens(hub, "心电", ECGForLowApiActivity.class);
        assertOpens(hub, "体温", BodyTempActivity.class);

        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
        // Changed after the hub is open: the hub reads the settings at each tap, not once.
        settings.edit().putBoolean("is_bs_ble", true)
                .putBoolean("sannuo", false).putBoolean("fengtuoxuetang2", true)
                .putBoolean("yongkang", false).putBoolean("fengtuoxueyang", true)
                .putBoolean("fengtuoxindian4", true).putBoolean("fengtuoxindian2", false)
                .putBoolean("tiwenji1", false).putBoolean("tiwenji2", true).commit();
        // With is_bs_ble true, 血糖 opens the ForLowApi screen and clears the flag.
        assertOpens(hub, "血糖", BloodsugarForLowApiActivity.class);
        // The default of true makes this pass only if is_bs_ble was written false, not merely left
        // unset.
        assertFalse(settings.getBoolean("is_bs_ble", true));
        assertOpens(hub, "血氧", BloodOxygenActivity.class);
        assertOpens(hub, "心电", ECGActivity.class);
        assertOpens(hub, "体温", NewBodyTempActivity.class);
    }

    /**
     * Checks only the intent; the screen is never started.
     */
    private static void assertOpens(HealthDeviceActivity hub, String kind, Class<?> screen) {
        Ui.click(hub, kind);
        // The kind names which tap opened the wrong screen.
        assertEquals(kind, screen.getName(), Ui.nextScreen(hub).getComponent().getClassName());
    }
}
