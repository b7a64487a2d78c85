package com.dalrotor.happiness2.home.watch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.Watch;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One elder's watch (extra "data": a bundle holding the Watch row): the track of the positions
 * it reported, its last position, and the way to the elder's geofence (电子围栏).
 */
public class SingleWatchActivity extends AppCompatActivity {

    private static final String TAG = "SingleWatchActivity";

    private final AppContext ac = AppContext.getInstance();
    private MapView mapView;
    private AMap aMap;
    private TextView tvLast;
    private Watch.DataBean.ListBean watch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_watch);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        watch = (Watch.DataBean.ListBean) getIntent().getBundleExtra("data").getSerializable("data");
        getSupportActionBar().setTitle(watch.getName());
        ((TextView) findViewById(R.id.tv_watch_num)).setText("手表编号：" + watch.getWatch_num());
        tvLast = findViewById(R.id.tv_last_position);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        loadTrack();
    }

    private void loadTrack() {
        OkHttpUtils.post().url(HttpApi.GET_OLDMAN_GPS_RECORD())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "oldman_id=" + watch.getOldman_id(), "watch_num=" + watch.getWatch_num()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS_RECORD: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    JSONArray list = json.getJSONObject("data").getJSONArray("list");
                    List<LatLng> track = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject p = list.getJSONObject(i);
                        track.add(new LatLng(p.getDouble("lat"), p.getDouble("lon")));
                    }
                    if (track.isEmpty()) {
                        tvLast.setText("手表暂无定位记录");
                        return;
                    }
                    LatLng last = track.get(track.size() - 1);
                    aMap.addPolyline(new PolylineOptions().addAll(track).color(Color.BLUE).width(6));
                    aMap.addMarker(new MarkerOptions().position(last).title(watch.getName()));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last, 15f));
                    tvLast.setText("最后定位：" + list.getJSONObject(list.length() - 1).optString("add_time"));
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS_RECORD: " + e);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.action_watch_range, 0, "电子围栏").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_watch_range) {
            Intent intent = new Intent(this, MapRangeActivity.class);
            intent.putExtra("oldman_id", watch.getOldman_id());
            intent.putExtra("watch_num", watch.getWatch_num());
            if (!TextUtils.isEmpty(watch.getLat()) && !TextUtils.isEmpty(watch.getLon())) {
                intent.putExtra("oldman_lat", Double.parseDouble(watch.getLat()));
                intent.putExtra("oldman_lon", Double.parseDouble(watch.getLon()));
            }
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
