package com.dalrotor.happiness2.home.peikanbing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.hmqrservice.QrServiceHomeActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.tabs.TabLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home of the accompany-to-hospital orders: orders waiting to be taken, transfers offered to the
 * worker and the worker's orders under way, in tabs. The toolbar pauses or resumes taking orders
 * (while taking orders the worker's position is posted every minute) and opens the worker's page.
 */
public class PKBHomeActivity extends AppCompatActivity {

    static final String TAG = "PKBHomeActivity";

    /** The position updates of a worker taking orders; they outlive the screens. */
    private static AMapLocationClient locationClient;

    AppContext ac = AppContext.getInstance();
    /** "1" taking orders, "2" paused; null until the server has said. */
    String onlineStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        QrServiceHomeActivity.MyPagerAdapter adapter = new QrServiceHomeActivity.MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PKBDetailFragment.orderStatus("10"), "待接单");
        adapter.addFragment(PKBDetailFragment.orderStatus("11"), "转单");
        adapter.addFragment(PKBDetailFragment.orderStatus("1,2,3,4,5,6"), "进行中");
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getStatus();
    }

    /** Asks whether the worker is taking orders; position updates follow the answer. */
    private void getStatus() {
        OkHttpUtils.post().url(HttpApi.PKB_GET_STATUS())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_GET_STATUS onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_GET_STATUS: " + jsRet);
                    if (jsRet.getInt("code") == 200) {
                        showStatus(jsRet.getJSONObject("data").getString("status"));
                    } else {
                        AppContext.showToast(jsRet.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showStatus(String status) {
        onlineStatus = status;
        if ("1".equals(status)) {
            getSupportActionBar().setSubtitle("接单中");
            startUpdateLocation(this);
        } else {
            getSupportActionBar().setSubtitle("已暂停接单");
            stopUpdateLocation(this);
        }
        invalidateOptionsMenu();
    }

    /** Status 1 takes orders again, status 2 pauses. */
    private void changeStatus(String status) {
        OkHttpUtils.post().url(HttpApi.PKB_POST_STATUS())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "status=" + status))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_POST_STATUS onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_POST_STATUS: " + jsRet);
                    if (jsRet.getInt("code") == 200) {
                        showStatus(status);
                    } else {
                        AppContext.showToast(jsRet.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pkb_home, menu);
        MenuItem online = menu.findItem(R.id.menu_pkb_online);
        online.setVisible(onlineStatus != null);
        online.setTitle("1".equals(onlineStatus) ? "暂停接单" : "开始接单");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menu_pkb_online) {
            changeStatus("1".equals(onlineStatus) ? "2" : "1");
        } else if (id == R.id.menu_pkb_mine) {
            startActivity(new Intent(this, MineActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the worker's position about once a minute until {@link #stopUpdateLocation}; a second
     * start keeps the running updates.
     */
    public static void startUpdateLocation(Context context) {
        if (locationClient != null) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(60000);
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(PKBHomeActivity::postLocation);
        locationClient.startLocation();
    }

    public static void stopUpdateLocation(Context context) {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private static void postLocation(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        OkHttpUtils.post().url(HttpApi.PKB_POST_LOCATION())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + AppContext.getInstance().getProperty("user.user_id"),
                        "lon=" + location.getLongitude(),
                        "lat=" + location.getLatitude()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_POST_LOCATION onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                DalrotorLog.log_d(TAG, "PKB_POST_LOCATION onResponse: " + response);
            }
        });
    }
}
