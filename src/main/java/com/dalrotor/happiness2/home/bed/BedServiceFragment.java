/*
 * Shows one tab of bed-service orders, picked by the "status" argument, and drives each order
 * through start, finish, cancel and refund by posting CHANGE_BED_ORDER_STATUS with order_status 2,
 * 3, 4 or 5. The list reloads through initData on every onResume, on pull-to-refresh, and when an
 * EventBus MessageEvent carries this tab's status. Start and finish first fetch the elderly
 * person's GPS into currentOldmanLat/Lon, which the range checks later read. The finish dialog
 * gathers photos, and on some hosts audio, video, a doctor note or a rating, into fields that
 * onActivityResult and the upload callbacks fill. A paid finish then runs addBill, ZhiFu, ZhiFo
 * and getImg, and the Handler polls getStatus once a second until the bill reads paid or the
 * counter runs out. Many branches depend on which AppContext.HOST string is set.
 */
package com.dalrotor.happiness2.home.bed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.DialogImageAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.Audio;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.bean.BillPayPhotoBean;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OlderAddBillBean;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.bean.OrderBillDetailBean;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.LubanCallback;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.smallvideo.VideoCaptureActivity;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.CaptureConfiguration;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.PredefinedCaptureConfigurations;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback because the handler field is built with this as its callback, so the
 * payment-polling messages sent with what == 100 arrive in handleMessage on the main looper.
 */
public class BedServiceFragment extends Fragment implements Handler.Callback {

    /**
     * Tag passed to every DalrotorLog call in this class.
     */
    static final String TAG = "BedServiceFragment";

    /**
     * Toggles the adapter's multi-select mode through chooseSwitch; mBtFinishAll only acts while
     * that mode is on.
     */
    @BindView(R.id.bt_choose_all)
    Button mBtChooseAll;
    @BindView(R.id.bt_finish_all)
    Button mBtFinishAll;
    @BindView(R.id.ll_all_finish)
    LinearLayout mLlAllFinish;

    /**
     * The status string stored here under "status" is read back by onResume and onMainThread. A
     * fragment built without these arguments would have getArguments() return null, and those
     * reads would fail. The same string goes to the server as order_status in initData.
     */
    public static Fragment orderStatus(String status) {
        Bundle args = new Bundle();
        Fragment fragment = new BedServiceFragment();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.srl_profile)
    SwipeRefreshLayout mSrlProfile;

    /**
     * Built once in initAdapter; every click listener and refresh path calls into it, so it must
     * exist before any of them fire.
     */
    BedOrderAdapter mBedOrderAdapter;

    /**
     * Holds the most recent successful GET_BED_ORDER response; only its list is handed to the
     * adapter.
     */
    BedOrder bedOrder;
    AppContext ac = AppContext.getInstance();
    /**
     * The list passed to the adapter constructor; later loads go through addList rather than
     * through this field.
     */
    List<BedOrder.DataBean.ListBean> currentList = new ArrayList<>();
    /**
     * File ids returned by DO_UPLOAD for the three finish photos, in slot order. finishOrder
     * resets all three to empty. Slot 2 and slot 3 refuse to open the picker until the slot before
     * holds an id.
     */
    String photoId1 = "";
    String photoId2 = "";
    String photoId3 = "";
    /**
     * Belong to the finish dialog most recently built by finishOrder; onActivityResult loads the
     * picked image into them after the upload succeeds.
     */
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;

    /**
     * Filled only by getOldman from the family account info of the card lookup.
     */
    String oldmanAccountBalance;
    String serviceAccountBalance;
    /**
     * Bound only when finishOrder runs on the host that shows the recording section; on other
     * hosts these stay null.
     */
    AudioRecorderButton ivRecord;
    TextView tvMsg;

    LinearLayout llRecording;

    /**
     * Inflates the list, binds views, and wires refresh, select-all and finish-all before the
     * adapter exists. Those listeners only run after initAdapter, at the end of this method, has
     * set mBedOrderAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bed, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Hawk must be initialised before cleanOldman deletes "bed.oldman" from it.
        Hawk.init(getActivity()).build();
        // Registration is paired with the unregister in onDestroyView, so the subscription lasts
        // exactly as long as the view.
        EventBus.getDefault().register(this);

        //下拉刷新
        mSrlProfile.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses onResume, which reloads through initData; the spinner is
                // stopped by cancelRefresh in both the success and the error callback.
                onResume();
            }
        });

        mSrlProfile.setColorSchemeResources(R.color.colorPrimary);
        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOrder.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mBtChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBedOrderAdapter.chooseSwitch();
            }
        });

        mBtFinishAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSwitchStatus reports whether selection mode is on; outside it, the button
                // only shows a toast and sends no request.
                if (mBedOrderAdapter.getSwitchStatus()) {
                    finishAll();
                } else {
                    AppContext.showToast("您没有进入选择服务状态");
                }

            }
        });

        // Runs after the layout manager and divider are set, so the RecyclerView is fully
        // configured when the adapter attaches.
        initAdapter();
        return view;
    }

    /**
     * Set from the GET_OLDMAN_GPS response and read by NewBedOrderActivity.isNotInRange in
     * startOrder, finishOrderStep1 and costFinishOrderStep1. They start null and keep whatever the
     * last successful response stored.
     */
    String currentOldmanLat;
    String currentOldmanLon;

