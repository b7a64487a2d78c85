/*
 * Lets a worker pick the service items performed on an order, then close the order by scanning an
 * encrypted QR code from the person served. Categories and their items come from the server
 * through getServiceContent, and items are cached per category. Taps on items build two parallel
 * strings: display names in tvService and abbreviations in item_abbr. Pressing end service
 * requests a one-shot location fix and opens the scanner. The scan result comes back through
 * EventBus to onMainThread, which decrypts it and passes the id card number to finishOrder, which
 * checks id and distance, confirms, posts the end-order request and closes this screen.
 */
package com.dalrotor.happiness2.home.QRService;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.home.bed.NewBedOrderActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static com.dalrotor.happiness2.basic.utils.DalrotorLog.log_d;

public class QRServiceActivity extends AppCompatActivity {

    final static String TAG = "QRServiceActivity";

    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.bt_end_service)
    Button mBtEndService;
    @BindView(R.id.bt_reselection)
    Button btReselection;

    QrFatherServieAdapter fatherServieAdapter;
    QrServiceAdapter mQrServiceAdapter;
    AppContext ac = AppContext.getInstance();
    /**
     * Item lists keyed by category id, filled by getServiceContent and created on the first item
     * request.
     */
    Map<Integer, List<QRService>> serviceItemList;
    List<QRService> serviceCatoryList;
    /**
     * serviceType is set from a scanned code. item_abbr and serviceItem stay null until the first
     * item is chosen, which the null checks and the null-prefix stripping rely on. order_id,
     * id_card, oldmanLa, oldmanLo and ids come from the starting intent.
     */
    String serviceType, item_abbr, id_card, order_id, note = "", oldmanLa, oldmanLo, ids;
    String serviceItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrservice);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Registration lets onMainThread receive the scan result; onDestroy undoes it.
        EventBus.getDefault().register(this);


        //初始化高德定位
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置为单次定位
        mLocationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // The location client is configured but not started here; the end-service button starts
        // it. getServiceContent(0) requests the category list asynchronously, and its callback
        // uses the adapters that initListAdapter creates below.
        getServiceContent(0);

        initView();
        initListAdapter();

        // These extras identify the order being closed: order_id and ids go into the end request,
        // id_card is matched against the scanned code, and oldmanLa/oldmanLo feed the distance
        // check.
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        log_d(TAG, "order_id: " + order_id);

        id_card = intent.getStringExtra("id_card");
        log_d(TAG, "id_card: " + id_card);

        oldmanLo = intent.getStringExtra("oldmanLo");
        log_d(TAG, "oldmanLo: " + oldmanLo);

        oldmanLa = intent.getStringExtra("oldmanLa");
        log_d(TAG, "oldmanLa: " + oldmanLa);

        ids = intent.getStringExtra("ids");
        log_d(TAG, "ids: " + ids);
    }

    private void initView() {
        //添加默认的分割线：
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvItem.setLayoutManager(new LinearLayoutManager(this));
        mRvItem.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        // The fix is requested before the selection check; its result reaches AppContext through
        // mLocationListener, where finishOrder later reads it.
        mBtEndService.setOnClickListener(v -> {
            mLocationClient.startLocation();

            // A null item_abbr means nothing is selected yet, so the scanner opens only after at
            // least one item was chosen.
            if (item_abbr == null) {
                AppContext.showToast("请选择服务项目");
            } else {
                qr();
            }
        });
        // Resets both strings to null rather than to empty, so the next pick starts a fresh list
        // through the null-prefix stripping in initListAdapter.
        btReselection.setOnClickListener(v -> {
            tvService.setText("");
            serviceItem = null;
            item_abbr = null;
        });
    }

    /**
     * 启动二维码扫描
     */
    private void qr() {
        Intent i_getImageCrop = new Intent(this, QRActivity.class);
        startActivity(i_getImageCrop);
    }

    /**
     * 二维码扫描的返回二维码信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        // Events whose qrresult is null or empty are ignored.
        if (!TextUtils.isEmpty(event.qrresult)) {
            log_d(TAG, "onMainThread: " + event.qrresult);
            String encrypt_key = "YOUR_QR_DECRYPT_KEY";
            // The payload is Base64-decoded, decrypted with XXTEA using encrypt_key, and read as
            // JSON with order_type and id_card fields. Any failure here, whether in decoding,
            // decryption, parsing or a missing field, lands in the catch and only shows an error
            // toast.
            try {
                log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(event.qrresult), encrypt_key));
                JSONObject obj = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), encrypt_key));
                log_d(TAG, "onMainThread: " + obj);
                // serviceType is stored before the id check, so it changes even when finishOrder
                // rejects the code; later requests in getServiceContent send it as service_type.
                serviceType = obj.getString("order_type");
                //获取身份证号
                String id_card = obj.getString("id_card");
                log_d(TAG, "老人账号" + id_card);
                // The local id_card shadows the field; finishOrder compares this scanned value
                // with the field taken from the intent.
                finishOrder(id_card);

            } catch (Exception e) {
                AppContext.showToast("请扫星河科技加密二维码");
            }
        }
    }

    /**
     * 完成结束订单
     */
    private void finishOrder(String _id_card) {
        // A code for a different person is refused with a toast. On a match,
        // NewBedOrderActivity.isNotInRange is checked for oldmanLa/oldmanLo, and a true result
        // ends here without a dialog.
        if (_id_card.equals(id_card)) {
            if (NewBedOrderActivity.isNotInRange(this, oldmanLa, oldmanLo)) {
                return;//判断距离
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确认完成订单？");
            // The request goes out only after confirmation; cancelling just dismisses the dialog.
            // lon and lat are read from AppContext's static fields, so they hold whatever was last
            // stored there, and note is still empty.
            builder.setPositiveButton("确认", (dialog, which) -> {
                //完成订单
                OkHttpUtils
                        .post()
                        .url(HttpApi.SELECT_END_ORDER())
                        .params(MathUtil.getParams("from=app",
                                "order_id=" + order_id,
                                //服务项的缩写，多个缩写用英文，号隔开
                                "item_abbrs=" + item_abbr,
                                //图片id
                                "photo_id=" + ids,
                                //备注
                                "note=" + note,
                                //经度
                                "lon=" + AppContext.lo,
                                //纬度
                                "lat=" + AppContext.la)).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppContext.showToast("连接网络失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // Only code 200 closes this screen and the activity registered
                                    // as QRServiceDetailActivity; any other code leaves everything
                                    // as it is, with no message.
                                    if (obj.getInt("code") == 200) {
                                        AppContext.showToast(obj.getString("msg"));
                                        finish();
                                        AppContext.destoryActivity("QRServiceDetailActivity");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            });
            builder.setNegativeButton("取消", null);
            builder.show();
        } else {
            AppContext.showToast("二维码错误");
        }
    }

    private void initListAdapter() {
        fatherServieAdapter = new QrFatherServieAdapter(this);
        mRvCategory.setAdapter(fatherServieAdapter);
        // Picking a category highlights it and shows its items, from the cache if they were loaded
        // before, otherwise from the server.
        fatherServieAdapter.setOnItemClickLitener((view1, position) -> {
            fatherServieAdapter.setSelectPosition(position);
            getServiceContent(serviceCatoryList.get(position).getId());
        });

        mQrServiceAdapter = new QrServiceAdapter(this);
        mRvItem.setAdapter(mQrServiceAdapter);
        mQrServiceAdapter.setOnItemClickLitener(service -> {
            // Duplicates are found by substring search in the displayed text, so a name contained
            // in an already chosen name is also refused.
            if (tvService.getText().toString().contains(service.getItem_name())) {
                AppContext.showToast("请勿重复选择");
            } else {
                // Example: with serviceItem null, choosing A gives "null，A", and stripping "null，"
                // leaves "A"; choosing B then gives "A，B". item_abbr follows the same pattern with
                // an ASCII comma, so null, then "a", then "a,b" is the comma list sent as
                // item_abbrs.
                serviceItem += "，" + service.getItem_name();
                serviceItem = serviceItem.replace("null，", "");
                tvService.setText(serviceItem);
                item_abbr += "," + service.getShort_description();
                item_abbr = item_abbr.replace("null,", "");
                log_d(TAG, "item_abbr: " + item_abbr);
            }
        });

    }

    private void getServiceContent(int par_id) {
        // par_id 0 asks for the category list and always goes to the server. Any other value is a
        // category id, whose items come from serviceItemList when cached.
        if (par_id != 0) {
            if (serviceItemList == null) {
                serviceItemList = new HashMap<>();
            }
            if (serviceItemList.containsKey(par_id)) {
                mQrServiceAdapter.update(serviceItemList.get(par_id));
                return;
            }
        }
        OkHttpUtils.post()
                .url(HttpApi.QR_GET_SERVICE())
                .params(MathUtil.getParams("from=app",
                        "service_type=" + serviceType,
                        "par_id=" + par_id,
                        "service_id=" + ac.getProperty("user.service_id"))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        log_d(TAG, "onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            log_d(TAG, "onResponse: " + obj);
                            // The list stays empty unless code is 200; in that case Gson reads the
                            // data array into QRService objects.
                            List<QRService> list = new ArrayList<>();
                            if (obj.getInt("code") == 200) {
                                list = new Gson().fromJson(obj.get("data").toString(), new TypeToken<List<QRService>>() {
                                }.getType());
                            }
                            // A category response with an empty list loads no items.
                            if (par_id == 0) {
                                serviceCatoryList = list;
                                fatherServieAdapter.update(serviceCatoryList);
                                if (list.isEmpty()) {
                                    return;
                                }
                                log_d(TAG, "onResponse: " + list.get(0).getId());
                                log_d(TAG, "onResponse: " + list.get(0).getItem_name());
                                // After the categories load, the first category's items are
                                // fetched right away, so the item list fills without a tap.
                                getServiceContent(list.get(0).getId());
                            } else {
                                // Whatever came back is cached under par_id, including an empty
                                // list from a non-200 reply, so that category is not requested
                                // again while this activity lives.
                                serviceItemList.put(par_id, list);
                                mQrServiceAdapter.update(list);
                            }
                        } catch (JSONException e) {
                            // A JSON error leaves both adapters and the cache untouched.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = location -> {
        // Each successful fix is published through AppContext's static la, lo and gpsAddress;
        // finishOrder reads la and lo from there, not from this listener.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                log_d(TAG, "onLocationChanged: " + String.valueOf(location));
                AppContext.la = String.valueOf(location.getLatitude());
                AppContext.lo = String.valueOf(location.getLongitude());
                AppContext.gpsAddress = location.getAddress();
                log_d(TAG, "la: "+AppContext.la );
                log_d(TAG, "lo: "+AppContext.lo );
                log_d(TAG, "gpsAddress: "+AppContext.gpsAddress );
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further scan events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
