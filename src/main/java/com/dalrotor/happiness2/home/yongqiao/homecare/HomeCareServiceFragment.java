/*
 * Shows a list of home-care service orders for one status tab and lets the user start, finish or
 * cancel each order. An "online" instance asks the server for orders one page at a time and loads
 * more pages as the user scrolls. An "offline" instance filters the order list stored in Hawk
 * under "gov.my.order" and edits that list in place. The fragment shares page, allPage, loading,
 * orderList, photoId and the old person's last coordinates across its callbacks. After any start,
 * finish or cancel succeeds, it calls onResume to reload the tab. An EventBus event can also
 * reload a tab when its status matches.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.GovOrder;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DialogHelp;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.LubanCallback;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.bed.NewBedOrderActivity;
import com.dalrotor.happiness2.home.linyi.GovOrderAdapter;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCareServiceFragment extends Fragment {

    /**
     * Log tag for every log call in this fragment except hideWaitDialog, which logs under the
     * literal "TAG".
     */
    static final String TAG = "RemnantServiceFragment";

    @BindView(R.id.srl_profile)
    SwipeRefreshLayout mSrlProfile;

    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    /**
     * Built again on every initOrderList call; pullUpToRefreshshow calls notifyDataSetChanged on
     * whichever instance is current.
     */
    GovOrderAdapter mHomeCareOrderAdapter;
    /**
     * Online, this holds the first page from the server plus any pages appended later. Offline, it
     * holds every stored order of every status, and the adapter gets only a filtered copy.
     */
    List<GovOrder.DataBean.ListBean> orderList;
    /**
     * Set only when finishOrder inflates its photo view; onActivityResult loads the chosen image
     * into it.
     */
    ImageView finishPhotoView;

    Unbinder unbinder;

    AppContext ac = AppContext.getInstance();
    /**
     * Current page number, taken from the server reply; pullUpToRefreshshow moves it forward only
     * while it is below allPage.
     */
    int page = 1;
    int allPage = 0;

    /**
     * True while a next-page request is running, so the scroll listener does not fire a second
     * request at the same time.
     */
    boolean loading = false;
    /**
     * Mirrors the Hawk key "isServicing", which startOrder reads to stop a second order from
     * starting.
     */
    boolean isServicing;

    /**
     * Filled from the GPS reply; if that request fails or cannot be parsed, the values from an
     * earlier order (or null) stay in place.
     */
    String currentOldmanLat, currentOldmanLon;

    /**
     * Upload file id of the finish photo; it is sent as photo_id and reset to "" only after a
     * finish succeeds.
     */
    String photoId = "";

    /**
     * Builds an online tab: the "type" argument decides whether initData, finish and cancel go to
     * the server.
     */
    public static Fragment orderStatus(String status) {
        Bundle args = new Bundle();
        Fragment fragment = new HomeCareServiceFragment();
        args.putString("status", status);
        args.putString("type", "online");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an offline tab, which reads and writes the Hawk list instead of calling the server.
     */
    public static Fragment offlineStatus(String status) {
        Bundle args = new Bundle();
        Fragment fragment = new HomeCareServiceFragment();
        args.putString("status", status);
        args.putString("type", "offline");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Hawk must be initialised before onResume runs, because the offline path and the
        // isServicing check read from it.
        Hawk.init(getActivity()).build();
        mSrlProfile.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to the first page and reloads through onResume, which
                // calls initData with this tab's status.
                page = 1;
                onResume();
            }
        });
        mSrlProfile.setColorSchemeResources(R.color.colorPrimary);
        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOrder.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * ButterKnife sets the bound views to null on unbind, so a network reply that arrives after
     * the view is gone must check for null first.
     */
    private void cancelRefresh() {
        // 取消刷新
        if (mSrlProfile != null && mSrlProfile.isRefreshing()) {
            mSrlProfile.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments must come from orderStatus or offlineStatus; both "status" and "type" are
        // read without a null check throughout the fragment.
        String status = getArguments().getString("status");
        initData(status);
    }

    private void initData(String status) {
        // Always starts again from page 1, so a reload discards any pages appended by scrolling.
        page = 1;
        DalrotorLog.log_d(TAG, "user.user_id: " + ac.getProperty("user.user_id"));
        if (getArguments().getString("type").equals("online")) {
            //在线获取订单
            OkHttpUtils.post().url(HttpApi.HOMECARE_GET_ORDER())
                    .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "status=" + status, "page=" + page))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, " GETORDER onError: " + e);
                    cancelRefresh();
                }

                @Override
                public void onResponse(String response, int id) {
                    cancelRefresh();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        DalrotorLog.log_d(TAG, " GETORDER onResponse: " + status);
                        DalrotorLog.log_d(TAG, " GETORDER onResponse: " + jsonObject);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            Gson gson = new Gson();
                            GovOrder govOrder = gson.fromJson(jsonObject.toString(), GovOrder.class);
                            // Replaces the whole list with this reply, so the new adapter shows
                            // only the first page.
                            orderList = govOrder.getData().getList();
                            page = govOrder.getData().getPage();
                            allPage = govOrder.getData().getAllPage();
                            // Only the in-service tab (status "2") sets the flag. Example: one
                            // order in that list gives true, and startOrder then refuses to start
                            // another order.
                            if (status.equals("2")) {
                                isServicing = govOrder.getData().getList().size() != 0;
                                Hawk.put("isServicing", isServicing);
                                DalrotorLog.log_d(TAG, "isServicing:" + isServicing);
                            }
                            initOrderList(orderList);
                        } else {
                            AppContext.showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            //本地获取订单
            orderList = Hawk.get("gov.my.order", new ArrayList<>());
            cancelRefresh();
            initOrderList(getOfflineOrderList(status));
        }
    }

    /**
     * Compares the status as a string, so an int order_status of 2 matches the argument "2". A
     * missing Hawk entry leaves orderList empty.
     */
    private List<GovOrder.DataBean.ListBean> getOfflineOrderList(String status) {
        List<GovOrder.DataBean.ListBean> orderListStatus = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            if (("" + orderList.get(i).getOrder_status()).equals(status)) {
                orderListStatus.add(orderList.get(i));
            }
        }
        return orderListStatus;
    }

    /**
     * Creates a new adapter for the given list and attaches the start, finish, cancel and scroll
     * listeners to it.
     */
    private void initOrderList(List<GovOrder.DataBean.ListBean> govOrderList) {
        mHomeCareOrderAdapter = new GovOrderAdapter(govOrderList, getActivity());
        if (mHomeCareOrderAdapter == null) {
            DalrotorLog.log_d(TAG, "mRemnantOrderAdapter: 为空");
            return;
        }
        if (mRvOrder == null) {
            DalrotorLog.log_d(TAG, "mRvOrder: 为空");
            return;
        }
        mRvOrder.setAdapter(mHomeCareOrderAdapter);
        // Starting first asks the server where the old person is; startOrder runs on both success
        // and failure, so the range check uses whatever coordinates are set.
        mHomeCareOrderAdapter.setOnStartClickLitener(new GovOrderAdapter.OnStartClickLitener() {
            @Override
            public void onStartItemClick(GovOrder.DataBean.ListBean bean) {
                //开始服务
                //获取老人当前位置
                OkHttpUtils.post().url(HttpApi.GET_OLDMAN_GPS())
                        .params(MathUtil.getParams("from=app", "oldman_id=" + bean.getOldman_id()))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onError: " + e);
                        startOrder(bean);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onResponse: " + jsonObject);
                            // If "data", "lat" or "lon" is missing, the JSONException leaves the
                            // earlier coordinates in place and startOrder still runs.
                            currentOldmanLat = jsonObject.getJSONObject("data").getString("lat");
                            currentOldmanLon = jsonObject.getJSONObject("data").getString("lon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startOrder(bean);
                    }
                });

            }
        });

        mHomeCareOrderAdapter.setOnFinishClickLitener(bean -> {
            if (getArguments().getString("type").equals("online")) {
                //在线结束订单
                finishOrder(bean);
            } else {
                //本地结束订单
                DalrotorLog.log_d(TAG, "onFinishItemClick: " + bean.getStart_service_time());
                // The bean is the same object that getOfflineOrderList copied from orderList, so
                // remove finds it. Re-adding it moves the order to the end of the stored list.
                orderList.remove(bean);
                bean.setOrder_status(3);
                Date date = new Date();
                // End time in whole seconds. Example: getTime() of 1700000000123 ms is stored as
                // "1700000000".
                bean.setEnd_service_time("" + date.getTime() / 1000);
                orderList.add(bean);
                Hawk.put("gov.my.order", orderList);
                // Saving and reloading moves the order out of this tab, because its status is now
                // 3.
                onResume();
            }
        });
        mHomeCareOrderAdapter.setOnCancelClickLitener(new GovOrderAdapter.OnCancelClickLitener() {
            @Override
            public void onCancelItemClick(GovOrder.DataBean.ListBean bean) {
                //取消服务
                cancelOrder(bean);
            }
        });

        // 设置上拉监听
        mRvOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These three counts are updated only on a downward scroll and compared in onScrolled.
            int visibleItemCount; //每屏显示的项目数
            int totalItemCount;   //项目总数
            int pastVisibleItems; //滚下去不见的项目数

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // A positive dy means the list moved down; an upward scroll never loads more.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // Example: 5 visible rows starting at position 15 gives 20, which is at
                        // least 20 total rows, so the last row is showing and the next page is
                        // requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            //End of list
                            DalrotorLog.log_d(TAG, "visibleItemCount: " + visibleItemCount + "totalItemCount: " + totalItemCount + "pastVisiblesItems: " + pastVisibleItems);
                            pullUpToRefreshshow(); // 显示下一页的数据
                        }
                    }
                }
            }
        });
    }

    /**
     * Example: with page 1 and allPage 3, page becomes 2 and is requested; once page reaches 3,
     * only the last-page toast is shown.
     */
    private void pullUpToRefreshshow() {
        // 显示下一页的数据
        if (page < allPage) {
            page++;
            // loading is set before the request and cleared in both callbacks, so the scroll
            // listener waits until this reply arrives.
            loading = true;
            showWaitDialog(getContext(), "正在加载数据...");
            OkHttpUtils.post().url(HttpApi.HOMECARE_GET_ORDER())
                    .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "status=" + getArguments().getString("status"), "page=" + page))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "GETORDER onError: " + e);
                    cancelRefresh();
                    hideWaitDialog();
                    loading = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    cancelRefresh();
                    hideWaitDialog();
                    loading = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            Gson gson = new Gson();
                            GovOrder govOrder = gson.fromJson(jsonObject.toString(), GovOrder.class);
                            if (getArguments().getString("status").equals("2")) {
                                isServicing = govOrder.getData().getList().size() != 0;
                                Hawk.put("isServicing", isServicing);
                            }
                            List<GovOrder.DataBean.ListBean> moreGovOrderList = new ArrayList<>();
                            moreGovOrderList = govOrder.getData().getList();
                            // For an online tab the adapter was given orderList itself, so
                            // appending here and calling notifyDataSetChanged shows the new rows.
                            orderList.addAll(moreGovOrderList);
                            mHomeCareOrderAdapter.notifyDataSetChanged();
                        } else {
                            AppContext.showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppContext.showToast("已是最后一页了！！！");
        }
    }

    /**
     * Two guards run before the dialog appears: the stored isServicing flag, then
     * NewBedOrderActivity.isNotInRange on the old person's coordinates. Either one stops the
     * start.
     */
    private void startOrder(GovOrder.DataBean.ListBean bean) {
        if (Hawk.get("isServicing", false)) {
            AppContext.showToast("已有正在服务中的订单");
            return;
        }
        if (NewBedOrderActivity.isNotInRange(getActivity(), currentOldmanLat, currentOldmanLon))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("开始服务");
        builder.setMessage("服务是否开始？");
        // 设置确定按钮
        builder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                OkHttpUtils.post().url(HttpApi.HOMECARE_START_ORDER())
                        .params(MathUtil.getParams("from=app", "buy_id=" + bean.getId(), "lon=" + AppContext.lo, "lat=" + AppContext.la)).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "HOMECARE_START_ORDER onError: " + e);
                        AppContext.showToast("网络错误:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DalrotorLog.log_d(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "HOMECARE_START_ORDER onResponse: " + jsonObject);
                            // The server message is shown for both success and failure; only code
                            // 200 reloads the tab.
                            AppContext.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                onResume();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // 设置取消按钮
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * Finishing is always a server call; the offline finish is handled in the listener in
     * initOrderList.
     */
    private void finishOrder(GovOrder.DataBean.ListBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("结束服务");
        builder.setMessage("服务是否完成？");
        // Only for this host does the dialog include a photo view. Tapping it opens a single-image
        // picker with request code 10001, and onActivityResult uploads the picked image and sets
        // photoId.
        if (AppContext.HOST.equals("http://203.0.113.10/")) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.meal_finish_order_dialog, null);
            finishPhotoView = dialogView.findViewById(R.id.iv_image1);
            finishPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MultiImageSelector.create().single().start(HomeCareServiceFragment.this, 10001);
                }
            });
            builder.setView(dialogView);
        }
        // 设置确定按钮
        builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The empty map is replaced at once by one of the two getParams results.
                Map<String, String> params = new HashMap<>();
                if (AppContext.HOST.equals("http://203.0.113.10/")) {
                    params = MathUtil.getParams("from=app", "buy_id=" + bean.getId(), "photo_id=" + photoId);
                } else {
                    // Other hosts always send an empty photo_id.
                    params = MathUtil.getParams("from=app", "buy_id=" + bean.getId(), "photo_id=");
                }
                DalrotorLog.log_d(TAG, "Params: " + params);
                DalrotorLog.log_d(TAG, "HOMECARE_END_ORDER(): " + HttpApi.HOMECARE_END_ORDER());
                OkHttpUtils.post().url(HttpApi.HOMECARE_END_ORDER())
                        .params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "HOMECARE_END_ORDER onError: " + e);
                        AppContext.showToast("网络错误:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "HOMECARE_END_ORDER onResponse: " + jsonObject);
                            AppContext.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                onResume();
                                // Cleared only on success, so a failed finish can be retried with
                                // the same photo.
                                photoId = "";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // 设置取消按钮
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * Online, the typed reason is sent as "note". Offline, the order is simply removed from the
     * stored list and the reason is not kept.
     */
    private void cancelOrder(GovOrder.DataBean.ListBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消服务");
        builder.setMessage("服务是否取消？");
        final EditText etNote = new EditText(getActivity());
        etNote.setHint("请填写取消原因");
        builder.setView(etNote);
        // 设置确定按钮
        builder.setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (getArguments().getString("type").equals("online")) {
                    OkHttpUtils.post().url(HttpApi.HOMECARE_CANCEL_ORDER())
                            .params(MathUtil.getParams("from=app", "buy_id=" + bean.getId(), "user_id=" + AppContext.getInstance().getProperty("user.user_id"), "note=" + etNote.getText().toString())).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "取消服务onError: " + e);
                            AppContext.showToast("网络错误:" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "取消服务onResponse: " + jsonObject);
                                AppContext.showToast(jsonObject.getString("msg"));
                                if (jsonObject.getInt("code") == 200) {
                                    onResume();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Removes the shared bean object from the full stored list, saves the list,
                    // and reloads the tab.
                    orderList.remove(bean);
                    Hawk.put("gov.my.order", orderList);
                    onResume();
                }
            }
        });
        // 设置取消按钮
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; cancelRefresh and initOrderList check for that
        // when late replies arrive.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        DalrotorLog.log_d(TAG, "onMainThread: getArguments " + getArguments().getString("status"));
        DalrotorLog.log_d(TAG, "onMainThread: " + event.bedStatus);
        // The event only reloads the tab whose status matches event.bedStatus. initData resets
        // the page value, so it reloads the first page.
        if (getArguments().getString("status").equals(event.bedStatus)) {
            initData(event.bedStatus);
        }
    }


    /**
     * One dialog shared by show and hide; it is reused while it is non-null.
     */
    private ProgressDialog waitDialog;

    /**
     * Created on the first call and reused after that. Each call updates the message, and the
     * dialog cannot be cancelled, so it stays until hideWaitDialog dismisses it.
     */
    public ProgressDialog showWaitDialog(Context context, String message) {
        if (waitDialog == null) {
            waitDialog = DialogHelp.getWaitDialog(context, message);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(message);
        waitDialog.setCancelable(false);
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Dismisses the dialog 1.5 s later on the main thread without blocking the caller. The dialog
     * is set to null so the next show creates a new one.
     */
    public void hideWaitDialog() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟 1.5秒消失
        if (waitDialog != null) {
            try {
                DalrotorLog.log_d("TAG", "hideWaitDialog");
                waitDialog.dismiss();
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }, 1500);
    }

    /**
     * Handles the image picker result. The picked file is compressed, uploaded to DO_UPLOAD as
     * "files", and its id is stored only for request code 10001. Any other result code does
     * nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DalrotorLog.log_d(TAG, "onActivityResult: " + resultCode);
        DalrotorLog.log_d(TAG, "onActivityResult: " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            //获取返回的图片列表
            List<String> path = data.getStringArrayListExtra("select_result");
            // The picker was opened in single mode, so the first path is the chosen image; an
            // empty result list would throw here.
            final String fileUrl = path.get(0);
            FileUtil.compressFile(new File(fileUrl), new LubanCallback() {

                @Override
                public void newFile(File newFile) {
                    OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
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
                                        JSONObject jsonObject = new JSONObject(response);
                                        AppContext.showToast(jsonObject.getString("msg"));
                                        if (jsonObject.getInt("code") == 200) {
                                            // The upload runs for any request code, but only 10001
                                            // uses the returned file_id.
                                            String file_id = jsonObject.getJSONObject("data").getString("file_id");

                                            if (requestCode == 10001) {
                                                //完成服务图片
                                                Glide.with(HomeCareServiceFragment.this).load(fileUrl).into(finishPhotoView);
                                                photoId = file_id;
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
