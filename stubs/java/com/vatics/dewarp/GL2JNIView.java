package com.vatics.dewarp;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the fish-eye video renderer (OpenGL, not served): a plain surface that keeps the
 * correction it is given; nothing is drawn.
 */
public class GL2JNIView extends SurfaceView {

    public enum FecType {
        NO_DEWARP, GENERAL_180VR, GENERAL_360VR, FISHEYE_360VR
    }

    private FecType fecType = FecType.NO_DEWARP;
    private FecCenter fecCenter;

    public GL2JNIView(Context context) {
        super(context);
    }

    public void setFecParams(FecType type, FecCenter center) {
        fecType = type;
        fecCenter = center;
    }
}
