package com.dalrotor.happiness2.libs.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Picks photos for a screen: from the gallery (the system picker) or, when asked, straight from
 * the camera. The paths of the picked photos come back to the screen's onActivityResult in the
 * string list extra {@link #EXTRA_RESULT}.
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private boolean showCamera = true;
    private boolean onlyUseCamera = false;
    private boolean multiple = true;
    private boolean waterMaking = false;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector onlyUseCamera(boolean only) {
        onlyUseCamera = only;
        return this;
    }

    /** Stamps the time the photo was taken onto a camera photo. */
    public MultiImageSelector isWaterMaking(boolean water) {
        waterMaking = water;
        return this;
    }

    public MultiImageSelector single() {
        multiple = false;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    private Intent createIntent(Context context) {
        return new Intent(context, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_ONLY_CAMERA, onlyUseCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_MULTIPLE, multiple)
                .putExtra(MultiImageSelectorActivity.EXTRA_WATER_MAKING, waterMaking);
    }
}
