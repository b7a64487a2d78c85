// Stand-in for the AMap navigation SDK's route page (com.amap.api.navi, whose route engine and
// guidance are native code only).
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Poi;

import java.util.Locale;

/**
 * Names the trip the page was opened for (start, destination, mode) and says that navigation
 * can't start here; the callback hears onInitNaviFailure when the page opens and onExitPage when
 * it is left.
 */
public class AmapRouteActivity extends Activity {
    private INaviInfoCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmapNaviParams params = AmapNaviPage.getInstance().params;
        callback = AmapNaviPage.getInstance().callback;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView trip = new TextView(this);
        trip.setGravity(Gravity.CENTER);
        trip.setText(params == null ? "没有路线" : "从 " + describe(params.start) + "\n到 " + describe(params.end)
                + "\n（" + params.type + "）\n导航引擎不可用");
        page.addView(trip);
        Button exit = new Button(this);
        exit.setText("退出导航");
        exit.setOnClickListener(v -> finish());
        page.addView(exit);
        setContentView(page);
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }

    private static String describe(Poi poi) {
        if (poi == null) {
            return "当前位置";
        }
        return String.format(Locale.ROOT, "%s (%.5f, %.5f)", poi.getName(),
                poi.getCoordinate().latitude, poi.getCoordinate().longitude);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null && isFinishing()) {
            callback.onExitPage(0);
        }
    }
}
