package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the multi_image_selector library (not served): the same picker as the app's own
 * copy, libs.multi_image_selector.MultiImageSelector, which does the work.
 */
public class MultiImageSelector {

    private final com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector selector =
            com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector.create();

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        selector.showCamera(show);
        return this;
    }

    public MultiImageSelector single() {
        selector.single();
        return this;
    }

    public void start(Activity activity, int requestCode) {
        selector.start(activity, requestCode);
    }
}
