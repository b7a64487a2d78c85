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
import com.dalrotor.happiness2.home.homegovbuy.ConsumerServicesActivity;
import com.dalrotor.happiness2.home.homegovbuy.HomeGovServiceActivity;
import com.dalrotor.happiness2.home.linyi.GovServiceActivity;
import com.dalrotor.happiness2.home.HomeItem;
import com.dalrotor.happiness2.home.careservice.CareServiceActivity;
import com.dalrotor.happiness2.home.ActiveCare.ActiveCareActivity;
import com.dalrotor.happiness2.home.Service.RadarActivity;
import com.dalrotor.happiness2.home.TimeBank.chuxu.TimeBankChuXuActivity;
import com.dalrotor.happiness2.home.TimeBank.zhanghu.TimeBankAccountActivity;
import com.dalrotor.happiness2.home.call.ui.CallHomeActivity;
import com.dalrotor.happiness2.home.caiji.AddManFaceActivity;
import com.dalrotor.happiness2.home.face.FaceActivity;
import com.dalrotor.happiness2.home.face.NewFaceActivity;
import com.dalrotor.happiness2.home.haircut.FaceCameraActivity;
import com.dalrotor.happiness2.home.haircut.HaircutActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.home.survey.mmse.MMSEActivity;
import com.dalrotor.happiness2.home.survey.mmse.MMSEOffLineDataActivity;
import com.dalrotor.happiness2.home.yongqiao.NewYQSignInActivity;
import com.dalrotor.happiness2.home.yongqiao.facerecord.FaceRecord;
import com.dalrotor.happiness2.home.zhuyupinggu.ZYPGActivity;
import com.dalrotor.happiness2.recoveryreport.KangFuPingGuActivity;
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
import com.dalrotor.happiness2.home.kangfu.VolunteerServiceRecordActivity;
import com.dalrotor.happiness2.home.meal.MealActivity;
import com.dalrotor.happiness2.home.meal.MealHistoryActivity;
import com.dalrotor.happiness2.home.orgman.ORGOldManActivity;
import com.dalrotor.happiness2.home.patrol.NewPatrolServiceActivity;
import com.dalrotor.happiness2.home.patrol.NewPatrolServiceTwoActivity;
import com.dalrotor.happiness2.home.shopping.ProductActivity;
import com.dalrotor.happiness2.home.peikanbing.PKBHomeActivity;
import com.dalrotor.happiness2.home.tanfang.TanFangActivity;
import com.dalrotor.happiness2.home.watch.WatchActivity;
import com.dalrotor.happiness2.home.yingquan.FourPartyAgreementActivity;
import com.dalrotor.happiness2.home.yongqiao.homecare.ErrorOrderActivity;
import com.dalrotor.happiness2.home.yongqiao.homecare.HomeCareOrderActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.profiles.AboutActivity;
import com.dalrotor.happiness2.profiles.EditPasswordActivity;
import com.dalrotor.happiness2.profiles.MessageActivity;
import com.dalrotor.happiness2.profiles.SettingActivity;
import com.dalrotor.happiness2.profiles.WorkTimeActivity;
import com.dalrotor.happiness2.task.MyOrderActivity;
import com.dalrotor.happiness2.task.TaskHomeActivity;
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

    /**
     * Asked for together at start; initPermission requests only the ones not yet granted.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Filled only by initData, which runs once from onCreate; a second fill would duplicate every
     * tile.
     */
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

        // Both run before the drawer header is built, and its photo URL starts with
        // AppContext.HOST. A stored host is set right away; otherwise the host is set only after
        // the user picks a route, by which time the header has already loaded.
        initPermission();
        initHost();

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Reads the logged-in user: getLoginUser() and its getData() must be non-null whenever the
        // home screen opens.
        initDrawerHeader(navigationView.getHeaderView(0));

        mRecyclerView = findViewById(R.id.home_recycler);
        // Two columns, filled row by row. For example, position 3 is the second tile of the second
        // row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        initData();
    }

    /**
     * The module tiles, in grid order; the click position indexes dataList.
     */
    private void initData() {
        // A tile's place in the grid is its place in this list, so moving a line moves the tile.
        dataList.add(new HomeItem("消防安全", R.drawable.item_xiaofang, FireControlActivity.class));
        dataList.add(new HomeItem("食品安全", R.drawable.item_foodsafe, FoodSafeActivity.class));
        dataList.add(new HomeItem("健康测量", R.drawable.item_health, HealthDeviceActivity.class));
        dataList.add(new HomeItem("扫码服务", R.drawable.item_qrservice, QrServiceHomeActivity.class));
        dataList.add(new HomeItem("服务统计", R.drawable.item_hmstatistical, HMStatisticalActivity.class));
        dataList.add(new HomeItem("探访记录", R.drawable.item_tanfang, TanFangActivity.class));
        dataList.add(new HomeItem("居家上门", R.drawable.item_jujiashangmen, JJServiceHomeActivity.class));
        dataList.add(new HomeItem("照护服务", R.drawable.item_careservice, CareServiceActivity.class));
        dataList.add(new HomeItem("派单任务", R.drawable.item_task, TaskHomeActivity.class));
        dataList.add(new HomeItem("我的订单", R.drawable.item_my_order, MyOrderActivity.class));
        dataList.add(new HomeItem("时间银行", R.drawable.item_timebank, TimeBankAccountActivity.class));
        dataList.add(new HomeItem("时间储蓄", R.drawable.item_chuxu, TimeBankChuXuActivity.class));
        dataList.add(new HomeItem("助餐点餐", R.drawable.item_meal, MealActivity.class));
        dataList.add(new HomeItem("助餐记录", R.drawable.item_meal_history, MealHistoryActivity.class));
        dataList.add(new HomeItem("智能手表", R.drawable.item_watch, WatchActivity.class));
        dataList.add(new HomeItem("志愿服务", R.drawable.item_volunteer, VolunteerServiceRecordActivity.class));
        dataList.add(new HomeItem("入户巡访", R.drawable.item_patrol, NewPatrolServiceActivity.class));
        dataList.add(new HomeItem("巡访登记", R.drawable.item_patrol_two, NewPatrolServiceTwoActivity.class));
        dataList.add(new HomeItem("四方协议", R.drawable.item_four_party, FourPartyAgreementActivity.class));
        dataList.add(new HomeItem("代购", R.drawable.item_product, ProductActivity.class));
        dataList.add(new HomeItem("机构老人资料", R.drawable.item_org_oldman, ORGOldManActivity.class));
        dataList.add(new HomeItem("主动关怀", R.drawable.item_active_care, ActiveCareActivity.class));
        dataList.add(new HomeItem("雷达报警", R.drawable.item_radar, RadarActivity.class));
        dataList.add(new HomeItem("陪诊接单", R.drawable.item_peikanbing, PKBHomeActivity.class));
        dataList.add(new HomeItem("SOS设备", R.drawable.item_call, CallHomeActivity.class));
        dataList.add(new HomeItem("人脸采集", R.drawable.item_addface, AddManFaceActivity.class));
        dataList.add(new HomeItem("人脸绑定", R.drawable.item_facebind, FaceActivity.class));
        dataList.add(new HomeItem("老人人脸录入", R.drawable.item_faceinput, NewFaceActivity.class));
        dataList.add(new HomeItem("人脸打卡", R.drawable.item_facesign, NewYQSignInActivity.class));
        dataList.add(new HomeItem("人脸识别记录", R.drawable.item_facerecord, FaceRecord.class));
        dataList.add(new HomeItem("理发服务", R.drawable.item_haircut, HaircutActivity.class));
        dataList.add(new HomeItem("服务录像", R.drawable.item_facecamera, FaceCameraActivity.class));
        dataList.add(new HomeItem("助浴评估", R.drawable.item_zypg, ZYPGActivity.class));
        dataList.add(new HomeItem("MMSE评估", R.drawable.item_mmse, MMSEActivity.class));
        dataList.add(new HomeItem("MMSE离线数据", R.drawable.item_mmse_offline, MMSEOffLineDataActivity.class));
        dataList.add(new HomeItem("补贴调查", R.drawable.item_subsidy, SubsidyActivity.class));
        dataList.add(new HomeItem("补贴汇总表", R.drawable.item_subsidy_table, SubsidyActivityWithRecyclerview.class));
        dataList.add(new HomeItem("康复评估", R.drawable.item_kangfu, KangFuPingGuActivity.class));
        dataList.add(new HomeItem("家庭养老床位", R.drawable.item_bed, BedActivity.class));
        dataList.add(new HomeItem("床位服务", R.drawable.item_gulou_bed, TestActivity.class));
        dataList.add(new HomeItem("家医服务", R.drawable.item_jiayi, HomeCareActivity.class));
        dataList.add(new HomeItem("老人档案", R.drawable.item_oldman_info, AllOldmanListActivity.class));
        dataList.add(new HomeItem("政府购买服务", R.drawable.item_gov_order, GovServiceActivity.class));
        dataList.add(new HomeItem("家庭政府购买", R.drawable.item_home_gov, HomeGovServiceActivity.class));
        dataList.add(new HomeItem("政府购买消费", R.drawable.item_consumer, ConsumerServicesActivity.class));
        dataList.add(new HomeItem("居家养老订单", R.drawable.item_home_care, HomeCareOrderActivity.class));
        dataList.add(new HomeItem("异常订单申诉", R.drawable.item_error_order, ErrorOrderActivity.class));

        // The adapter shows dataList and the click position indexes dataList, so both must hold
        // the same items in the same order. For example, position 0 opens FireControlActivity and
        // position 2 opens HealthDeviceActivity.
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
        // The random avatar shows while the photo loads and on failure; CropCircleTransformation
        // makes the photo round.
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
        // The route is kept in the PasswordRecord preferences under host (its URL) and host_name
        // (its label). Clearing host makes the next start ask again.
        SharedPreferences spHost = getSharedPreferences("PasswordRecord", MODE_PRIVATE);
        // A stored route wins and the city list is not fetched at all, so routes changed on the
        // server are seen only after the stored route is cleared.
        if (!TextUtils.isEmpty(spHost.getString("host", ""))) {
            AppContext.HOST = spHost.getString("host", "");
            return;
        }
        // Sends from=app. The answer is JSON with code, msg and data, and only code 200 counts as
        // success.
        OkHttpUtils.post()
                .url(HttpApi.GET_CITY_URL())
                .params(MathUtil.getParams("from=app"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        // On failure nothing is stored, so the next start fetches the list again.
                        AppContext.showToast("获取城市路径错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            // If code is absent or not a number, getInt throws and the catch below
                            // only prints the trace; the user sees nothing.
                            if (jsObject.getInt("code") != 200) {
                                AppContext.showToast(jsObject.getString("msg"));
                                return;
                            }
                            // The answer is parsed again, this time with Gson for the list.
                            // urlNames keeps urlList's order, so dialog item i picks urlList's
                            // entry i.
                            List<CityUrl.DataBean> urlList = new Gson().fromJson(response, CityUrl.class).getData();
                            String[] urlNames = new String[urlList.size()];
                            for (int i = 0; i < urlList.size(); i++) {
                                urlNames[i] = urlList.get(i).getName();
                            }
                            // Only picking an item sets and stores the route. Dismissing the
                            // dialog leaves none, and the list is asked for again at the next
                            // start.
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("请选择您的线路")
                                    .setItems(urlNames, (dialogInterface, i) -> {
                                        AppContext.HOST = urlList.get(i).getUrl();
                                        // commit writes synchronously, and both keys go in the
                                        // same edit, so they are never stored apart.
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
        // When everything is already granted, no request is made. The request code is 1.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Switching on R.id values works only where ids are final constants, as in an application
        // module. In a library module this would need if/else.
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
                // Only reports whether a network is connected; no update is fetched.
                AppContext.showToast("检测更新中……");
                if (!NetUtil.isNetworkConnected(this)) {
                    AppContext.showToast("没有网络");
                }
                break;
            case R.id.nav_exit:
                exitApp();
                break;
        }
        // Closes the drawer for every item, log-out included, whose dialog stays open on top.
        drawer.closeDrawers();
        return true;
    }

    private void exitApp() {
        new AlertDialog.Builder(this)
                .setTitle("切换账号")
                .setMessage("是否要切换账号？")
                .setPositiveButton("切换", (dialogInterface, i) -> {
                    // Logs out only on the 切换 button; 算了 just closes the dialog.
                    ac.Logout();
                    AppContext.showToastShort(getString(R.string.tip_logout_success));
                    startActivity(new Intent(getBaseContext(), LoginActivity.class));
                    // Finishing the home screen keeps back on the login screen from returning to
                    // the logged-out account.
                    finish();
                })
                .setNegativeButton("算了", null)
                .show();
    }
}