    /**
     * Opens the video recorder with request code 101, which onActivityResult routes to the video
     * upload branch. The output-file extra is passed as an empty string, and the recorder reports
     * the real path back under the same key.
     */
    private void startVideoCaptureActivity() {
        final CaptureConfiguration captureConfiguration = createCaptureConfiguration();
        final Intent intent = new Intent(getActivity(), VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", captureConfiguration);
        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
        startActivityForResult(intent, 101);
    }

    /**
     * Records at 720p and medium quality, with a 60-second limit; the last two constructor
     * arguments are passed as given.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_720P;
        PredefinedCaptureConfigurations.CaptureQuality quality = PredefinedCaptureConfigurations.CaptureQuality.MEDIUM;
        int limitedDurationInSeconds = 60;
        CaptureConfiguration captureConfiguration = new CaptureConfiguration(resolution, quality, limitedDurationInSeconds, -1, true);
        return captureConfiguration;
    }

    private void initAdapter() {
        // currentList is the adapter's starting data, and this adapter instance is what all the
        // listeners below talk to.
        mBedOrderAdapter = new BedOrderAdapter(currentList, getActivity());
        mRvOrder.setAdapter(mBedOrderAdapter);

        mBedOrderAdapter.setOnStartClickListener(new BedOrderAdapter.OnStartClickListener() {
            @Override
            public void onStartItemClick(BedOrder.DataBean.ListBean order) {
                // Starting an order first asks for the elderly person's coordinates. startOrder
                // runs on error, on success and on a JSON parse failure. When the call fails, the
                // range check sees the coordinates stored by an earlier response, or null if none
                // came.
                OkHttpUtils.post()
                        .url(HttpApi.GET_OLDMAN_GPS())
                        .params(MathUtil.getParams("from=app", "oldman_id=" + order.getOldman_id()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onError: " + e);
                                AppContext.showToast(e.toString());
                                startOrder(order);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onResponse: " + object);
                                    // Both reads throw JSONException if "data", "lat" or "lon" is
                                    // missing. Because lat is assigned first, a missing lon can
                                    // leave lat updated and lon unchanged.
                                    currentOldmanLat = object.getJSONObject("data").getString("lat");
                                    currentOldmanLon = object.getJSONObject("data").getString("lon");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startOrder(order);
                            }
                        });

            }
        });

        mBedOrderAdapter.setOnFinishClickListener(new BedOrderAdapter.OnFinishClickListener() {
            @Override
            public void onFinishItemClick(BedOrder.DataBean.ListBean order) {
                // Finishing also fetches coordinates first, but unlike start it continues to
                // finishOrder only when the response code is 200. A network error or another code
                // stops here with a toast.
                OkHttpUtils.post()
                        .url(HttpApi.GET_OLDMAN_GPS())
                        .params(MathUtil.getParams("from=app", "oldman_id=" + order.getOldman_id()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onError: " + e);
                                AppContext.showToast(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onResponse: " + object);
                                    if (object.optInt("code") == 200) {
                                        currentOldmanLat = object.getJSONObject("data").getString("lat");
                                        currentOldmanLon = object.getJSONObject("data").getString("lon");
                                        finishOrder(order);
                                    } else {
                                        AppContext.showToast(object.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });

        mBedOrderAdapter.setOnCancelClickListener(new BedOrderAdapter.OnCancelClickListener() {
            @Override
            public void onCancelItemClick(BedOrder.DataBean.ListBean order) {
                // Cancelling skips the GPS lookup and range check and goes straight to the
                // confirmation dialog.
                cancelOrder(order);
            }
        });

        mBedOrderAdapter.setOnItemClickListener(new BedOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BedOrder.DataBean.ListBean order) {
                // Order status 3 is the value the finish paths send. On the two hosts named here,
                // a finished order shows its doctor note; on other hosts tapping it does nothing.
                // Every other status opens BedServicingActivity for the order.
                if (order.getOrder_status() == 3) {
                    if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://site-two.example/")) {
                        showDoctorResult(order);
                    }
                } else {
                    goToBedServicing(order);
                }
            }
        });

        // Refund goes straight to the refund dialog, with no location check.
        mBedOrderAdapter.setOnRefundClickListener(order -> {
            refundOrder(order);
        });
    }

    /**
     * Read-only dialog with the order's doctor_result; a null or empty value is shown as the
     * placeholder text instead of a blank body.
     */
    private void showDoctorResult(BedOrder.DataBean.ListBean order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("家医结论详情");
        if (order.getDoctor_result() == null || order.getDoctor_result().isEmpty()) {
            builder.setMessage("无");
        } else {
            builder.setMessage(order.getDoctor_result());
        }
        builder.setNeutralButton("知道了", null);
        builder.show();
    }

    /**
     * Confirms a refund and posts order_status 5 with refund_amount taken as typed. The input type
     * allows digits and a decimal point, but an empty field still sends an empty amount. The
     * response only produces a toast; the list is not reloaded here.
     */
    private void refundOrder(BedOrder.DataBean.ListBean order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("是否退单？");
        builder.setMessage("服务是否退单？");

        // The EditText is created per dialog and read inside the positive-button lambda, so its
        // text is sampled when the user confirms.
        EditText price = new EditText(requireContext());
        price.setHint("请填写退单金额");
        price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(price);
        builder.setPositiveButton("完成", (d, i) -> {
            OkHttpUtils.post()
                    .url(HttpApi.CHANGE_BED_ORDER_STATUS())
                    .params(MathUtil.getParams("from=app",
                            "order_card=" + order.getOrder_card(),
                            "order_status=" + 5,
                            "refund_amount=" + price.getText().toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "refundOrder onError: " + e);
                            AppContext.showToast("网络错误:" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "refundOrder onResponse: " + object);
                                AppContext.showToast(object.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        });

        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * Asks OLDMAN_BILL_PAY for payment info for one bill, with pay_type W01 or A01 as chosen in
     * ZhiFu. Only a code 200 response with non-null payinfo leads on to the payment dialog; every
     * other outcome is logged only.
     */
    private void ZhiFo(String bill_id, String type, String serviceId) {
        DalrotorLog.log_d(TAG, "bill_id:" + bill_id);
        DalrotorLog.log_d(TAG, "serviceId:" + serviceId);
        //type		W01/A01

        OkHttpUtils.get()
                .url(HttpApi.OLDMAN_BILL_PAY())
                .params(MathUtil.getParams("from=app", "bill_id=" + bill_id, "pay_type=" + type, "service_id=" + serviceId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GOV_END_ORDER onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "账单支付结果onResponse: " + object);
                            if (object.getInt("code") == 200) {
                                BillPayPhotoBean billPayPhotoBean = new Gson().fromJson(object.toString(), BillPayPhotoBean.class);
                                if (billPayPhotoBean.getData().getPayinfo() != null) {
                                    // OrderBillId has to be set before getImg starts the polling
                                    // chain, because getStatus queries the bill detail by this id.
                                    OrderBillId = bill_id;
                                    getImg(billPayPhotoBean.getData().getPayinfo(), bill_id);
                                } else {
                                    DalrotorLog.log_d(TAG, "二维码生成失败,请尝试其他支付");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The payment dialog shown by getImg; getStatus dismisses it once the bill status reads "1".
     */
    private AlertDialog alertDialog;

    /**
     * Shows the payinfo URL through DialogImageAdapter in a non-cancelable dialog whose only exit
     * is the Close button. Row clicks do nothing. It then starts the once-a-second status poll.
     */
    private void getImg(String url, String bill_id) {
        DalrotorLog.log_d(TAG, "照片: " + url);

        DialogImageAdapter adapter = new DialogImageAdapter(getContext(), url);
        alertDialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(adapter, adapter.getCount(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNeutralButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // 每秒查询一次支付状态
        handler.removeCallbacksAndMessages(null);
        // k restarts at 1000 for each new dialog, and the earlier removeCallbacksAndMessages drops
        // any chain still pending from an older dialog, so only one poll sequence runs at a time.
        k = 1000;
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    // 完成全部
    private void finishAll() {

        // Batch finish: with nothing chosen it only shows a toast. Otherwise, after confirmation,
        // it sends one status-3 request per chosen entry. It has no range check and uses the
        // device's own AppContext coordinates and address.
        if (mBedOrderAdapter.getChoosenItem().size() == 0) {
            AppContext.showToast("请选择要结束的服务");
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("结束这些服务吗？");
            builder.setPositiveButton("结束", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each chosen entry is sent as order_card, so getChoosenItem holds order
                    // cards. With n entries chosen, n requests go out independently, and each
                    // success calls onResume and cleanOldman, so up to n reloads can overlap.
                    for (int i = 0; i < mBedOrderAdapter.getChoosenItem().size(); i++) {
                        DalrotorLog.log_d(TAG, "onClick: " + mBedOrderAdapter.getChoosenItem().get(i));

                        OkHttpUtils.post()
                                .url(HttpApi.CHANGE_BED_ORDER_STATUS())
                                .params(MathUtil.getParams(
                                        "from=app",
                                        "order_card=" + mBedOrderAdapter.getChoosenItem().get(i),
                                        "order_status=" + 3,
                                        "address=" + AppContext.gpsAddress,
                                        "lon=" + AppContext.lo,
                                        "lat=" + AppContext.la))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onError: " + e);
                                        AppContext.showToast("网络错误:" + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onResponse: " + object);
                                            AppContext.showToast(object.getString("msg"));

                                            if (object.getInt("code") == 200) {
                                                onResume();
                                                cleanOldman();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }
                }
            });
            builder.show();
        }

    }

    /**
     * Removes the stored "bed.oldman" entry when the adapter holds at most one order. Callers run
     * it right after onResume has only started an asynchronous reload, so the size checked is the
     * list before that reload lands. For example, finishing the only order in a one-item list
     * gives size 1 and deletes the key.
     */
    private void cleanOldman() {
        if (mBedOrderAdapter == null)
            return;
        DalrotorLog.log_d(TAG, "cleanOldman: " + mBedOrderAdapter.getListSize());
        if (mBedOrderAdapter.getListSize() <= 1) {
            Hawk.delete("bed.oldman");
        }
    }

    /**
     * The null check matters because network callbacks can arrive after onDestroyView, when unbind
     * has set mSrlProfile back to null.
     */
    private void cancelRefresh() {
        if (mSrlProfile != null && mSrlProfile.isRefreshing()) {
            mSrlProfile.setRefreshing(false);
        }
    }

    /**
     * Reloads the list on every resume. Several success paths and the refresh listener also call
     * this directly to trigger a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        DalrotorLog.log_d(TAG, "onResume: ");
        initData(getArguments().getString("status"));
    }


    /**
     * Loads this user's bed orders, at most 1000, for the given status with flag=b. The spinner is
     * stopped before parsing, so it stops even when parsing fails. On code 200 the parsed list
     * goes to addList; any other code shows the server's msg.
     */
    private void initData(String status) {
        DalrotorLog.log_d(TAG, "initData: " + status);
        OkHttpUtils
                .post()
                .url(HttpApi.GET_BED_ORDER())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "flag=b",
                        "limit=1000",
                        "order_status=" + status))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GET_BED_ORDER onError: " + e);
                        cancelRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelRefresh();
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_BED_ORDER onResponse: " + object);
                            if (object.getInt("code") == 200) {
                                bedOrder = new Gson().fromJson(object.toString(), BedOrder.class);
                                mBedOrderAdapter.addList(bedOrder.getData().getList());
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * The order goes across as an Intent extra, so ListBean has to be Serializable or Parcelable
     * for putExtra to accept it.
     */
    private void goToBedServicing(BedOrder.DataBean.ListBean order) {
        Intent intent = new Intent(getActivity(), BedServicingActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    /**
     * Returns silently when isNotInRange reports the stored coordinates as out of range. After
     * confirmation it posts status 2 with the device location. A code 200 reply switches
     * BedActivity to page 1, reloads this tab, and posts a MessageEvent with bedStatus "2", so the
     * tab created with status "2" reloads through onMainThread.
     */
    private void startOrder(BedOrder.DataBean.ListBean order) {

        if (NewBedOrderActivity.isNotInRange(getActivity(), currentOldmanLat, currentOldmanLon)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("开始服务");
        builder.setMessage("服务是否开始？");
        builder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                OkHttpUtils.post()
                        .url(HttpApi.CHANGE_BED_ORDER_STATUS())
                        .params(MathUtil.getParams(
                                "from=app",
                                "order_card=" + order.getOrder_card(),
                                "order_status=" + 2,
                                "address=" + AppContext.gpsAddress,
                                "lon=" + AppContext.lo,
                                "lat=" + AppContext.la))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onError: " + e);
                                AppContext.showToast("网络错误:" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                DalrotorLog.log_d(TAG, "onResponse: " + response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onResponse: " + object);
                                    AppContext.showToast(object.getString("msg"));
                                    if (object.getInt("code") == 200) {
                                        // The cast needs the host activity to be BedActivity, or
                                        // it throws ClassCastException; the page switch itself
                                        // goes through a static method.
                                        BedActivity bedActivity = (BedActivity) getActivity();
                                        BedActivity.changePage(1);
                                        onResume();
                                        MessageEvent messageEvent = new MessageEvent();
                                        messageEvent.bedStatus = "2";
                                        EventBus.getDefault().post(messageEvent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * Builds the settlement dialog: two radio choices, three chained photo slots, and extra
     * sections that depend on HOST. All input is kept in fields, which the later step methods read
     * when the user confirms.
     */
    private void finishOrder(BedOrder.DataBean.ListBean order) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择结算方式");

        View v = LayoutInflater.from(getContext()).inflate(R.layout.bed_finish_order_dialog, null);
        RadioButton rbFinish = v.findViewById(R.id.rb_finish);
        RadioButton rbCostFinish = v.findViewById(R.id.rb_cost_finish);

        imageView1 = v.findViewById(R.id.iv_image1);
        imageView2 = v.findViewById(R.id.iv_image2);
        imageView3 = v.findViewById(R.id.iv_image3);
        // Clearing the ids here stops uploads made in an earlier dialog from being sent with this
        // order's photo_id.
        photoId1 = "";
        photoId2 = "";
        photoId3 = "";

        // Only on this host are the recording and video rows shown. The audio upload result lands
        // in sound_recording_id and the video id in mVideoId, and finishOrderStep2 sends both on
        // this host only.
        if (AppContext.HOST.equals("http://203.0.113.1:8082/")) {
            llRecording = v.findViewById(R.id.ll_recording);
            tvMsg = v.findViewById(R.id.tv_msg);
            ivRecord = v.findViewById(R.id.iv_record);
            ivAddVideo = v.findViewById(R.id.iv_add_video);
            mBtnAddVideo = v.findViewById(R.id.btn_add_video);
            llUploadVideo = v.findViewById(R.id.ll_upload_video);

            llRecording.setVisibility(View.VISIBLE);
            llUploadVideo.setVisibility(View.VISIBLE);

            mBtnAddVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoCaptureActivity();
                }
            });

            ivRecord.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
                @Override
                public void onFinish(final float second, final String filePath) {
                    DalrotorLog.log_d(TAG, "onFinish: " + second);
                    DalrotorLog.log_d(TAG, "onFinish: " + filePath);
                    tvMsg.setText(second + "毫秒");

                    // The recorded file is uploaded as soon as recording finishes, under the
                    // multipart field "files" with its own file name.
                    File file = new File(filePath);

                    PostFormBuilder builder1 = OkHttpUtils.post()
                            .addFile("files", file.getName(), file)
                            .url(HttpApi.UPLOAD_AUDIO());

                    Map<String, String> map = MathUtil.getParams("from=app");
                    builder1.params(map)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_e(TAG, "onError: " + e);
                                    AppContext.showToast("上传语音失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    DalrotorLog.log_d(TAG, "onResponse: " + response);
                                    try {
                                        // Building the JSONObject sends non-JSON responses to the
                                        // catch before Gson parses the same text into an Audio.
                                        JSONObject object1 = new JSONObject(response);
                                        Audio audio = new Gson().fromJson(response, Audio.class);
                                        sound_recording_id = audio.getId();
                                        AppContext.showToast("上传语音成功");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            });
        } else if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://203.0.113.2/") || AppContext.HOST.equals("http://site-three.example/")) {
            // The rating row is shown on these three hosts, and finishOrderStep2 reads its radio
            // buttons on the same three hosts.
            llAppraise = v.findViewById(R.id.ll_appraise);
            rbSatisfied = v.findViewById(R.id.rb_satisfied);
            rbUnsatisfied = v.findViewById(R.id.rb_unSatisfied);
            llAppraise.setVisibility(View.VISIBLE);
        }

        // Slot 1 uses request code 10001. On two hosts the picker is limited to the camera;
        // elsewhere gallery picking is allowed as well.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://203.0.113.3/")) {
                    MultiImageSelector.create().single().onlyUseCamera(true).start(BedServiceFragment.this, 10001);
                } else {
                    MultiImageSelector.create().single().start(BedServiceFragment.this, 10001);
                }
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 2 opens only after slot 1 has an uploaded id, and onActivityResult makes
                // slot 2 visible after that upload. This keeps the ids filled in order.
                if (TextUtils.isEmpty(photoId1)) {
                    AppContext.showToast("第一张还没传");
                } else {
                    if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://203.0.113.3/")) {
                        MultiImageSelector.create().single().onlyUseCamera(true).start(BedServiceFragment.this, 10002);
                    } else {
                        MultiImageSelector.create().single().start(BedServiceFragment.this, 10002);
                    }
                }
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 3 waits for slot 2 in the same way, using request code 10003.
                if (TextUtils.isEmpty(photoId2)) {
                    AppContext.showToast("第二张还没传");
                } else {
                    if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://203.0.113.3/")) {
                        MultiImageSelector.create().single().onlyUseCamera(true).start(BedServiceFragment.this, 10003);
                    } else {
                        MultiImageSelector.create().single().start(BedServiceFragment.this, 10003);
                    }
                }
            }
        });

        EditText etDoctorResult = v.findViewById(R.id.doctor_result);

        // On these two hosts the doctor-note field is shown, and its watcher copies the current
        // text into doctorResult on every change. doctorResult is written nowhere else.
        if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://site-two.example/")) {
            v.findViewById(R.id.tvDoctor).setVisibility(View.VISIBLE);
            etDoctorResult.setVisibility(View.VISIBLE);

            etDoctorResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    doctorResult = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } else {
            v.findViewById(R.id.tvDoctor).setVisibility(View.GONE);
            etDoctorResult.setVisibility(View.GONE);
        }

        builder.setView(v);
        // Plain finish calls finishOrderStep1 with isPay true except on the one host compared
        // here, where isPay is false. Cost finish on that host instead calls
        // finishOrderStep1(order, true). On every other host it goes to costFinishOrderStep1. If
        // neither radio is checked, confirming does nothing.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (rbFinish.isChecked()) {
                    finishOrderStep1(order, !AppContext.HOST.equals("http://203.0.113.4:8081/"));
                }

                if (rbCostFinish.isChecked()) {
                    if (AppContext.HOST.equals("http://203.0.113.4:8081/")) {
                        finishOrderStep1(order, true);
                    } else {
                        costFinishOrderStep1(order);
                    }
                }
            }
        });
        builder.setNegativeButton("关闭", null);
        // The dialog can't be dismissed by back or by tapping outside, so it closes only through
        // one of its buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Undoes the binding and EventBus registration made in onCreateView, so callbacks that arrive
     * later find null view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It reloads only when the event's bedStatus equals this
     * fragment's status argument; for example, the "2" posted by startOrder refreshes only the tab
     * created with "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        DalrotorLog.log_d(TAG, "onMainThread: getArguments " + getArguments().getString("status"));
        DalrotorLog.log_d(TAG, "onMainThread: " + event.bedStatus);

        String bedStatus = getArguments().getString("status");
        if (bedStatus.equals(event.bedStatus)) {
            initData(event.bedStatus);
        }
    }

    RadioButton rbSatisfied;
    RadioButton rbUnsatisfied;
    String doctorResult;


    /**
     * Request code 101 is the video recorder; every other code is treated as a photo pick. In the
     * photo branch, only codes 10001 to 10003 assign a slot after upload. Other codes still
     * compress and upload the file but store nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DalrotorLog.log_d(TAG, "onActivityResult: " + resultCode);
        DalrotorLog.log_d(TAG, "onActivityResult: " + requestCode);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // The recorder returns the saved path under the same extra key used to launch it;
                // an empty path skips the upload.
                filename = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                DalrotorLog.log_d(TAG, filename);
                statusMessage = String.format(getString(R.string.status_capturesuccess), filename);

                if (!TextUtils.isEmpty(filename)) {
                    File file = new File(filename);
                    Map<String, String> map = new HashMap<>();
                    map.put("from", "app");
                    // The token is the MD5 of "from=app" followed by HttpApi.MD5KEY, built by hand
                    // here alongside the file part.
                    String token = MathUtil.MD5("from=" + "app" + HttpApi.MD5KEY);
                    map.put("token", token);
                    OkHttpUtils.post()
                            .url(HttpApi.DO_UPLOAD())
                            .addFile("files", "files.mp4", file).params(map)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "e: " + e);
                            AppContext.showToast("网络不稳定，视频上传失败");
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            DalrotorLog.log_d(TAG, progress + "");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, jsonObject.toString());
                                if (jsonObject.getInt("code") == 200) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // The returned file_id becomes mVideoId, which
                                    // finishOrderStep2 sends as video_id on the recording host.
                                    mVideoId = data.getString("file_id");
                                    DalrotorLog.log_d(TAG, "mVideoId:" + mVideoId);
                                } else {
                                    AppContext.showToast("网络不稳定，视频上传失败");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppContext.showToast("网络不稳定，视频上传失败");
                            }
                        }
                    });
                } else {
                    DalrotorLog.log_d(TAG, "upLoadAll");
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // After a cancelled capture, filename is set to null, so getThumbnail returns null
                // and the placeholder image is shown.
                filename = null;
                statusMessage = getString(R.string.status_capturecancelled);
            } else if (resultCode == 753245) {
                filename = null;
                statusMessage = getString(R.string.status_capturefailed);
            }

            // Runs for every request-101 result, so the video thumbnail always reflects the latest
            // capture outcome.
            updateStatusAndThumbnail();


        } else {
            if (resultCode == Activity.RESULT_OK) {
                // The selector returns the picked paths as a string list under "select_result";
                // single mode means only index 0 is used.
                List<String> path = data.getStringArrayListExtra("select_result");
                String fileUrl = path.get(0);
                // The upload sends the compressed file, but the preview below loads the original
                // path held in fileUrl.
                FileUtil.compressFile(new File(fileUrl), new LubanCallback() {
                    @Override
                    public void newFile(File newFile) {
                        OkHttpUtils.post()
                                .url(HttpApi.DO_UPLOAD())
                                .params(MathUtil.getParams("from=app"))
                                .addFile("files", newFile.getName(), newFile)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        DalrotorLog.log_d(TAG, "onError: " + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                        try {
                                            JSONObject object = new JSONObject(response);
                                            AppContext.showToast(object.getString("msg"));

                                            if (object.getInt("code") == 200) {
                                                String photoId = object.getJSONObject("data").getString("file_id");

                                                // requestCode is the one captured from the enclosing
                                                // onActivityResult call, so each upload fills the
                                                // slot that started it even if callbacks finish out
                                                // of order.
                                                if (requestCode == 10001) {
                                                    Glide.with(getActivity()).load(fileUrl).into(imageView1);
                                                    photoId1 = photoId;
                                                    imageView2.setVisibility(View.VISIBLE);
                                                } else if (requestCode == 10002) {
                                                    Glide.with(getActivity()).load(fileUrl).into(imageView2);
                                                    photoId2 = photoId;
                                                    imageView3.setVisibility(View.VISIBLE);
                                                } else if (requestCode == 10003) {
                                                    Glide.with(getActivity()).load(fileUrl).into(imageView3);
                                                    photoId3 = photoId;
                                                }

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    ImageView ivAddVideo;
    Button mBtnAddVideo;
    String statusMessage = "";
    String filename = "";

    /**
     * A null statusMessage falls back to the no-capture text. The thumbnail view shows a frame
     * from the recorded file when one can be made, and the grey placeholder otherwise.
     */
    private void updateStatusAndThumbnail() {
        if (statusMessage == null) {
            statusMessage = getString(R.string.status_nocapture);
        }

        Bitmap thumbnail = this.getThumbnail();//获取封面
        if (thumbnail != null) {//如果有封面我们就显示
            ivAddVideo.setImageBitmap(thumbnail);
        } else {//如果没封面就加载占位图
            ivAddVideo.setImageResource(R.drawable.default_img_grey);
        }
    }

    /**
     * Returns null when filename is null. ThumbnailUtils.createVideoThumbnail also returns null
     * when it can't read the file.
     */
    private Bitmap getThumbnail() {

        if (filename == null) {
            return null;
        }

        Bitmap b = ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        return b;
    }

    /**
     * Set in ZhiFo before polling starts and read by each getStatus call.
     */
    String OrderBillId;
    private String mVideoId = "";

    /**
     * On the two hosts named here, the range check is skipped; elsewhere an out-of-range result
     * from isNotInRange stops the finish silently.
     */
    private void finishOrderStep1(BedOrder.DataBean.ListBean order, boolean isPay) {
        if (AppContext.HOST.equals("http://site-four.example/") || AppContext.HOST.equals("http://site-five.example")) {
            finishOrderStep2(order, isPay);
        } else {
            if (NewBedOrderActivity.isNotInRange(getActivity(), currentOldmanLat, currentOldmanLon)) {
                return;
            } else {
                finishOrderStep2(order, isPay);
            }
        }
    }

    /**
     * 1 means satisfied and 2 means unsatisfied, set from the rating radios at confirm time on the
     * three rating hosts.
     */
    Integer appraise = null;
    LinearLayout llAppraise;

    /**
     * Confirms completion and posts status 3, with parameters that depend on the HOST group. A
     * code 200 reply may lead on to billing and then reloads.
     */
    private void finishOrderStep2(BedOrder.DataBean.ListBean order, boolean isPay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("是否完成服务？");
        builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://203.0.113.2/") || AppContext.HOST.equals("http://site-three.example/")) {
                    if (rbSatisfied.isChecked()) {
                        appraise = 1;
                    } else if (rbUnsatisfied.isChecked()) {
                        appraise = 2;
                    }
                }

                // photo_id is empty when slot 1 was never filled. Otherwise all three ids are
                // joined by commas, so ids "11" and "12" with slot 3 empty give "11,12,".
                String photoId = "";
                if (!TextUtils.isEmpty(photoId1)) {
                    photoId = photoId1 + "," + photoId2 + "," + photoId3;
                }

                Map<String, String> params;
                // These four hosts add doctor_result and satisfied_level. The recording host adds
                // is_balance=1, video_id and voice_id. All other hosts send only the base fields
                // and photo_id.
                if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://site-two.example/") || AppContext.HOST.equals("http://203.0.113.2/") || AppContext.HOST.equals("http://site-three.example/")) {
                    params = MathUtil.getParams(
                            "from=app",
                            "order_card=" + order.getOrder_card(),
                            "order_status=" + 3,
                            "address=" + AppContext.gpsAddress,
                            "lon=" + AppContext.lo,
                            "lat=" + AppContext.la,
                            "photo_id=" + photoId,
                            "doctor_result=" + doctorResult,
                            "satisfied_level=" + appraise);
                } else if (AppContext.HOST.equals("http://203.0.113.1:8082/")) {
                    params = MathUtil.getParams(
                            "from=app",
                            "order_card=" + order.getOrder_card(),
                            "order_status=" + 3,
                            "address=" + AppContext.gpsAddress,
                            "lon=" + AppContext.lo,
                            "lat=" + AppContext.la,
                            "is_balance=1",
                            "photo_id=" + photoId,
                            "video_id=" + mVideoId,
                            "voice_id=" + sound_recording_id);
                } else {
                    params = MathUtil.getParams(
                            "from=app",
                            "order_card=" + order.getOrder_card(),
                            "order_status=" + 3,
                            "address=" + AppContext.gpsAddress,
                            "lon=" + AppContext.lo,
                            "lat=" + AppContext.la,
                            "photo_id=" + photoId);
                }

                OkHttpUtils.post()
                        .url(HttpApi.CHANGE_BED_ORDER_STATUS())
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "finishOrderStep2 onError: " + e);
                                AppContext.showToast("网络错误:" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "finishOrderStep2 onResponse: " + object);
                                    AppContext.showToast(object.getString("msg"));

                                    if (object.getInt("code") == 200) {
                                        DalrotorLog.log_d(TAG, "finishOrderStep2 onResponse: " + object);
                                        // A bill is created only for a paying finish on a host
                                        // other than the one excluded here; otherwise the flow
                                        // ends after the reload.
                                        if (isPay && !"http://203.0.113.5/".equals(AppContext.HOST)) {
                                            addBill(order.getId());
                                        }
                                        // The reload always asks for status "2", whatever status
                                        // this fragment was created with.
                                        initData("2");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
        builder.setNegativeButton("关闭", null);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Creates a bill for the finished order with order_type 1. The payment chooser opens only when
     * the reply has code 200, non-null id and service_id, and a bill_status other than "1". A
     * missing id or service_id shows the failure toast.
     */
    private void addBill(String order_id) {
        DalrotorLog.log_d(TAG, "order_id:" + order_id);
        OkHttpUtils.get()
                .url(HttpApi.OLDMAN_BILL_ADD())
                .params(MathUtil.getParams("from=app", "order_id=" + order_id, "order_type=" + 1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GOV_END_ORDER onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "账单支付结果onResponse: " + object);
                            if (object.getInt("code") == 200) {
                                OlderAddBillBean olderAddBillBean = new Gson().fromJson(object.toString(), OlderAddBillBean.class);

                                if (olderAddBillBean.getData().getId() != null &&
                                        olderAddBillBean.getData().getService_id() != null) {

                                    if (!olderAddBillBean.getData().getBill_status().equals("1")) {
                                        AppContext.showToast("订单新增成功");
                                        ZhiFu(olderAddBillBean);
                                    }
                                } else {
                                    AppContext.showToast("订单新增失败");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Non-cancelable chooser whose two buttons call ZhiFo with pay_type W01 or A01, using the new
     * bill's id and service_id.
     */
    private void ZhiFu(OlderAddBillBean olderAddBillBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择支付方式?");
        builder.setPositiveButton("微信", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZhiFo(olderAddBillBean.getData().getId(), "W01", olderAddBillBean.getData().getService_id());
            }
        });
        builder.setNegativeButton("支付宝", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZhiFo(olderAddBillBean.getData().getId(), "A01", olderAddBillBean.getData().getService_id());
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    LinearLayout llUploadVideo;
    String sound_recording_id = "";

    /**
     * Same host rule as finishOrderStep1: two hosts skip the range check, and elsewhere out of
     * range returns without a message from this method.
     */
    private void costFinishOrderStep1(BedOrder.DataBean.ListBean order) {
        if (AppContext.HOST.equals("http://site-four.example/") || AppContext.HOST.equals("http://site-five.example")) {
            costFinishOrderStep2(order);
        } else {
            if (NewBedOrderActivity.isNotInRange(getActivity(), currentOldmanLat, currentOldmanLon)) {
                return;
            } else {
                costFinishOrderStep2(order);
            }
        }
    }

    /**
     * Polling counter: getImg sets it to 1000 and handleMessage raises it by 1000 per poll.
     */
    int k = 1000;

    /**
     * Cost finish posts status 3 with is_balance=1 and no photos, adding doctor_result on two
     * hosts. A code 200 reply reloads this tab and runs cleanOldman. No bill is created on this
     * path.
     */
    private void costFinishOrderStep2(BedOrder.DataBean.ListBean order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("是否完成服务？");
        builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                DalrotorLog.log_d(TAG, "URL: " + HttpApi.CHANGE_BED_ORDER_STATUS());

                Map<String, String> costFinishOrderStep2Data;
                if (AppContext.HOST.equals("http://site-one.example/") || AppContext.HOST.equals("http://site-two.example/")) {
                    costFinishOrderStep2Data = MathUtil.getParams(
                            "from=app",
                            "order_card=" + order.getOrder_card(),
                            "order_status=" + 3,
                            "address=" + AppContext.gpsAddress,
                            "lon=" + AppContext.lo,
                            "lat=" + AppContext.la,
                            "is_balance=1",
                            "doctor_result=" + doctorResult
                    );
                } else {
                    costFinishOrderStep2Data = MathUtil.getParams(
                            "from=app",
                            "order_card=" + order.getOrder_card(),
                            "order_status=" + 3,
                            "address=" + AppContext.gpsAddress,
                            "lon=" + AppContext.lo,
                            "lat=" + AppContext.la,
                            "is_balance=1"
                    );
                }

                DalrotorLog.log_d(TAG, "costFinishOrderStep2Data: " + costFinishOrderStep2Data);

                OkHttpUtils.post()
                        .url(HttpApi.CHANGE_BED_ORDER_STATUS())
                        .params(costFinishOrderStep2Data)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "costFinishOrderStep2 onError: " + e);
                                AppContext.showToast("网络错误:" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "costFinishOrderStep2 onResponse: " + object);
                                    AppContext.showToast(object.getString("msg"));
                                    if (object.getInt("code") == 200) {
                                        onResume();
                                        cleanOldman();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * Looks up the elderly person by id_card for this user, stores both account balances, then
     * opens the cost-finish confirmation. A non-200 code shows the server msg, and a parse failure
     * is only logged.
     */
    private void getOldman(BedOrder.DataBean.ListBean order) {
        Map<String, String> params = MathUtil.getParams("from=app",
                "card=" + order.getId_card(),
                "user_id=" + ac.getProperty("user.user_id"));

        OkHttpUtils.get()
                .url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                        AppContext.showToast("网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "返回老人信息" + object.toString());
                            if (object.getInt("code") == 200) {
                                OldmanInfoByCard oldmanInfoByCard = new Gson().fromJson(object.toString(), OldmanInfoByCard.class);
                                oldmanAccountBalance = oldmanInfoByCard.getData().getFamily_account_info().getOldman_balance();
                                serviceAccountBalance = oldmanInfoByCard.getData().getFamily_account_info().getService_balance();
                                costFinishOrderStep2(order);
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                        }
                    }
                });
    }

    /**
     * Asks for a cancel reason and posts status 4 with it as note; an empty reason is sent as an
     * empty note. A code 200 reply reloads the tab and runs cleanOldman.
     */
    private void cancelOrder(BedOrder.DataBean.ListBean order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消服务");
        builder.setMessage("服务是否取消？");

        // The EditText is read inside the click handler, so the note is whatever the field holds
        // when the user confirms.
        final EditText etNote = new EditText(getActivity());
        etNote.setHint("请填写取消原因");
        etNote.setPadding(12, 12, 12, 12);
        builder.setView(etNote);
        builder.setPositiveButton("取消服务", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OkHttpUtils.post()
                        .url(HttpApi.CHANGE_BED_ORDER_STATUS())
                        .params(MathUtil.getParams(
                                "from=app",
                                "order_card=" + order.getOrder_card(),
                                "order_status=" + 4,
                                "note=" + etNote.getText().toString()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onError: " + e);
                                AppContext.showToast("网络错误:" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onResponse: " + object);
                                    AppContext.showToast(object.getString("msg"));
                                    if (object.getInt("code") == 200) {
                                        onResume();
                                        cleanOldman();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * Each what == 100 message runs one getStatus request and schedules the next one a second
     * later, unless the limit in the comment below is reached. Returning false lets Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            getStatus();
            // Polling stops once k passes 300000; k starts at 1000 and grows by 1000 per tick, so
            // about 300 one-second polls (roughly five minutes) run. getImg resets k and drops
            // any earlier chain, so each payment dialog counts from the start.
            if (k > 300000) {//5分钟后不再查询
                handler.removeCallbacksAndMessages(null);
            } else {
                k += 1000;
                handler.sendEmptyMessageDelayed(100, 1000);
            }
        }
        return false;
    }

    /**
     * Fetches the bill detail for OrderBillId. When bill_status is "1", it shows success, cancels
     * every pending poll and closes the payment dialog. Any other status only logs, and the next
     * scheduled poll tries again.
     */
    private void getStatus() {
        DalrotorLog.log_d(TAG, "bill_id:" + OrderBillId);
        OkHttpUtils.get()
                .url(HttpApi.OLDMAN_BILL_DETAIL())
                .params(MathUtil.getParams("from=app", "id=" + OrderBillId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GOV_END_ORDER onError: " + e);
                        AppContext.showToast("网络错误:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "支付结果onResponse: " + object);
                            if (object.getInt("code") == 200) {
                                OrderBillDetailBean orderBillDetailBean = new Gson().fromJson(object.toString(), OrderBillDetailBean.class);
                                // This is the only place that stops polling early; otherwise
                                // handleMessage keeps scheduling polls until k passes its limit.
                                if (orderBillDetailBean.getData().getBill_status().equals("1")) {
                                    AppContext.showToast("支付成功");
                                    handler.removeCallbacksAndMessages(null);
                                    alertDialog.dismiss();
                                }
                                DalrotorLog.log_d(TAG, "订单状态" + orderBillDetailBean.getData().getBill_status());
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Bound to the main looper with this as callback, so handleMessage and the requests it starts
     * run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
}
