/*
 * Lists the current user's oldman entries, one page at a time, from the camera-list endpoint in a
 * RecyclerView, and opens a camera player when an entry with a serial number is tapped. On
 * creation it asks for missing runtime permissions, sets AppContext.HOST from stored preferences
 * or a route-picking dialog, fills the drawer header from the logged-in user and loads page 1. The
 * page and searchName fields are shared state: the pager buttons and the search box change them,
 * then call getoldman() or getoldman(name). Those responses replace the adapter and update allPage
 * and the page label. Drawer items open other screens, log out, or check the network.
 */
package com.dalrotor.happiness2.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.YingShi.PlayActivity;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.LoginActivity;
import com.dalrotor.happiness2.basic.bean.Camera;
import com.dalrotor.happiness2.basic.bean.CameraList;
import com.dalrotor.happiness2.basic.bean.CityUrl;
import com.dalrotor.happiness2.basic.bean.LoginUser;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.profiles.AboutActivity;
import com.dalrotor.happiness2.profiles.EditPasswordActivity;
import com.dalrotor.happiness2.profiles.MessageActivity;
import com.dalrotor.happiness2.profiles.SettingActivity;
import com.dalrotor.happiness2.profiles.WorkTimeActivity;
import com.dalrotor.happiness2.xiongmai.XMPlayActivity;
import com.dalrotor.happiness2.xiongmai.XMSettingWifiActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the navigation drawer's item listener, which onCreate registers on the
 * NavigationView.
 */
