package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.bean.BedService;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;

/**
 * Opens a home-bed order where the worker stands (the position is located when the screen opens
 * and again on 刷新位置): the worker picks one of the elders bound to them, service items by
 * category into the cart (the count on the cart button; tapping it shows the cart, where an item
 * can be taken out) and starts the order where they stand, within range of the elder's home. The
 * new order waits in the bed orders' first tab. The range rule is used by the service screens of
 * several modules before starting or ending an order at an elder's home.
 */
public class NewBedOrderActivity extends AppCompatActivity {

    /**
     * Log tag for this screen.
     */
    static final String TAG = "NewBedOrderActivity";

    /** How far (metres) the worker may be from the elder's home. */
    static final float SERVICE_RANGE = 1000f;

    RecyclerView mRvCategory;
    RecyclerView mRecyclerView;
    ImageView mIvAvatar;
    TextView mTvName;
    LinearLayout mLlChooseOldman;
    TextView mTvAddress;
    LinearLayout mLlRefreshAddress;
    Button mBtGetGps;
    TextView mTvOldmanAddress;
    LinearLayout mLlChooseService;
    TextView mTvTitleChooseOldman;
    TextView tvOldmanAccountBalance;
    Button btOldmanAccountRecharge;
    TextView tvServiceAccountBalance;
    Button btServiceAccountRecharge;
    LinearLayout llRecharge;
    TextView tvSum;
    Button mBtServiceNumber;
    Button mBtStartService;
    ImageView mIvPlusOne;
    LinearLayout mLlStartServices;
    FrameLayout mLyStartServices;
    TextView mTvConsumption;

