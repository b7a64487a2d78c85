/*
 * Lets a caregiver pick service items from a two-level list fetched from the server, then scan the
 * client's QR code to close the order. onCreate reads the order id, client account, client
 * coordinates and photo ids from the launching intent and loads the top-level categories with
 * par_id 0; that response then loads the first category's items. Tapping items appends their names
 * to tvService and their codes to item_abbr. The end button requests one location fix and opens
 * QRActivity; the scan result comes back over EventBus, is decrypted and checked against the
 * account and the distance, and a confirmation dialog posts the finish request.
 */
package com.dalrotor.happiness2.home.hmqrservice;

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
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.home.QRService.QRService;
import com.dalrotor.happiness2.home.QRService.QrFatherServieAdapter;
import com.dalrotor.happiness2.home.bed.NewBedOrderActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

/**
 * 使用说明：
 * 护理员选择服务项目（至少选一项），点击结单后扫描客户二维码完成订单。
 */
public class QRServiceActivity extends AppCompatActivity {

    static final String TAG = "QRServiceActivity";
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.bt_end_service)
    Button mBtEndService;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.bt_reselection)
    Button btReselection;

    /**
     * Top-level categories from the last par_id 0 response; a category click reads it by position,
     * so it must match the list shown by fatherServieAdapter.
     */
    List<QRService> serviceCatoryList;
    /**
     * Item lists keyed by parent category id, created on first use in getServiceContent. An empty
     * list from a non-200 reply is cached too, so that category is not requested again while this
     * activity lives.
     */
    Map<Integer, List<QRService>> serviceItemList;
    QrFatherServieAdapter fatherServieAdapter;
    QrServiceAdapter mQrServiceAdapter;
    AppContext ac = AppContext.getInstance();
    /**
     * Sent as service_type when loading services; it is set only from a scanned code's order_type,
     * so earlier requests concatenate a null and send the text null.
     */
    String serviceType;
    /**
     * Chosen item names joined with a full-width comma; null means nothing is chosen.
     */
    String serviceItem;
    /**
     * Chosen item short codes joined with an ASCII comma and sent as item_abbrs; the end button
     * treats null as no selection.
     */
    String item_abbr;
    /**
     * Never changed in this class, so the finish request always sends an empty note.
     */
    String note = "";

    String order_id;
    String id_card;
    String oldmanLo; //老人经度
    String oldmanLa; //老人纬度
    String ids;

    //定位功能需要
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Writes the static AppContext.la, lo and gpsAddress only when the fix has error code 0. A
     * null location or an error leaves the earlier values, which finishOrder still sends as lat
     * and lon.
     */
    public AMapLocationListener mLocationListener = location -> {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                DalrotorLog.log_d(TAG, "onLocationChanged: " + location);
                AppContext.la = String.valueOf(location.getLatitude());
                AppContext.lo = String.valueOf(location.getLongitude());
                AppContext.gpsAddress = location.getAddress();

                DalrotorLog.log_d(TAG, "la: " + AppContext.la);
                DalrotorLog.log_d(TAG, "lo: " + AppContext.lo);
                DalrotorLog.log_d(TAG, "gpsAddress: " + AppContext.gpsAddress);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrservice);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        EventBus.getDefault().register(this);


        mLocationOption = new AMapLocationClientOption();
        // 只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        
        // The request is sent before the adapters exist; its callback uses fatherServieAdapter and
        // mQrServiceAdapter, which initListAdapter assigns a few lines below.
        getServiceContent(0);
        initView();
        initListAdapter();

        // These extras are used only in finishOrder, not by the service-loading requests above.
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id"); //订单编号
        DalrotorLog.log_d(TAG, "order_id: " + order_id);
        id_card = intent.getStringExtra("id_card");  //老人账号
        DalrotorLog.log_d(TAG, "id_card: " + id_card);
        oldmanLo = intent.getStringExtra("oldmanLo");  //经度
        DalrotorLog.log_d(TAG, "oldmanLo: " + oldmanLo);
        oldmanLa = intent.getStringExtra("oldmanLa");  //纬度
        DalrotorLog.log_d(TAG, "oldmanLa: " + oldmanLa);
        ids = intent.getStringExtra("ids");  //该订单下所有图片id，完成订单时提交
        DalrotorLog.log_d(TAG, "ids: " + ids);
    }

    private void initView() {
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRvItem.setLayoutManager(new LinearLayoutManager(this));
        mRvItem.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // A location fix is requested on every press, even with nothing selected. The fix arrives
        // asynchronously, so finishOrder sends whatever coordinates the listener stored last.
        mBtEndService.setOnClickListener(view -> {
            mLocationClient.startLocation();
            if (item_abbr == null) {
                AppContext.showToast("请选择服务项目");
            } else {
                qr();
            }
        });
        // Clearing the text resets the duplicate check, which reads tvService; both null fields
        // make the next pick start a fresh list.
        btReselection.setOnClickListener(view -> {
            tvService.setText("");
            serviceItem = null;
            item_abbr = null;
        });
    }

    private void qr() {
        // QRActivity does not return a result here; the scanned text comes back as a MessageEvent
        // handled in onMainThread.
        startActivity(new Intent(this, QRActivity.class));
    }

    /**
     * Ignores events with empty qrresult. Otherwise it Base64-decodes and XXTEA-decrypts the text,
     * parses it as JSON and reads order_type and id_card. Any failure (bad Base64, failed
     * decryption, bad JSON or a missing key) shows the toast asking for an encrypted code. A good
     * scan also overwrites serviceType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        if (!TextUtils.isEmpty(event.qrresult)) {
            DalrotorLog.log_d(TAG, "onMainThread: " + event.qrresult);
            try {
                // The decode and decrypt run twice; this first pass is used only for the log.
                DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(event.qrresult), "XXTEA_KEY_PLACEHOLDER"));
                JSONObject jsonObject = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), "XXTEA_KEY_PLACEHOLDER"));
                DalrotorLog.log_d(TAG, "onMainThread: " + jsonObject);
                serviceType = jsonObject.getString("order_type");
                String idCard = jsonObject.getString("id_card"); //老人账号
                DalrotorLog.log_d(TAG, "老人账号" + idCard);
                finishOrder(idCard);
            } catch (Exception e) {
                AppContext.showToast("请扫Contoso加密二维码");
            }
        }
    }

    /**
     * 完成订单
     *
     * @param idCard 扫码得到的老人账号
     */
    private void finishOrder(String idCard) {
        // getString never returns null, so this equals is safe to call. If the intent had no
        // id_card, the comparison is false and the code is rejected.
        if (!idCard.equals(id_card)) {
            AppContext.showToast("二维码错误");
            return;
        }
        // Stops without a dialog when isNotInRange reports true for the client coordinates taken
        // from the intent.
        if (NewBedOrderActivity.isNotInRange(QRServiceActivity.this, oldmanLa, oldmanLo)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认完成订单？");
        // Nothing is posted until the user taps confirm. MathUtil.getParams receives key=value
        // strings; lon and lat come from the last fix stored in AppContext.
        builder.setPositiveButton("确认", (dialogInterface, i) ->
                OkHttpUtils.post().url(HttpApi.SELECT_END_ORDER()).params(MathUtil.getParams(
                        "from=app",
                        "order_id=" + order_id,
                        "item_abbrs=" + item_abbr,
                        "photo_id=" + ids,
                        "note=" + note,
                        "lon=" + AppContext.lo,
                        "lat=" + AppContext.la
                )).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AppContext.showToast("连接网络失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code 200 shows the server message, closes this screen and
                            // destroys QRServiceDetailActivity by name. Other codes give no
                            // feedback, and a parse error is only printed.
                            if (jsonObject.getInt("code") == 200) {
                                String msg = jsonObject.getString("msg");
                                AppContext.showToast(msg);
                                QRServiceActivity.this.finish();
                                AppContext.destoryActivity("QRServiceDetailActivity");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void initListAdapter() {
        fatherServieAdapter = new QrFatherServieAdapter(this);
        mRvCategory.setAdapter(fatherServieAdapter);
        // Highlights the tapped category, then loads its items by id, from the cache when
        // possible.
        fatherServieAdapter.setOnItemClickLitener((view, position) -> {
            fatherServieAdapter.setSelectPosition(position);
            getServiceContent(serviceCatoryList.get(position).getId());
        });

        mQrServiceAdapter = new QrServiceAdapter(this);
        mRvItem.setAdapter(mQrServiceAdapter);
        mQrServiceAdapter.setOnItemClickLitener(service -> {
            // The duplicate test is a substring search in the shown text. For example, after
            // choosing "Full bath", choosing an item named "bath" is refused too.
            if (tvService.getText().toString().contains(service.getItem_name())) {
                AppContext.showToast("请勿重复选择");
            } else {
                // The first pick concatenates a null: "null，Bath" becomes "Bath" after the
                // replace. The next pick gives "Bath，Haircut". item_abbr works the same way with
                // an ASCII comma: "null,b1" becomes "b1", then "b1,h2".
                serviceItem = (serviceItem + "，" + service.getItem_name()).replace("null，", "");
                tvService.setText(serviceItem);

                item_abbr = (item_abbr + "," + service.getShort_description()).replace("null,", "");
                DalrotorLog.log_d(TAG, "item_abbr: " + item_abbr);
            }
        });

    }

    /**
     * par_id 0 always goes to the server and refreshes the categories. Any other id is served from
     * serviceItemList when already loaded, and only otherwise requested.
     */
    private void getServiceContent(int par_id) {
        if (par_id != 0) {//二级服务项目，已加载过的直接使用缓存
            if (serviceItemList == null) {
                serviceItemList = new HashMap<>();
            }
            if (serviceItemList.containsKey(par_id)) {
                mQrServiceAdapter.update(serviceItemList.get(par_id));
                return;
            }
        }
        OkHttpUtils.post().url(HttpApi.QR_GET_SERVICE()).params(MathUtil.getParams(
                "from=app",
                "service_type=" + serviceType,
                "par_id=" + par_id,
                "service_id=" + ac.getProperty("user.service_id")
        )).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    List<QRService> list = new ArrayList<>();
                    // If the code is not 200, the empty list made above is used, so the adapters
                    // are cleared instead of left unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<QRService>>() {
                        }.getType();
                        list = gson.fromJson(jsonObject.get("data").toString(), type);
                    }
                    // A category reply replaces the list and at once requests the first category's
                    // items, so items show without a click; setSelectPosition is not called on
                    // this path.
                    if (par_id == 0) {
                        serviceCatoryList = list;
                        fatherServieAdapter.update(serviceCatoryList);
                        if (list != null && !list.isEmpty()) {
                            DalrotorLog.log_d(TAG, "onResponse: " + list.get(0).getId());
                            DalrotorLog.log_d(TAG, "onResponse: " + list.get(0).getItem_name());
                            getServiceContent(list.get(0).getId());
                        }
                    } else {
                        // serviceItemList is non-null here because the non-zero branch at the top
                        // created it before sending.
                        serviceItemList.put(par_id, list);
                        mQrServiceAdapter.update(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so scan events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
