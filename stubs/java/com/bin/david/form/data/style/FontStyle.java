// Stand-in for SmartTable (com.bin.david.form, not served): a text size and colour.
package com.bin.david.form.data.style;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text size (given in sp) and colour for the table's text.
 */
public class FontStyle {
    private final float textSizePx;
    private final int textColor;

    public FontStyle(Context context, int sp, int color) {
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
        this.textColor = color;
    }

    public float getTextSizePx() {
        return textSizePx;
    }

    public int getTextColor() {
        return textColor;
    }
}
