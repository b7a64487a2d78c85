package com.dalrotor.happiness2.home.linyi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.bean.BedService;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new government-purchase order: the worker's position, an elder bound to the worker (with the
 * government accounts the elder has: a time account "a", an amount account "b"), the items by
 * category into the cart (CategoryAdapter, ServiceCartAdapter), then 开始服务 adds the order
 * (GOV_ADD_ORDER; LINYI_GOV_ADD_ORDER with the order type on the LINYI route), which the list's
 * 待服务 tab shows.
 */
public class NewGovOrderActivity extends AppCompatActivity {
    static final String TAG = "NewGovOrderActivity";

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_refresh_address)
    LinearLayout mLlRefreshAddress;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_oldman_address)
    TextView mTvOldmanAddress;
    @BindView(R.id.ll_choose_oldman)
    LinearLayout mLlChooseOldman;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.rv_item)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_choose_service)
    LinearLayout mLlChooseService;
    @BindView(R.id.ly_account)
    LinearLayout mLyAccount;
    @BindView(R.id.tv_category)
    TextView mTvCategory;
    @BindView(R.id.ly_money)
    LinearLayout mLyMoney;
    @BindView(R.id.tv_money1)
    TextView mTvMoney1;
    @BindView(R.id.ly_time)
    LinearLayout mLyTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title_choose_oldman)
    TextView mTvTitleChooseOldman;
    @BindView(R.id.tv_title_choose_edit)
    TextView mTvTitleChooseEdie;
    @BindView(R.id.bt_service_number)
    Button mBtServiceNumber;
    @BindView(R.id.bt_start_service)
    Button mBtStartService;
    @BindView(R.id.iv_plus_one)
    ImageView mIvPlusOne;
    @BindView(R.id.ll_start_services)
    LinearLayout mLlStartServices;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_consumption)
    TextView mTvConsumption;

    AppContext ac = AppContext.getInstance();
    Unbinder unbinder;
    ServiceCartAdapter mServiceCartAdapter;
    CategoryAdapter mCategoryAdapter;
    AMapLocationClient mLocationClient;
    BedOldman.DataBean.ListBean currentOldman;
    /** The LINYI order type (1 to 3) the list was opened with; 0 for the plain orders. */
    int mLinYiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gov_order);
        unbinder = ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLinYiType = getIntent().getIntExtra("type", 0);

        mServiceCartAdapter = new ServiceCartAdapter(mBtServiceNumber, mTvConsumption);
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLyAccount.setVisibility(View.GONE);
        showAddress();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                AppContext.la = String.valueOf(location.getLatitude());
                AppContext.lo = String.valueOf(location.getLongitude());
                AppContext.gpsAddress = location.getAddress();
                showAddress();
            }
        });
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();

        mLlChooseOldman.setOnClickListener(v -> getOldman());
        mLlRefreshAddress.setOnClickListener(v -> {
            mTvAddress.setText("正在获取地理位置…");
            mLocationClient.startLocation();
        });
        mBtServiceNumber.setOnClickListener(v -> showServiceCart());
        mBtStartService.setOnClickListener(v -> addOrder());
        getService();
    }

    @Override
    protected void onDestroy() {
        mLocationClient.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAddress() {
        mTvAddress.setText(TextUtils.isEmpty(AppContext.gpsAddress)
                ? AppContext.la + "," + AppContext.lo : AppContext.gpsAddress);
    }

    /** The government items by category; the first category's items are shown. */
    private void getService() {
        OkHttpUtils.post().url(HttpApi.GOV_GET_SERVICE_ITEM())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") != 200) {
                        AppContext.showToast(object.getString("msg"));
                        return;
                    }
                    List<BedService.DataBeanX.ListBean> list = new Gson().fromJson(response, BedService.class).getData().getList();
                    if (list == null || list.isEmpty()) {
                        AppContext.showToast("没有服务项目");
                        return;
                    }
                    mCategoryAdapter = new CategoryAdapter(list, NewGovOrderActivity.this);
                    mCategoryAdapter.setOnItemClickLitener((view, position) -> {
                        mCategoryAdapter.setSelectPosition(position);
                        showItems(list.get(position).getData());
                    });
                    mRvCategory.setAdapter(mCategoryAdapter);
                    showItems(list.get(0).getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showItems(List<BedService.DataBeanX.ListBean.DataBean> items) {
        mRecyclerView.setAdapter(new CommonAdapter<BedService.DataBeanX.ListBean.DataBean>(this, R.layout.item_bed_service, items) {
            @Override
            protected void convert(ViewHolder holder, BedService.DataBeanX.ListBean.DataBean item, int position) {
                holder.setText(R.id.tv_name, item.getItem_name());
                holder.setText(R.id.tv_content, item.getContent());
                holder.setText(R.id.tv_item_money, item.getPrice() + "元");
                holder.setText(R.id.bt_start_service, "选择服务");
                holder.getView(R.id.bt_start_service).setOnClickListener(v -> {
                    mServiceCartAdapter.add(item);
                    showPlusOneAnimation();
                });
            }
        });
    }

    private void showPlusOneAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(333);
        animationSet.addAnimation(new AlphaAnimation(0f, 1.0f));
        animationSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -2f));
        mIvPlusOne.startAnimation(animationSet);
    }

    private void showServiceCart() {
        RecyclerView cart = new RecyclerView(this);
        cart.setLayoutManager(new LinearLayoutManager(this));
        cart.setAdapter(mServiceCartAdapter);
        new AlertDialog.Builder(this).setTitle("已选服务").setView(cart)
                .setPositiveButton("确定", null).show();
    }

    /** The elders bound to the worker for government services, to choose the order's elder. */
    private void getOldman() {
        OkHttpUtils.post().url(HttpApi.GOV_GET_BIND_OLDMAN_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") != 200) {
                        AppContext.showToast(object.getString("msg"));
                        return;
                    }
                    List<BedOldman.DataBean.ListBean> list = new Gson().fromJson(response, BedOldman.class).getData().getList();
                    if (list == null || list.isEmpty()) {
                        AppContext.showToast("暂无老人");
                        return;
                    }
                    String[] names = new String[list.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = list.get(i).getName();
                    }
                    new AlertDialog.Builder(NewGovOrderActivity.this).setTitle("选择老人")
                            .setItems(names, (d, which) -> setCurrentOldman(list.get(which))).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Shows the elder and the government accounts they have (GOV_GET_ACCOUNT). */
    private void setCurrentOldman(BedOldman.DataBean.ListBean oldman) {
        currentOldman = oldman;
        mTvName.setText(oldman.getName());
        mTvOldmanAddress.setText(oldman.getAddress());
        Glide.with(this).load(AppContext.HOST + oldman.getPhoto_path())
                .placeholder(R.drawable.ic_person_black).into(mIvAvatar);
        OkHttpUtils.post().url(HttpApi.GOV_GET_ACCOUNT())
                .params(MathUtil.getParams("from=app", "oldman_id=" + oldman.getOldman_id()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GOV_GET_ACCOUNT onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") != 200) {
                        mLyAccount.setVisibility(View.GONE);
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    String type = data.optString("gov_account_type");
                    mLyAccount.setVisibility(View.VISIBLE);
                    mTvCategory.setText(data.optString("category_name"));
                    mLyTime.setVisibility(type.contains("a") ? View.VISIBLE : View.GONE);
                    mTvTime.setText(data.optString("time_balance"));
                    mLyMoney.setVisibility(type.contains("b") ? View.VISIBLE : View.GONE);
                    mTvMoney1.setText(data.optString("money_balance"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addOrder() {
        if (currentOldman == null) {
            AppContext.showToast("请选择老人");
            return;
        }
        if (mServiceCartAdapter.getItemCount() == 0) {
            AppContext.showToast("请选择服务项目");
            return;
        }
        String url = HttpApi.GOV_ADD_ORDER();
        Map<String, String> params = MathUtil.getParams("from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "oldman_id=" + currentOldman.getOldman_id(),
                "service_item_id=" + mServiceCartAdapter.getListIds(),
                "lat=" + AppContext.la,
                "lon=" + AppContext.lo);
        if (mLinYiType == 1 || mLinYiType == 2 || mLinYiType == 3) {
            url = HttpApi.LINYI_GOV_ADD_ORDER();
            params = MathUtil.getParams("from=app",
                    "user_id=" + ac.getProperty("user.user_id"),
                    "oldman_id=" + currentOldman.getOldman_id(),
                    "item_ids=" + mServiceCartAdapter.getListIds(),
                    "order_type=" + mLinYiType,
                    "lat=" + AppContext.la,
                    "lon=" + AppContext.lo);
        }
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    AppContext.showToast(object.getString("msg"));
                    if (object.getInt("code") == 200) {
                        MessageEvent event = new MessageEvent();
                        event.bedStatus = "1";
                        EventBus.getDefault().post(event);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
