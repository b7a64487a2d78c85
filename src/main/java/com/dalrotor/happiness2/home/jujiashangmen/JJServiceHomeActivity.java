package com.dalrotor.happiness2.home.jujiashangmen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.QRService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.hmqrservice.QrServiceHomeActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The door-to-door orders in three tabs (未完成, 已完成, 已取消). On opening, the location tracking
 * of every order still in service is started again.
 */
public class JJServiceHomeActivity extends AppCompatActivity {

    /**
     * Tag for DalrotorLog output from the order-list request.
     */
    private static final String TAG = "JJServiceHomeActivity";
    AppContext ac = AppContext.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jj_service_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        QrServiceHomeActivity.MyPagerAdapter adapter = new QrServiceHomeActivity.MyPagerAdapter(getSupportFragmentManager());
        // The argument is the order status sent for that tab ("1" 未完成, "2" 已完成, "3" 已取消). The
        // order of the addFragment calls sets the tab order.
        adapter.addFragment(JJServiceDetailFragment.orderStatus("1"), "未完成");
        adapter.addFragment(JJServiceDetailFragment.orderStatus("2"), "已完成");
        adapter.addFragment(JJServiceDetailFragment.orderStatus("3"), "已取消");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Runs on every onCreate, so each still-open order gets its tracking request again
        // whenever this screen is built.
        restartGPS();
    }

    private void restartGPS() {
        // Asks only for status=1 orders, the 未完成 ones, because only those still need tracking.
        OkHttpUtils.post().url(HttpApi.JJ_GET_ORDER_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "status=1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "JJ_GET_ORDER_LIST onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On a non-200 code, nothing is started and nothing is shown to the
                            // user.
                            if (jsonObject.getInt("code") != 200) {
                                return;
                            }
                            QRService orders = new Gson().fromJson(response, QRService.class);
                            // An empty list starts nothing. A null list returns here before the
                            // loop.
                            if (orders.getData().getList() == null) {
                                return;
                            }
                            for (QRService.DataBean.ListBean order : orders.getData().getList()) {
                                Intent intent = new Intent(JJServiceHomeActivity.this, JJGPSService.class);
                                // Each order is passed to JJGPSService as its own "add" intent,
                                // keyed by order_id. One startService call is made per order.
                                intent.putExtra("type", "add");
                                intent.putExtra("id", order.getOrder_id());
                                startService(intent);
                            }
                        } catch (JSONException e) {
                            DalrotorLog.log_d(TAG, "JJ_GET_ORDER_LIST: " + e);
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
