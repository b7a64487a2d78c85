/*
 * Maps animation progress through a square-root curve on each half, symmetric about 0.5. It is
 * steep near 0 and 1 and slower mid-way, so 0.125 maps to 0.25.
 */
package com.xm.ui.widget.dialog;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {
    private static double POW = 0.5;

    @Override
    public float getInterpolation(float input) {
        if (input < 0.5) {
            return (float) Math.pow(input * 2, POW) * 0.5f;
        } else {
            return (float) Math.pow((1 - input) * 2, POW) * (-0.5f) + 1;
        }
    }
}