    /**
     * Supplies user.user_id, which every request here sends, and user.service_id for the new
     * order.
     */
    AppContext ac = AppContext.getInstance();
    Unbinder unbinder;
    ServiceCartAdapter mServiceCartAdapter;
    AMapLocationClient mLocationClient;
    /**
     * Stays null until an elder is picked from the dialog, and startService refuses to run until
     * then.
     */
    BedOldman.DataBean.ListBean currentOldman;
    /**
     * Index of the category on show. Only that row draws its left line.
     */
    int selectedCategory = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bed_order);
        // Binds the view fields. It must run before any m* field is used below, including
        // showAddress and the layout managers.
        unbinder = ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cart adapter is handed the count button and the consumption text.
        mServiceCartAdapter = new ServiceCartAdapter(mBtServiceNumber, mTvConsumption);
        // Taking an item out of the cart is only logged here.
        mServiceCartAdapter.setOnDeleteClickLitener(money -> DalrotorLog.log_d(TAG, "onDeleteClick: " + money));
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows the last position kept in AppContext until this screen's own fix arrives.
        showAddress();
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once-location: each startLocation gives one fix and then stops, which is why locate()
        // can call it again to refresh.
        option.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(location -> {
            // A failed fix (error code not 0) leaves the last position in AppContext as it was, so
            // the range check and the order use that older fix.
            if (location != null && location.getErrorCode() == 0) {
                // Kept as strings in AppContext statics. The range check and the new order's
                // lat/lon/address read them from there.
                AppContext.la = String.valueOf(location.getLatitude());
                AppContext.lo = String.valueOf(location.getLongitude());
                AppContext.gpsAddress = location.getAddress();
                showAddress();
            }
        });
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();

        mLlChooseOldman.setOnClickListener(v -> getOldman());
        mLlRefreshAddress.setOnClickListener(v -> locate());
        mBtGetGps.setOnClickListener(v -> locate());
        mBtServiceNumber.setOnClickListener(v -> showServiceCart());
        mBtStartService.setOnClickListener(v -> startService());
        // Categories load when the screen opens. Elders load only when the worker taps to choose
        // one.
        getService();
    }

    /** Asks for a new position fix; the address shows it when it comes. */
    private void locate() {
        // This text stays until a fix succeeds. A failed fix never replaces it.
        mTvAddress.setText("正在获取地理位置…");
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the views are unbound.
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
        // The geocoded address is preferred. When it is empty, the bare "lat,lon" is shown
        // instead.
        mTvAddress.setText(TextUtils.isEmpty(AppContext.gpsAddress)
                ? AppContext.la + "," + AppContext.lo : AppContext.gpsAddress);
    }

    /** The service items by category; the first category's items are shown. */
    private void getService() {
        OkHttpUtils.post().url(HttpApi.GET_BED_SERVICE())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // On a code other than 200, the server's msg is shown and no categories
                    // appear.
                    if (object.getInt("code") != 200) {
                        AppContext.showToast(object.getString("msg"));
                        return;
                    }
                    BedService bedService = new Gson().fromJson(response, BedService.class);
                    List<BedService.DataBeanX.ListBean> list = bedService.getData().getList();
                    // A missing or empty list leaves the categories blank. This also keeps
                    // showCategories from reaching list.get(0).
                    if (list != null && list.size() > 0) {
                        showCategories(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCategories(List<BedService.DataBeanX.ListBean> list) {
        mRvCategory.setAdapter(new CommonAdapter<BedService.DataBeanX.ListBean>(this, R.layout.list_item_meal_left, list) {
            @Override
            protected void convert(ViewHolder holder, BedService.DataBeanX.ListBean category, int position) {
                holder.setText(R.id.tv_catogray, category.getName());
                // The number of items in the category, or "0" when it has none.
                holder.setText(R.id.tv_count, category.getData() == null ? "0" : String.valueOf(category.getData().size()));
                holder.setVisible(R.id.view_left_line, position == selectedCategory);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than the bound position, so it
                    // matches the row tapped.
                    selectedCategory = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    // Only the item list is replaced. Items already in the cart stay there.
                    showItems(list.get(selectedCategory).getData());
                });
            }
        });
        // The first category is shown to start with, matching selectedCategory = 0.
        showItems(list.get(0).getData());
    }

    private void showItems(List<BedService.DataBeanX.ListBean.DataBean> items) {
        ItemAdapter adapter = new ItemAdapter(items, this, 0);
        adapter.setOnItemClickLitener((view, pos) -> {
            // Each tap hands the tapped item to the cart and plays the "+1".
            mServiceCartAdapter.add(items.get(pos));
            showPlusOneAnimation();
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showPlusOneAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Fades in over 333 ms while rising two of its own heights. For example, a 20 px tall view
        // moves 40 px up.
        animationSet.setDuration(333);
        animationSet.addAnimation(new AlphaAnimation(0f, 1.0f));
        animationSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -2f));
        mIvPlusOne.startAnimation(animationSet);
    }

    private void showServiceCart() {
        // A new list is built each time, but it shares the one cart adapter, so the dialog shows
        // the current cart.
        RecyclerView cart = new RecyclerView(this);
        cart.setLayoutManager(new LinearLayoutManager(this));
        cart.setAdapter(mServiceCartAdapter);
        new AlertDialog.Builder(this).setTitle("已选服务").setView(cart)
                .setPositiveButton("确定", null).show();
    }

    /** The elders bound to the worker, to choose the order's elder from. */
    private void getOldman() {
        OkHttpUtils.post().url(HttpApi.BED_GET_MY_OLDMAN())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") != 200) {
                        AppContext.showToast(object.getString("msg"));
                        return;
                    }
                    List<BedOldman.DataBean.ListBean> list = new Gson().fromJson(response, BedOldman.class).getData().getList();
                    // names keeps the order of list, so the dialog's which index picks the
                    // matching elder.
                    String[] names = new String[list.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = list.get(i).getName();
                    }
                    // The activity is named explicitly because this is the callback here.
                    new AlertDialog.Builder(NewBedOrderActivity.this).setTitle("选择老人")
                            .setItems(names, (d, which) -> setCurrentOldman(list.get(which))).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setCurrentOldman(BedOldman.DataBean.ListBean oldman) {
        currentOldman = oldman;
        mTvName.setText(oldman.getName());
        mTvOldmanAddress.setText(oldman.getAddress());
        Glide.with(this).load(AppContext.HOST + oldman.getPhoto_path())
                .placeholder(R.drawable.ic_person_black).into(mIvAvatar);
        // Balances are fetched by the elder's card. On an error, or a code other than 200, the
        // texts keep the balances shown before, possibly those of the previously chosen elder.
        OkHttpUtils.get().url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app", "card=" + oldman.getId_card(),
                        "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_OLDMAN_CARD_INFO onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        OldmanInfoByCard.DataBean data = new Gson().fromJson(response, OldmanInfoByCard.class).getData();
                        // With no family account info, the balances are left as they were.
                        if (data.getFamily_account_info() != null) {
                            tvOldmanAccountBalance.setText(data.getFamily_account_info().getOldman_balance());
                            tvServiceAccountBalance.setText(data.getFamily_account_info().getService_balance());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startService() {
        // The checks run in this order: elder, then cart, then range. Each one stops with its own
        // message.
        if (currentOldman == null) {
            AppContext.showToast("请选择老人");
            return;
        }
        if (mServiceCartAdapter.getItemCount() == 0) {
            AppContext.showToast("请选择服务项目");
            return;
        }
        // Uses the last fix in AppContext, the same one sent with the order below.
        if (isNotInRange(this, currentOldman.getLat(), currentOldman.getLon())) {
            return;
        }
        // The worker's lat, lon and address are the last successful fix, not a new one.
        OkHttpUtils.post().url(HttpApi.ADD_HOME_BED_ORDER())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id"),
                        "oldman_id=" + currentOldman.getOldman_id(),
                        "service_item_ids=" + mServiceCartAdapter.getListIds(),
                        "lat=" + AppContext.la,
                        "lon=" + AppContext.lo,
                        "address=" + AppContext.gpsAddress))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's msg is shown whether or not the order was added.
                    AppContext.showToast(object.getString("msg"));
                    if (object.getInt("code") == 200) {
                        MessageEvent event = new MessageEvent();
                        // bedStatus "1" is posted for the bed orders' first tab, where the new
                        // order waits.
                        event.bedStatus = "1";
                        EventBus.getDefault().post(event);
                        // The screen closes only on success. On failure the worker stays and can
                        // try again.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * True, with a message to the worker, when the last position fix (AppContext.la/lo) is more
     * than SERVICE_RANGE from the elder's home, or when either place is not known.
     */
    public static boolean isNotInRange(Context context, String oldmanLat, String oldmanLon) {
        // The elder's place is checked first, so its message wins when both places are unknown.
        LatLng oldman = latLng(oldmanLat, oldmanLon);
        if (oldman == null) {
            AppContext.showToast("该老人尚未采集经纬度信息");
            return true;
        }
        LatLng me = latLng(AppContext.la, AppContext.lo);
        if (me == null) {
            AppContext.showToast("尚未获取到当前位置，请稍后再试");
            return true;
        }
        // Straight-line distance in metres. Exactly SERVICE_RANGE still passes. For example,
        // 1000.4 m is refused and reported as "1000米".
        float distance = AMapUtils.calculateLineDistance(me, oldman);
        if (distance > SERVICE_RANGE) {
            AppContext.showToast("您不在可服务范围内（距离老人" + Math.round(distance) + "米）");
            return true;
        }
        return false;
    }

    private static LatLng latLng(String lat, String lon) {
        // An empty or missing coordinate counts as an unknown place.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return null;
        }
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lon);
            // 0,0 is treated as not collected. A string that isn't a number also gives null.
            return la == 0 && lo == 0 ? null : new LatLng(la, lo);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
