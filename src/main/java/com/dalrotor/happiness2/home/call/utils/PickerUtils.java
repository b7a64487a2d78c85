package com.dalrotor.happiness2.home.call.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.dalrotor.happiness2.R;

import java.lang.reflect.Field;

/**
 * Look of the time pickers' wheels.
 */
public class PickerUtils {

    /**
     * Draws the lines around the picker's chosen value in the app's colour. Does nothing when the
     * picker is null (the platform names its wheels differently) or keeps its divider elsewhere.
     */
    public static void setNumberPickerDivider(NumberPicker picker, Context context) {
        if (picker == null) {
            return;
        }
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, new ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary)));
            picker.invalidate();
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the platform's own divider stays
        }
    }
}
