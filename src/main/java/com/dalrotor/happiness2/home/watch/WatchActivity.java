package com.dalrotor.happiness2.home.watch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.Watch;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The elders wearing a watch, on the map where their watch last reported and in a list (a green
 * dot when it reported in the last 15 minutes); the search finds them by name. A row opens the
 * elder's watch.
 */
public class WatchActivity extends AppCompatActivity {

    private static final String TAG = "WatchActivity";

    MapView mapView;
    RecyclerView rvOldman;
    LinearLayout llsearch;
    EditText etSearch;
    ImageView ivSearch;

    private final AppContext ac = AppContext.getInstance();
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        rvOldman.setLayoutManager(new LinearLayoutManager(this));
        ivSearch.setOnClickListener(v -> loadWatches(etSearch.getText().toString().trim()));
        loadWatches("");
    }

    private void loadWatches(String keywords) {
        OkHttpUtils.post().url(HttpApi.GET_SERVICE_GPS_RECORD())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id"), "keywords=" + keywords))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_SERVICE_GPS_RECORD: " + e);
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    Watch watch = new Gson().fromJson(response, Watch.class);
                    rvOldman.setAdapter(new WatchAdapter(watch.getData().getList(), WatchActivity.this));
                    aMap.clear();
                    LatLng first = null;
                    for (Watch.DataBean.ListBean w : watch.getData().getList()) {
                        if (TextUtils.isEmpty(w.getLat()) || TextUtils.isEmpty(w.getLon())) {
                            continue;
                        }
                        LatLng at = new LatLng(Double.parseDouble(w.getLat()), Double.parseDouble(w.getLon()));
                        aMap.addMarker(new MarkerOptions().position(at).title(w.getName()).snippet(w.getAdd_time()));
                        if (first == null) {
                            first = at;
                        }
                    }
                    if (first != null) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 12f));
                    }
                    if (watch.getData().getList().isEmpty()) {
                        AppContext.showToast("没有找到佩戴手表的老人");
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_SERVICE_GPS_RECORD: " + e);
                }
            }
        });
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
