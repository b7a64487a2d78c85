package com.xmgl.vrsoft;

import android.content.Context;
import android.view.SurfaceView;

import com.vatics.dewarp.FecCenter;
import com.vatics.dewarp.GL2JNIView;

/**
 * Stand-in for the panoramic video renderer (OpenGL, not served): a plain surface that keeps its
 * display settings (shape, mounting, door-bell wall mode, lens type, correction); nothing is
 * drawn.
 */
public class VRSoftGLView extends SurfaceView {

    private int shape;
    private int cameraMount;
    private boolean doorBellWallMode;
    private int type;
    private boolean touchable = true;
    private GL2JNIView.FecType fecType;
    private FecCenter fecCenter;

    public VRSoftGLView(Context context) {
        super(context);
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }

    public void setCameraMount(int cameraMount) {
        this.cameraMount = cameraMount;
    }

    public int getCameraMount() {
        return cameraMount;
    }

    public void setDoorBellWallMode(boolean doorBellWallMode) {
        this.doorBellWallMode = doorBellWallMode;
    }

    public boolean isDoorBellWallMode() {
        return doorBellWallMode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setFecParams(GL2JNIView.FecType type, FecCenter center) {
        fecType = type;
        fecCenter = center;
    }
}
