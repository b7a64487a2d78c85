package com.dalrotor.happiness2.home.QRService.width;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at once for the permissions the camera, recording and location pieces need, those not
 * granted yet.
 */
public class CheckPermissionsUtil {

    /**
     * Only the permissions not yet granted are asked for. When all are granted, no dialog appears.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The answer reaches the activity's onRequestPermissionsResult under this code.
     */
    private static final int REQUEST_CODE = 1001;

    private final Context context;

    public CheckPermissionsUtil(Context context) {
        this.context = context;
    }

    public void requestAllPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Checked against the context given at construction but requested through the activity
            // passed in.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
