package com.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the camera SDK's storage paths (not served): its media folder on external storage,
 * made when missing.
 */
public class PathUtils {

    public static String getMediaPath(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "xmfunsdk");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
