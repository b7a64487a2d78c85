/*
 * Lets the user view, change and save a circular range on the map, tied to the oldman_id and
 * watch_num passed in the intent. onCreate wires the radius controls and the map. initData then
 * loads the saved center and radius, or falls back to the intent's location with 500 m, and draws
 * the circle. Panning the map moves the circle to the camera target, updates lat and lon, and asks
 * the geocoder for an address label. The slider, the plus and minus buttons and save all do
 * nothing until that circle exists; save posts radius, lat and lon and closes the screen on code
 * 200.
 */
package com.dalrotor.happiness2.home.watch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.WatchRange;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The camera listener tracks the chosen center, and the geocode listener receives the address for
 * it.
 */
public class MapRangeActivity extends AppCompatActivity
        implements AMap.OnCameraChangeListener,
                   GeocodeSearch.OnGeocodeSearchListener {

    public static final String TAG = "MapRangeActivity";
    AMap aMap;

    MapView mapView = null;

    TextView tvRangeRadius;
    SeekBar sbRange;
    View ivAdd;
    View ivPhone;
    View ivRemove;
    View btSave;
    TextView tvLocation;

    /**
     * Last settled camera target, used as the reverse-geocoding query point.
     */
    LatLonPoint centerPoint;
    /**
     * lat and lon are the center that save sends. They are set from the loaded range or the
     * intent, then overwritten whenever the camera settles.
     */
    double lat;
    double lon;
    AppContext ac = AppContext.getInstance();
    MyLocationStyle myLocationStyle;
    CircleOptions circleOptions;
    /**
     * Radius in meters. The starting 100 matches the initial label, and the slider maps step p to
     * 100 + 50 p.
     */
    int radius = 100;
    private Marker marker;

    String oldman_id;
    String watch_num;

    /**
     * The map classes and the search classes use separate coordinate types; these two helpers copy
     * latitude and longitude across.
     */
    public static LatLng convertToLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latLng){
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Null until initData's reply draws it; every control checks it, so nothing edits or saves a
     * range before one is loaded.
     */
    private Circle circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_range);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvRangeRadius = findViewById(R.id.tv_range_radius);
        tvRangeRadius.setText("100米");

        tvLocation = findViewById(R.id.tv_location);

        sbRange = findViewById(R.id.sb_range);

        sbRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (circle == null) return;
                // Each slider step is 50 m: step 0 gives 100 m, and step 8 gives 100 + 8 × 50 =
                // 500 m.
                radius = (int) (100 + progress * 100 * 0.5);
                circle.setRadius(radius);
                tvRangeRadius.setText(radius + "米");
                aMap.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // getStringExtra returns null for a missing extra, and concatenation then sends the text
        // null in the request parameters.
        oldman_id = getIntent().getStringExtra("oldman_id");
        watch_num = getIntent().getStringExtra("watch_num");

        ivAdd = findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 范围圆尚未加载时不处理
                if (circle == null) return;
                // A click adds 50 m, the same as one slider step. Going past 5000 sets radius to
                // 5000 and returns before the circle or label changes.
                radius += 50;
                if (radius > 5000) {
                    radius = 5000;
                    return;
                } else {
                    // Moves the slider to the matching step, (radius - 100) × 2 / 100; for
                    // example, 650 m gives step 11. When the step changes, setProgress also fires
                    // onProgressChanged, which recomputes radius from that step.
                    sbRange.setProgress(((radius - 100) * 2 / 100));
                }
                circle.setRadius(radius);
                tvRangeRadius.setText(radius + "米");
                aMap.invalidate();
            }
        });

        ivRemove = findViewById(R.id.iv_remove);
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 范围圆尚未加载时不处理
                if (circle == null) return;
                // Taking 50 m below zero resets radius to 0 and returns before the circle or label
                // changes.
                radius -= 50;
                if (radius < 0) {
                    radius = 0;
                    return;
                } else {
                    sbRange.setProgress(((radius - 100) * 2 / 100));
                }
                circle.setRadius(radius);
                tvRangeRadius.setText(radius + "米");
                aMap.invalidate();
            }
        });

        btSave = findViewById(R.id.bt_save);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is ignored until the loaded range is drawn. initData sets lat and lon
                // before it creates the circle, so they are always set by the time they are sent.
                if (circle == null) return;
                Map<String, String> params = MathUtil.getParams(
                        "from=app",
                        "oldman_id=" + oldman_id,
                        "user_id=" + ac.getProperty("user.user_id"),
                        "watch_num=" + watch_num,
                        "radius="+radius,
                        "lat="+lat,
                        "lon="+lon);

                OkHttpUtils.post()
                        .url(HttpApi.SAVE_WATCH_RANGE())
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed save is only logged; the screen stays open with no
                                // message.
                                DalrotorLog.log_d(TAG, "onResponse: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                DalrotorLog.log_d(TAG, "onResponse: " + response);
                                try {
                                    JSONObject json = new JSONObject(response);
                                    AppContext.showToast(json.getString("msg"));
                                    // Only code 200 closes the screen; any other reply leaves it
                                    // open with the msg toast.
                                    if (json.getInt("code") == 200) {
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is called. The
        // lifecycle overrides below forward resume, pause, save and destroy in the same way.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        // The range request goes out only after aMap is set, because its reply draws on the map.
        initData();
    }

    private void initData() {
        Map<String, String> params = MathUtil.getParams(
                "from=app",
                "oldman_id=" + oldman_id,
                "user_id=" + ac.getProperty("user.user_id"));

        OkHttpUtils.post()
                .url(HttpApi.GET_WATCH_RANGE())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + json);
                            Gson gson = new Gson();
                            WatchRange watchRange = gson.fromJson(json.toString(), WatchRange.class);
                            AppContext.showToast(json.getString("msg"));
                            if (json.getInt("code") == 200) {
                                // All three saved values must be non-empty; otherwise the passed
                                // location with 500 m is used.
                                if (watchRange.getData().getList().getLat().length()!=0&&watchRange.getData().getList().getLon().length()!=0&&watchRange.getData().getList().getRadius().length()!=0) {
                                    // The radius string is parsed as a float and truncated, so
                                    // "350.9" gives 350 m.
                                    radius = (int) Float.parseFloat(watchRange.getData().getList().getRadius());
                                    lat = Double.parseDouble(watchRange.getData().getList().getLat());
                                    lon = Double.parseDouble(watchRange.getData().getList().getLon());
                                } else {
                                    radius = 500;
                                    // Without the intent extras, the fallback center is latitude
                                    // 0, longitude 0.
                                    lat = getIntent().getDoubleExtra("oldman_lat",0);
                                    lon = getIntent().getDoubleExtra("oldman_lon",0);
                                }
                            } else {
                                AppContext.showToast(json.getString("msg"));
                                radius = 500;
                                DalrotorLog.log_d(TAG, "onResponse: "+AppContext.getLa());
                                lat = getIntent().getDoubleExtra("oldman_lat",0);
                                lon = getIntent().getDoubleExtra("oldman_lon",0);
                            }
                            // The step is set while circle is still null, so the slider listener
                            // returns early and radius keeps the loaded value; 500 m gives step
                            // (500 - 100) × 2 / 100 = 8.
                            sbRange.setProgress(((radius - 100) * 2 / 100));
                            tvRangeRadius.setText(radius + "米");

                            // The fill is near-black at alpha 50 out of 255, so the map shows
                            // through, with a stroke width of 1.
                            circleOptions = new CircleOptions().center(new LatLng(lat, lon))
                                    .radius(radius).fillColor(Color.argb(50, 1, 1, 1))
                                    .strokeWidth(1);
                            // From here on the controls and save act, since circle is no longer
                            // null.
                            circle = aMap.addCircle(circleOptions);

                            // Centers the camera on the loaded range at zoom level 14.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 14f));

                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks msg or code, leaves no
                            // circle, so the controls and save stay inactive.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        // On a network failure the circle is never drawn; only panning and address
                        // lookup still work.
                        AppContext.showToast("加载范围失败");
                    }
                });
    }

    private void setUpMap() {
        try {
            // The GeocodeSearch constructor can throw AMapException; in that case geocoderSearch
            // stays null.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // Camera moves report back to this activity, which is how the range center follows the
        // map.
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Same guarded map setup as in onCreate; once aMap is set, calling it again does nothing.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private GeocodeSearch geocoderSearch;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        DalrotorLog.log_d(TAG, "onCameraChangeFinish: " + cameraPosition.toString());
        DalrotorLog.log_d(TAG, "onCameraChangeFinish: " + cameraPosition.describeContents());
        DalrotorLog.log_d(TAG, "onCameraChangeFinish: " + cameraPosition.target.toString());

        if (circle != null) {
            // The circle moves to the camera target, so after a pan or zoom the range center sits
            // at the map center.
            circle.setCenter(cameraPosition.target);
        }
        centerPoint = convertToLatLonPoint(cameraPosition.target);
        // Reverse-geocodes the new center with a search radius of 2000, using AMap coordinates;
        // the answer arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(centerPoint, 2000, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        aMap.invalidate();
        // lat and lon take the target even before the circle exists, but save reads them only once
        // it does.
        lat = cameraPosition.target.latitude;
        lon = cameraPosition.target.longitude;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        DalrotorLog.log_d(TAG, "onRegeocodeSearched: ");
        DalrotorLog.log_d(TAG, "onRegeocodeSearched: " + result);
        // Only result code 1000 with a non-null formatted address updates the label, shown with a
        // suffix meaning nearby; any other result keeps the previous text.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                tvLocation.setText(result.getRegeocodeAddress().getFormatAddress() + "附近");
            }
        }
    }

}
