package com.xm.ui.base;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;

/**
 * The UI kit's app-wide helpers: the screen's size and listening to every button of a layout.
 */
public class APP {

    public static int GetScreenWidth() {
        // The whole display's size from the system resources, in pixels, not a window's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int GetScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Gives the listener to every button (plain, image or check) inside the layout, at any depth.
     */
    public static void ListenAllBtns(ViewGroup layout, View.OnClickListener listener) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // A button gets the listener and is not searched into; other layouts are searched;
            // other views are left alone.
            if (child instanceof Button || child instanceof ImageButton || child instanceof CompoundButton) {
                child.setOnClickListener(listener);
            } else if (child instanceof ViewGroup) {
                ListenAllBtns((ViewGroup) child, listener);
            }
        }
    }
}
