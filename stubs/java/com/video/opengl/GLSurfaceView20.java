package com.video.opengl;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the camera SDK's video renderer (OpenGL, not served): a plain surface the player
 * is attached to; nothing is drawn.
 */
public class GLSurfaceView20 extends SurfaceView {

    public GLSurfaceView20(Context context) {
        super(context);
    }

    /** Frees what the renderer holds; the stand-in holds nothing. */
    public void cleanUp() {
    }
}
