// Stand-in for the AMap navigation SDK's route page (com.amap.api.navi, whose route engine and
// guidance are native code only): it opens a plain page naming the trip and reports to the
// callback; no route is ever calculated.
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

/** Opens the route page ({@link AmapRouteActivity}, which the app's manifest declares). */
public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    AmapNaviParams params;
    INaviInfoCallback callback;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        this.params = params;
        this.callback = callback;
        Intent intent = new Intent(context, AmapRouteActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
