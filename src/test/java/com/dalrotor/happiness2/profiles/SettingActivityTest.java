package com.dalrotor.happiness2.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.MainActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingActivityTest extends AppTestBase {

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SettingActivity.SETTING_SP, Context.MODE_PRIVATE);
    }

    @Test
    public void switchesAreSavedWhenLeaving() throws Exception {
        MainActivity home = Ui.start(MainActivity.class);
        ((NavigationView) Ui.find(home, "nav_view")).getMenu().performIdentifierAction(R.id.nav_manage, 0);
        // Only the intent is checked here. The screen itself is built through a controller so that
        // pause can be driven.
        assertEquals(SettingActivity.class.getName(), Ui.nextScreen(home).getComponent().getClassName());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();

        // Each click flips a switch: card from off to on, auto update from on to off.
        Ui.click(setting, "rl_isCard");
        Ui.click(setting, "rl_isUpdateAuto");
        // Settings are written on pause, so reading them before this would see the old values.
        controller.pause();

        // Each default is the opposite of the expected value, so a key that was never written
        // fails the assert.
        assertTrue(settings(setting).getBoolean(SettingActivity.IS_CARD_ON, false));
        assertFalse(settings(setting).getBoolean(SettingActivity.IS_CHECKUPDATE_AUTO, true));
    }

    @Test
    public void choosingABloodPressureModelKeepsOneChoiceInItsGroup() throws Exception {
        SettingActivity setting = Ui.start(SettingActivity.class);
        Ui.click(setting, "ll_health");
        ActivityController<HealthDeviceSettingActivity> controller = Robolectric.buildActivity(
                HealthDeviceSettingActivity.class).setup();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.elv_health_device);

        // Group 0 holds the blood-pressure models.
        list.expandGroup(0);
        Ui.idle();
        // Position 0 is the group header once expanded, so position 2 is its second model.
        View secondModel = list.getChildAt(2);
        list.performItemClick(secondModel, 2, list.getItemIdAtPosition(2));
        controller.pause();

        SharedPreferences sp = settings(setting);
        // Choosing BP_2 clears BP_1 in the same group, and the blood-sugar choice in another group
        // stays on.
        assertFalse(sp.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BP_1, true));
        assertTrue(sp.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BP_2, false));
        assertTrue(sp.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BS_1, false));
    }
}
