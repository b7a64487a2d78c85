package com.dalrotor.happiness2.basic.base;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.HomeAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.bean.CityUrl;
import com.dalrotor.happiness2.basic.bean.LoginUser;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.home.HomeItem;
import com.dalrotor.happiness2.home.bed.BedActivity;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.TestActivity;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.HomeCareActivity;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older.AllOldmanListActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.FireControlActivity;
import com.dalrotor.happiness2.home.foodsafe.FoodSafeActivity;
import com.dalrotor.happiness2.home.health.HealthDeviceActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrServiceHomeActivity;
import com.dalrotor.happiness2.home.hmstatistical.HMStatisticalActivity;
import com.dalrotor.happiness2.home.jujiashangmen.JJServiceHomeActivity;
import com.dalrotor.happiness2.home.tanfang.TanFangActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.profiles.AboutActivity;
import com.dalrotor.happiness2.profiles.EditPasswordActivity;
import com.dalrotor.happiness2.profiles.MessageActivity;
import com.dalrotor.happiness2.profiles.SettingActivity;
import com.dalrotor.happiness2.profiles.WorkTimeActivity;
import com.dalrotor.happiness2.xiongmai.XMSettingWifiActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: a two-column grid of the app's modules and a drawer with the account's settings,
 * attendance, residence, camera Wi-Fi set-up, password, about, update check and log-out.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String TAG = "MainActivity";

    /**
     * The application, for screens that read the stored properties through the home screen.
     */
    public static AppContext ac = AppContext.getInstance();

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private final List<HomeItem> dataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private DrawerLayout drawer;
    HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = AppContext.getInstance();
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initPermission();
        initHost();

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        initDrawerHeader(navigationView.getHeaderView(0));

        mRecyclerView = findViewById(R.id.home_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        initData();
    }

    /**
     * The module tiles, in grid order; the click position indexes dataList.
     */
    private void initData() {
        dataList.add(new HomeItem("消防安全", R.drawable.item_xiaofang, FireControlActivity.class));
        dataList.add(new HomeItem("食品安全", R.drawable.item_foodsafe, FoodSafeActivity.class));
        dataList.add(new HomeItem("健康测量", R.drawable.item_health, HealthDeviceActivity.class));
        dataList.add(new HomeItem("扫码服务", R.drawable.item_qrservice, QrServiceHomeActivity.class));
        dataList.add(new HomeItem("服务统计", R.drawable.item_hmstatistical, HMStatisticalActivity.class));
        dataList.add(new HomeItem("探访记录", R.drawable.item_tanfang, TanFangActivity.class));
        dataList.add(new HomeItem("居家上门", R.drawable.item_jujiashangmen, JJServiceHomeActivity.class));
        dataList.add(new HomeItem("家庭养老床位", R.drawable.item_bed, BedActivity.class));
        dataList.add(new HomeItem("床位服务", R.drawable.item_gulou_bed, TestActivity.class));
        dataList.add(new HomeItem("家医服务", R.drawable.item_jiayi, HomeCareActivity.class));
        dataList.add(new HomeItem("老人档案", R.drawable.item_oldman_info, AllOldmanListActivity.class));

        adapter = new HomeAdapter(dataList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener((view, position) ->
                startActivity(new Intent(MainActivity.this, dataList.get(position).getCurrentClass())));
    }

    private void initDrawerHeader(View headView) {
        ImageView ivProfilePic = headView.findViewById(R.id.iv_avatar);
        TextView tvName = headView.findViewById(R.id.tv_name);
        TextView tvOrg = headView.findViewById(R.id.tv_org);
        headView.findViewById(R.id.tv_service_times).setVisibility(View.GONE);
        LoginUser user = ac.getLoginUser();
        tvName.setText(user.getData().getName());
        tvOrg.setText(user.getData().getRegistry() + "    " + user.getData().getService_name());
        Glide.with(this)
                .load(AppContext.HOST + user.getData().getPhoto())
                .placeholder(FileUtil.getRandomAvatar(this))
                .transform(new CropCircleTransformation())
                .into(ivProfilePic);
    }

    /**
     * Restores the chosen server route; without one, asks for it from the city list.
     */
    private void initHost() {
        SharedPreferences spHost = getSharedPreferences("PasswordRecord", MODE_PRIVATE);
        if (!TextUtils.isEmpty(spHost.getString("host", ""))) {
            AppContext.HOST = spHost.getString("host", "");
            return;
        }
        OkHttpUtils.post()
                .url(HttpApi.GET_CITY_URL())
                .params(MathUtil.getParams("from=app"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast("获取城市路径错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            if (jsObject.getInt("code") != 200) {
                                AppContext.showToast(jsObject.getString("msg"));
                                return;
                            }
                            List<CityUrl.DataBean> urlList = new Gson().fromJson(response, CityUrl.class).getData();
                            String[] urlNames = new String[urlList.size()];
                            for (int i = 0; i < urlList.size(); i++) {
                                urlNames[i] = urlList.get(i).getName();
                            }
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("请选择您的线路")
                                    .setItems(urlNames, (dialogInterface, i) -> {
                                        AppContext.HOST = urlList.get(i).getUrl();
                                        spHost.edit().putString("host", AppContext.HOST)
                                                .putString("host_name", urlNames[i]).commit();
                                    })
                                    .show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_manage:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.nav_attendance:
                startActivity(new Intent(this, WorkTimeActivity.class));
                break;
            case R.id.nav_residence:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.nav_camera_wifi:
                startActivity(new Intent(this, XMSettingWifiActivity.class));
                break;
            case R.id.nav_password:
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.nav_update:
                AppContext.showToast("检测更新中……");
                if (!NetUtil.isNetworkConnected(this)) {
                    AppContext.showToast("没有网络");
                }
                break;
            case R.id.nav_exit:
                exitApp();
                break;
        }
        drawer.closeDrawers();
        return true;
    }

    private void exitApp() {
        new AlertDialog.Builder(this)
                .setTitle("切换账号")
                .setMessage("是否要切换账号？")
                .setPositiveButton("切换", (dialogInterface, i) -> {
                    ac.Logout();
                    AppContext.showToastShort(getString(R.string.tip_logout_success));
                    startActivity(new Intent(getBaseContext(), LoginActivity.class));
                    finish();
                })
                .setNegativeButton("算了", null)
                .show();
    }
}
