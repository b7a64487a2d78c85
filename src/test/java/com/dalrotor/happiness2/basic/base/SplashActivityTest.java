package com.dalrotor.happiness2.basic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;
import org.robolectric.Shadows;

public class SplashActivityTest extends AppTestBase {

    /**
     * With this build unsigned, the splash screen must show the pirated-app dialog instead of
     * moving on.
     */
    @Test
    public void unsignedBuildIsRefusedWithThePiratedAppDialog() {
        SplashActivity splash = Ui.start(SplashActivity.class);

        Dialog dialog = Ui.openDialog(splash);
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("当前应用为盗版，为了您的信息安全，请勿使用盗版应用", message.getText().toString());
        // No other activity is started, so a refused build stays on the splash screen behind the
        // dialog.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
