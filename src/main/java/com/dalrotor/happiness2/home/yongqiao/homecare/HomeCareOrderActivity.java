package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.bean.BedService;
import com.dalrotor.happiness2.basic.bean.GovOrder;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Home-care (居家养老) orders: one tab per order status (HomeCareServiceFragment), from the server
 * while the device is online and from the orders kept on the device (Hawk "gov.my.order") while
 * it is not. Online, the service items and the worker's elders are kept in Hawk ("gov.my.service",
 * "gov.my.oldman") for orders made offline by NewHomeCareOrderActivity, which the menu opens.
 */
public class HomeCareOrderActivity extends AppCompatActivity {

    static final String TAG = "HomeCareOrderActivity";
    private static final String[] TITLES = {"待服务", "服务中", "已完成", "已取消"};
    private static final String[] STATUSES = {"1", "2", "3", "4"};
    /** Orders made offline start in service (2) and are finished on the device (3). */
    private static final String[] OFFLINE_TITLES = {"服务中（离线）", "已完成（离线）"};
    private static final String[] OFFLINE_STATUSES = {"2", "3"};

    AppContext ac = AppContext.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Hawk.init(this).build();
        if (Hawk.get("gov.my.order") == null) {
            Hawk.put("gov.my.order", new ArrayList<GovOrder.DataBean.ListBean>());
        }
        boolean online = NetUtil.isNetworkConnected(this);
        if (online) {
            keepForOffline();
        }
        String[] titles = online ? TITLES : OFFLINE_TITLES;
        String[] statuses = online ? STATUSES : OFFLINE_STATUSES;
        ViewPager pager = findViewById(R.id.vp_bed);
        TabLayout tabs = findViewById(R.id.tl_bed);
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return online ? HomeCareServiceFragment.orderStatus(statuses[position])
                        : HomeCareServiceFragment.offlineStatus(statuses[position]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabs.setupWithViewPager(pager);
    }

    /** The service items and the worker's elders, as the order screen reads them offline. */
    private void keepForOffline() {
        String user = "user_id=" + ac.getProperty("user.user_id");
        OkHttpUtils.post().url(HttpApi.HOMECARE_GET_SERVICE_ITEM())
                .params(MathUtil.getParams("from=app", user))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "HOMECARE_GET_SERVICE_ITEM onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (succeeded(response)) {
                    Hawk.put("gov.my.service", new Gson().fromJson(response, BedService.class).getData().getList());
                }
            }
        });
        OkHttpUtils.post().url(HttpApi.HOMECARE_GET_OLDMAN_LIST())
                .params(MathUtil.getParams("from=app", user))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "HOMECARE_GET_OLDMAN_LIST onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (succeeded(response)) {
                    Hawk.put("gov.my.oldman", new Gson().fromJson(response, BedOldman.class).getData().getList());
                }
            }
        });
    }

    private static boolean succeeded(String response) {
        try {
            return new JSONObject(response).getInt("code") == 200;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_care_orders, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.home_care_new_order) {
            startActivity(new Intent(this, NewHomeCareOrderActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