public class MainOldmanListActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String TAG="MainOldmanListActivity";
    private SharedPreferences sp;
    DrawerLayout drawer;
    NavigationView navigationView;
    Toolbar toolbar;

    /**
     * Singleton context; its user.user_id property is sent with every list request.
     */
    AppContext ac = AppContext.getInstance();
    /**
     * Set from the tapped row just before a player is started; it stays an empty string until the
     * first tap.
     */
    String oldmanid = "";
    /**
     * One-based page to request. Both list loaders send it, submitting a search resets it to 1,
     * and the pager buttons keep it within 1..allPage.
     */
    int page = 1;
    /**
     * Total page count from the latest list response. It is 0 until a response arrives, so the
     * next button does nothing before then.
     */
    int allPage;

    View headView;
    LoginUser user;

    /**
     * Checked at start-up; when any one is missing, the whole array is passed to the permission
     * request.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,                   //拨打电话
            Manifest.permission.READ_PHONE_STATE,
    };//摄像头(位置)权限
    /**
     * Filled only by initPermission, and used only to decide whether a request is needed at all.
     */
    List<String> mPermissionList = new ArrayList<>();//需要申请的权限列表

    @BindView(R.id.rv_oldman)
    RecyclerView mRvOldman;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.bt_last_page)
    Button btLastPage;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.bt_next_page)
    Button btNextPage;

    /**
     * Static flag, true between onResume and onPause, so it can be read without an instance of
     * this activity.
     */
    public static boolean isForeground = false;

    /**
     * 修改域名
     */
    String[] urlNames;
    /**
     * Maps each route name to its base URL. With duplicate names the later URL wins, and both
     * dialog entries lead to it.
     */
    Map<String, String> urlMap;
    /**
     * Preferences file PasswordRecord; its host key keeps the chosen base URL across launches.
     */
    private SharedPreferences spHost;
    SharedPreferences.Editor mHostEd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldman_list);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initPermission(); //权限申明

        //初始化域名
        initHost();

        // Logs HOST as it stands at this point; while the route dialog is still open, this is
        // whatever value HOST held before.
        DalrotorLog.log_d("MainOldmanListActivity","HOST: "+AppContext.HOST);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows drawer slides so the toolbar icon animates; syncState then matches
        // the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        MenuItem menuItem = menu.getItem(0);
        // Marks the first drawer entry as the screen being shown.
        menuItem.setChecked(true);

        ImageView ivProfilePic;
        TextView tvName;
        TextView tvOrg;
        TextView tvServiceTimes;
        headView = navigationView.getHeaderView(0);
        ivProfilePic = headView.findViewById(R.id.iv_avatar);
        tvName = headView.findViewById(R.id.tv_name);
        tvOrg = headView.findViewById(R.id.tv_org);
        tvServiceTimes = headView.findViewById(R.id.tv_service_times);
        // The service-count view in the header stays hidden on this screen.
        tvServiceTimes.setVisibility(View.GONE);

        // Expects a logged-in user: getLoginUser() and getData() are dereferenced without checks.
        user = AppContext.getInstance().getLoginUser();
        tvName.setText(user.getData().getName());
        tvOrg.setText(user.getData().getRegistry() + "    " + user.getData().getService_name());
        DalrotorLog.log_d(TAG, "initDrawer: " + AppContext.HOST + user.getData().getPhoto());
        // The photo is a path relative to HOST. A random avatar shows while it loads or when it
        // fails, and the result is cropped to a circle, as the list rows are.
        Glide.with(this)
                .load(AppContext.HOST + user.getData().getPhoto())
                .placeholder(FileUtil.getRandomAvatar(this))
                .transform(new CropCircleTransformation())
                .into(ivProfilePic);

        DalrotorLog.log_d(TAG, "onCreate()");

        mRvOldman.setLayoutManager(new LinearLayoutManager(this));
        mRvOldman.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // First load: page 1, with no name filter.
        getoldman();
    }

    private void initHost() {
        spHost = getSharedPreferences("PasswordRecord", MODE_PRIVATE);
        mHostEd = spHost.edit();
        // The route request runs only when no host is stored; otherwise HOST is read straight from
        // preferences.
        if (TextUtils.isEmpty(spHost.getString("host", ""))) {
            // Asynchronous POST; the callbacks come later, while onCreate goes on to request the
            // list.
            OkHttpUtils.post()
                    .url("http://www.cityroutes.example/api/conf/getCityUrl")
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "onError: " + e);
                            AppContext.showToast("获取城市路径错误：" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + jsObject);
                                // Only code 200 counts as success; any other code shows the
                                // server's msg field as a toast.
                                if (jsObject.getInt("code") == 200) {
                                    Gson gson = new Gson();
                                    CityUrl url = gson.fromJson(jsObject.toString(), CityUrl.class);
                                    List<CityUrl.DataBean> urlList = url.getData();
                                    // Names keep the server's order and become the dialog entries.
                                    // Dialog index i maps back through urlNames[i] to its URL.
                                    urlNames = new String[urlList.size()];
                                    urlMap = new HashMap<>();
                                    for (int i = 0; i < urlList.size(); i++) {
                                        urlNames[i] = urlList.get(i).getName();
                                        urlMap.put(urlNames[i], urlList.get(i).getUrl());
                                    }
                                    // The dialog is cancelable, so back or a tap outside closes it
                                    // without choosing a route.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainOldmanListActivity.this);
                                    builder.setTitle("请选择您的线路");
                                    // HOST is set only when the user taps an entry. commit writes
                                    // synchronously, so the next launch finds the key and skips
                                    // the request.
                                    builder.setItems(urlNames, (dialogInterface, i) -> {
                                        AppContext.HOST = urlMap.get(urlNames[i]);
                                        DalrotorLog.log_d(TAG, "城市onResponse: " + AppContext.HOST);
                                        mHostEd.putString("host", AppContext.HOST);
                                        mHostEd.commit();
                                    });
                                    builder.show();
                                } else {
                                    AppContext.showToast(jsObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged: no dialog appears and HOST keeps
                                // its earlier value.
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // A stored host always wins over the route list; removing the host key brings the
            // dialog back.
            AppContext.HOST = spHost.getString("host", "");
        }
    }

    /**
     * A new instance is created on each non-empty response instead of updating the existing one.
     */
    MainOldmanAdapter mainOldmanAdapter;

    private void getoldman() {
        AppContext.showToast("获取列表中，请稍后");
        DalrotorLog.log_d(TAG, "url:" + HttpApi.GET_XIONG_MAI_CAMERA_LIST());
        OkHttpUtils.post().url(HttpApi.GET_XIONG_MAI_CAMERA_LIST())
                .params(MathUtil.getParams("from=app", "page=" + page, "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e + "");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_XIONG_MAI_CAMERA_LIST onResponse: " + jsObject);
                            if (jsObject.getInt("code") == 200) {
                                Gson gson = new Gson();
                                CameraList cameraList = gson.fromJson(response, CameraList.class);
                                // allPage and the label both come from the response, so the label
                                // shows the page the server returned, not the local counter.
                                allPage = cameraList.getData().getAllPage();
                                tvCurrentPage.setText("当前第" + cameraList.getData().getPage() + "页");
                                // An empty list leaves the previous adapter and its rows in place,
                                // unlike the search variant, which clears the adapter first.
                                if (cameraList.getData().getList().size() > 0) {
                                    mainOldmanAdapter = new MainOldmanAdapter(cameraList.getData().getList(), MainOldmanListActivity.this);
                                    mRvOldman.setAdapter(mainOldmanAdapter);
                                    // The lambda captures this response's cameraList, so click
                                    // positions index exactly the rows this adapter shows.
                                    mainOldmanAdapter.setOnItemClickLitener((view, position) -> {
                                        // Checked again here, although the adapter attaches clicks
                                        // only to rows that have a serial number.
                                        if (TextUtils.isEmpty(cameraList.getData().getList().get(position).getSerial_number())) {
                                            AppContext.showToast("没有绑定摄像头");
                                        } else {
                                            oldmanid = cameraList.getData().getList().get(position).getOldman_id();
                                            oldmanName = cameraList.getData().getList().get(position).getOldman_name();
                                            // the row's camera; an EZVIZ one (it has an ezopen address) plays in PlayActivity
                                            JsonObject row = new JsonObject();
                                            // Parses the raw response again and wraps the list
                                            // element at position as {"data": element}, so it
                                            // deserializes into Camera, which holds its fields
                                            // under data.
                                            row.add("data", JsonParser.parseString(response).getAsJsonObject()
                                                    .getAsJsonObject("data").getAsJsonArray("list").get(position));
                                            Camera camera = new Gson().fromJson(row, Camera.class);
                                            Intent intent = new Intent(MainOldmanListActivity.this,
                                                    TextUtils.isEmpty(camera.getData().getEzopen()) ? XMPlayActivity.class : PlayActivity.class);
                                            intent.putExtra("oldman_id", oldmanid);
                                            intent.putExtra("oldman_name", oldmanName);

                                            intent.putExtra("camera", camera);
                                            // The user name is always admin and the password is
                                            // always empty for every camera opened from this list.
                                            intent.putExtra("user_name", "admin");
                                            intent.putExtra("password", "");
                                            intent.putExtra("device_sn", cameraList.getData().getList().get(position).getSerial_number());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                AppContext.showToast(jsObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    String oldmanName = "";
    String searchName = "";

    /**
     * Same request and click handling as getoldman(), filtered by oldman_name; callers set page
     * before calling.
     */
    private void getoldman(String name) {
        OkHttpUtils.post().url(HttpApi.GET_XIONG_MAI_CAMERA_LIST())
                .params(MathUtil.getParams("from=app", "oldman_name=" + name, "page=" + page, "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e + "");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsObject);
                            // Logs the response a second time under the endpoint's name.
                            DalrotorLog.log_d(TAG, "GET_XIONG_MAI_CAMERA_LIST onResponse: " + jsObject);
                            if (jsObject.getInt("code") == 200) {
                                Gson gson = new Gson();
                                CameraList cameraList = gson.fromJson(response, CameraList.class);
                                allPage = cameraList.getData().getAllPage();
                                tvCurrentPage.setText("当前第" + cameraList.getData().getPage() + "页");
                                // Clearing first means a search with no matches shows an empty
                                // list instead of the previous rows.
                                mRvOldman.setAdapter(null);
                                if (cameraList.getData().getList().size() > 0) {
                                    mainOldmanAdapter = new MainOldmanAdapter(cameraList.getData().getList(), MainOldmanListActivity.this);
                                    mRvOldman.setAdapter(mainOldmanAdapter);
                                    mainOldmanAdapter.setOnItemClickLitener((view, position) -> {
                                        if (TextUtils.isEmpty(cameraList.getData().getList().get(position).getSerial_number())) {
                                            AppContext.showToast("没有绑定摄像头");
                                        } else {
                                            oldmanid = cameraList.getData().getList().get(position).getOldman_id();
                                            oldmanName = cameraList.getData().getList().get(position).getOldman_name();
                                            // the row's camera; an EZVIZ one (it has an ezopen address) plays in PlayActivity
                                            JsonObject row = new JsonObject();
                                            row.add("data", JsonParser.parseString(response).getAsJsonObject()
                                                    .getAsJsonObject("data").getAsJsonArray("list").get(position));
                                            Camera camera = new Gson().fromJson(row, Camera.class);
                                            Intent intent = new Intent(MainOldmanListActivity.this,
                                                    TextUtils.isEmpty(camera.getData().getEzopen()) ? XMPlayActivity.class : PlayActivity.class);
                                            intent.putExtra("oldman_id", oldmanid);
                                            intent.putExtra("oldman_name", oldmanName);

                                            intent.putExtra("camera", camera);
                                            intent.putExtra("user_name", "admin");
                                            intent.putExtra("password", "");
                                            intent.putExtra("device_sn", cameraList.getData().getList().get(position).getSerial_number());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                AppContext.showToast(jsObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Collects every permission not yet granted. If at least one is missing, the system dialog
     * asks for the whole PERMISSIONS array under request code 1.
     */
    private void initPermission() {
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS[i]);
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限" + permissions[i] + "申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button acts as back, and super still runs afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after invalidateOptionsMenu, which builds a new SearchView with a new
        // listener.
        this.getMenuInflater().inflate(R.menu.menu_search_oldman, menu);
        MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItemSearch);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search starts at page 1 and is kept in searchName so the pager buttons
                // keep the filter. Returning false leaves the SearchView's default handling in
                // place.
                searchName = query;
                page = 1;
                getoldman(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Emptying the box drops the filter and reloads without resetting page. For
                // example, emptying it while on page 3 of a search requests page 3 of the full
                // list.
                if (newText.length() == 0) {
                    searchName = "";
                    getoldman();
                }
                return false;
            }
        });
        return true;
    }

    @OnClick({R.id.bt_last_page, R.id.bt_next_page})
    public void onViewClicked(View view) {
        // Each button changes page only within 1..allPage, then reloads through the variant that
        // matches searchName. For example, with allPage 4 and page 4, next does nothing and no
        // request is sent.
        switch (view.getId()) {
            case R.id.bt_last_page:
                if (page > 1) {
                    page--;
                    if (TextUtils.isEmpty(searchName)) getoldman(); else getoldman(searchName);
                }
                break;
            case R.id.bt_next_page:
                if (page < allPage) {
                    page++;
                    if (TextUtils.isEmpty(searchName)) getoldman(); else getoldman(searchName);
                }
                break;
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
            case R.id.nav_password: {
                //修改密码
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
            }
            case R.id.nav_about: {
                //关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            }
            case R.id.nav_update:
                // Shows a toast and checks connectivity; see checkUpdate.
                checkUpdate();//检测更新
                break;
            case R.id.nav_exit:
                exitApp(); //退出
                break;
        }
        // Runs after every item and rebuilds the toolbar menu through onCreateOptionsMenu;
        // returning true shows the item as selected.
        invalidateOptionsMenu();
        return true;
    }

    /**
     * Inner class, so it can read AppContext.HOST and build the same circle-cropped avatars as the
     * drawer. It keeps the list reference it was given.
     */
    class MainOldmanAdapter extends RecyclerView.Adapter<MainOldmanAdapter.MainOldmanViewHolder> {
        List<CameraList.DataBean.ListBean> mList;
        Context mContext;

        /**
         * Only rows bound while this is non-null get a click listener; the activity sets it right
         * after setAdapter.
         */
        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public MainOldmanAdapter(List<CameraList.DataBean.ListBean> mList, Context mContext) {
            this.mList = mList;
            this.mContext = mContext;
        }

        @Override
        public MainOldmanAdapter.MainOldmanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bed_oldman, parent, false);

            MainOldmanAdapter.MainOldmanViewHolder mainOldmanViewHolder = new MainOldmanAdapter.MainOldmanViewHolder(view);

            return mainOldmanViewHolder;

        }

        @Override
        public void onBindViewHolder(MainOldmanAdapter.MainOldmanViewHolder holder, int position) {

            // The value shown comes from the id card field.
            String name = mList.get(position).getId_card();

            if (!TextUtils.isEmpty(name)) {
                // Characters 6 to 13 become eight asterisks, so an 18-character number keeps its
                // first six and last four characters. When the id card is empty, the name view is
                // left as it was.
                StringBuilder stringBuilder = new StringBuilder(name).replace(6, 14, "********");
                holder.getTvName().setText(mList.get(position).getOldman_name() + "(" + stringBuilder + ")");
            }
            Glide.with(mContext)
                    .load(AppContext.HOST + mList.get(position).getPhoto_path())
                    .placeholder(FileUtil.getRandomAvatar(mContext))
                    .transform(new CropCircleTransformation())
                    .into(holder.getIvAvatar());

            // Rows without a serial number say that no camera is bound, and get no listener in
            // this method.
            if (TextUtils.isEmpty(mList.get(position).getSerial_number())) {
                holder.getTvIsCamera().setText("没有绑定摄像头");
            } else {
                holder.getTvIsCamera().setText("查看监控");
                if (mOnItemClickLitener != null) {
                    holder.itemView.setOnClickListener(view -> {
                        // The position is read when the click happens, not at bind time, so it
                        // still matches the row if items shift after binding.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Looks up the row views once per holder, so binding does not repeat findViewById.
         */
        class MainOldmanViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            TextView tvAddress;
            ImageView ivAvatar;
            TextView tvIsCamera;

            public MainOldmanViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tvIsCamera = (TextView) itemView.findViewById(R.id.tv_is_camera);
            }

            public TextView getTvIsCamera() {
                return tvIsCamera;
            }

            public TextView getTvName() {
                return tvName;
            }

            public ImageView getIvAvatar() {
                return ivAvatar;
            }

            public TextView getTvAddress() {
                return tvAddress;
            }
        }
    }

    /**
     * Click callback that gets the row view and its adapter position; the activity's lambdas
     * implement it.
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int pos);
    }


    /**
     * Shows a progress toast and, when NetUtil reports no connection, a second toast; nothing else
     * happens in this method.
     */
    private void checkUpdate() {
        //检测软件更新
        AppContext.showToast("检测更新中……");

        if (!NetUtil.isNetworkConnected(this)) {
            AppContext.showToast("没有网络");
        }
    }

    private void exitApp() {
        //退出应用
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Confirms before logging out; the drawer's exit entry leads here.
        builder.setTitle("切换账号");
        builder.setMessage("是否要切换账号？");
        builder.setPositiveButton("切换", (dialogInterface, i) -> {
            //注销
            AppContext.getInstance().Logout();
            AppContext.showToastShort(getString(R.string.tip_logout_success));
            // After logout the login screen starts and finish() closes this one, so back from the
            // login screen does not return here.
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
            finish();
        });

        // A null listener means the negative button only closes the dialog.
        builder.setNegativeButton("算了", null);
        builder.show();
    }

    @Override
    protected void onResume() {
        // Set on every resume and cleared again in onPause.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
