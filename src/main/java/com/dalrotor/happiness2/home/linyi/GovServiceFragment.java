/*
 * Shows one tab of a paged list of service orders for the logged-in user and lets the worker
 * start, finish or cancel each order. The arguments set by orderStatus fix the tab's status filter
 * and order type. onResume and swipe-to-refresh reset to page 1 and reload through initData, which
 * rebuilds the adapter and wires its start, finish and cancel callbacks; scrolling to the bottom
 * appends the next page through pullUpToRefreshshow. Start and finish first fetch the elder's GPS
 * into shared fields, then range-check and confirm, and each server action reloads on code 200.
 * Hawk carries the isServicing flag across tabs, and a photo picked in finishOrder is uploaded in
 * onActivityResult to fill photoId.
 */
package com.dalrotor.happiness2.home.linyi;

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
import com.dalrotor.happiness2.home.services.NewGovServiceDetailActivity;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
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

public class GovServiceFragment extends Fragment{
    /**
     * Bound in onCreateView and released in onDestroyView; after that release the bound view
     * fields are null, which is why later callbacks check them.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.srl_profile)
    SwipeRefreshLayout mSrlProfile;

    /**
     * Process-wide singleton, read here for the "user.user_id" property sent with every list
     * request.
     */
    AppContext appContext = AppContext.getInstance();
    /**
     * Holds the list from the latest initData response; pullUpToRefreshshow appends later pages to
     * it, and the cached finish and cancel paths edit it and store it in Hawk under
     * "gov.my.order".
     */
    List<GovOrder.DataBean.ListBean> orderList;
    static final String TAG = "GovServiceFragment";
    GovOrderAdapter mGovOrderAdapter;
    /**
     * Set only when this tab's status is "2": true when the returned list is non-empty, and
     * mirrored to Hawk so that startOrder on any tab can read it.
     */
    boolean isServicing;
    /**
     * Elder latitude and longitude from the latest GET_OLDMAN_GPS reply, read by the range checks
     * in startOrder and finishOrder. A failed or unparsable fetch leaves the earlier values in
     * place, which are null before the first success.
     */
    String currentOldmanLat;
    String currentOldmanLon;
    /**
     * Image view inside the finish dialog, assigned only on the photo host path of finishOrder;
     * onActivityResult loads the picked picture into it.
     */
    ImageView finishPhotoView;
    /**
     * The "order_type" argument. On one specific host, values 1 to 3 switch the list and cancel
     * requests to the LINYI endpoints and their parameter names.
     */
    public int mLinYiType = 0;


    /**
     * Builds a tab for one status value and order type. Because "type" is fixed to "online" here,
     * fragments made by this factory take the network branches of initData, the finish handler and
     * cancelOrder, not the cached ones.
     */
    public static Fragment orderStatus(String str, int type) {
        Bundle arguments = new Bundle();
        Fragment orderFragment = new GovServiceFragment();
        arguments.putString("status", str);
        arguments.putInt("order_type", type);
        arguments.putString("type", "online");

        orderFragment.setArguments(arguments);
        return orderFragment;
    }

    /**
     * page is the 1-based page last loaded and is overwritten by the server's page number on each
     * initData response; allPage is the server's total page count. allPage stays 0 until the first
     * response, so an early scroll shows only the last-page toast.
     */
    int page = 1;
    int allPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Hawk must be initialised before the Hawk reads and writes in the network callbacks and
        // in startOrder.
        Hawk.init(getActivity()).build();

        mSrlProfile.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page and reuses onResume's reload path; cancelRefresh in the
                // response or error callback then stops the spinner.
                page = 1;
                onResume();
            }
        });
        mSrlProfile.setColorSchemeResources(R.color.colorPrimary);
        // 添加分隔线
        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOrder.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Registers onMainThread for MessageEvent posts; onDestroyView unregisters it, so the two
        // calls stay paired per view lifetime.
        EventBus.getDefault().register(this);

        // Read here because onResume, which runs after onCreateView, immediately calls initData,
        // and initData needs the type to choose its endpoint.
        mLinYiType = getArguments().getInt("order_type");

        return view;
    }

    /**
     * Response callbacks can arrive after onDestroyView has cleared the bound view, so the layout
     * is null-checked before the spinner is stopped.
     */
    private void cancelRefresh() {
        if (mSrlProfile != null && mSrlProfile.isRefreshing()) {
            mSrlProfile.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a detail screen, reloads page 1 and drops any
        // pages appended by scrolling.
        page = 1;
        initData(getArguments().getString("status"));
    }

    /**
     * Sends a request only for the "online" type; for any other type nothing is loaded and the
     * list keeps its previous contents.
     */
    private void initData(final String status) {
        DalrotorLog.log_d(TAG, "user.user_id: " + appContext.getProperty("user.user_id"));

        if (getArguments().getString("type").equals("online")) {
            String getOrderUrl = HttpApi.GOV_GET_ORDER();
            // The default request filters by "status" and "page" for the current user.
            Map<String, String> params = MathUtil.getParams("from=app",
                    "user_id=" + appContext.getProperty("user.user_id"),
                    "status=" + status,
                    "page=" + page);

            // On this single host, order types 1 to 3 use the LINYI endpoint and send
            // "order_status" and "order_type" in place of "status"; every other host or type keeps
            // the default request built above.
            if (AppContext.HOST.equals("http://203.0.113.1:8082/")) {
                if (mLinYiType == 1 || mLinYiType == 2 || mLinYiType == 3) {
                    getOrderUrl = HttpApi.LINYI_GOV_GET_ORDER();
                    params = MathUtil.getParams("from=app",
                            "user_id=" + appContext.getProperty("user.user_id"),
                            "order_status=" + status,
                            "page=" + page,
                            "order_type=" + mLinYiType);
                }
            }

            OkHttpUtils.post().
                    url(getOrderUrl).
                    params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "GovServiceFragment GETORDER onError: " + e);
                            cancelRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            cancelRefresh();
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "GovServiceFragment GETORDER onResponse: " + status);
                                DalrotorLog.log_d(TAG, "GovServiceFragment GETORDER onResponse: " + responseJson);
                                // Only code 200 is parsed into orders; any other code shows the
                                // server's "msg" text and leaves the current list on screen.
                                if (responseJson.getInt("code") == 200) {
                                    GovOrder order = new Gson().fromJson(responseJson.toString(), GovOrder.class);
                                    orderList = order.getData().getList();
                                    // Pagination follows the server: if it reports page 1 of 3,
                                    // pullUpToRefreshshow can later ask for pages 2 and 3.
                                    page = order.getData().getPage();
                                    allPage = order.getData().getAllPage();

                                    // Only the status "2" tab decides isServicing. For example, if
                                    // it returns one order, the flag becomes true and startOrder
                                    // on every tab stops with a toast until a later status "2"
                                    // load comes back empty.
                                    if (status.equals("2")) {
                                        isServicing = order.getData().getList().size() != 0;
                                        Hawk.put("isServicing", isServicing);

                                        DalrotorLog.log_d(TAG, "isServicing:" + isServicing);
                                    }

                                    // A new adapter and new listeners are built on every
                                    // successful load.
                                    initOrderList(orderList);
                                } else {
                                    AppContext.showToast(responseJson.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Binds the loaded orders to a fresh adapter and attaches the start, finish and cancel
     * handlers plus the load-more scroll listener.
     */
    private void initOrderList(List<GovOrder.DataBean.ListBean> orderList) {
        mGovOrderAdapter = new GovOrderAdapter(orderList, getActivity());
        if (mGovOrderAdapter == null) {
            DalrotorLog.log_d(TAG, "mGovOrderAdapter: " + "为空");
            return;
        }
        // The view may already be destroyed when a late response arrives; then nothing is
        // attached.
        if (mRvOrder == null) {
            DalrotorLog.log_d(TAG, "mRvOrder: " + "为空");
            return;
        }
        mRvOrder.setAdapter(mGovOrderAdapter);
        // Starting an order first asks for the elder's GPS; startOrder runs whether the fetch
        // succeeds or fails, so a failure leaves the earlier coordinates in place for its range
        // check.
        mGovOrderAdapter.setOnStartClickLitener(new GovOrderAdapter.OnStartClickLitener() {
            @Override
            public void onStartItemClick(GovOrder.DataBean.ListBean order) {
                //准备开始服务
                OkHttpUtils.post().
                        url(HttpApi.GET_OLDMAN_GPS()).
                        params(
                                MathUtil.getParams(
                                        "from=app",
                                        "oldman_id=" + order.getOldman_id()
                                )
                        )
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onError: " + e);
                                startOrder(order);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject responseJson = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onResponse: " + responseJson);
                                    currentOldmanLat = responseJson.getJSONObject("data").getString("lat");
                                    currentOldmanLon = responseJson.getJSONObject("data").getString("lon");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startOrder(order);
                            }
                        });
            }
        });

        // Finishing is routed by host: one group of hosts opens NewGovServiceDetailActivity, two
        // hosts open GovServiceDetailActivity2 with the order type as well, and every other host
        // either fetches GPS and calls finishOrder for the online type or marks the order done
        // locally.
        mGovOrderAdapter.setOnFinishClickLitener((order) -> {
            if ((AppContext.HOST.equals("http://www.host-one.example/")) || (AppContext.HOST.equals(AppContext.HOST_TEST)) || AppContext.HOST.equals("http://203.0.113.2:10001/")
                    || AppContext.HOST.equals("http://203.0.113.3/") || AppContext.HOST.equals("http://203.0.113.4/") || AppContext.HOST.equals("http://203.0.113.5:8083/") || AppContext.HOST.equals("http://203.0.113.6:8083/")
                    || AppContext.HOST.equals("http://203.0.113.6:8083/") || AppContext.HOST.equals("http://203.0.113.7:8083/")) {
                Intent intent = new Intent(getActivity(), NewGovServiceDetailActivity.class);
                intent.putExtra("orderData", order);
                intent.putExtra("orderType", getArguments().getString("type"));
                getActivity().startActivity(intent);
            } else if (AppContext.HOST.equals("http://203.0.113.1:8082/") || AppContext.HOST.equals("http://203.0.113.8/")) {
                Intent intent = new Intent(getActivity(), GovServiceDetailActivity2.class);
                intent.putExtra("orderData", order);
                intent.putExtra("orderType", getArguments().getString("type"));
                intent.putExtra("type", mLinYiType);
                getActivity().startActivity(intent);
            } else {
                if (getArguments().getString("type").equals("online")) {
                    //准备结束服务
                    OkHttpUtils.post().
                            url(HttpApi.GET_OLDMAN_GPS()).
                            params(
                                    MathUtil.getParams(
                                            "from=app",
                                            "oldman_id=" + order.getOldman_id()
                                    )
                            )
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onError: " + e);
                                    finishOrder(order);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject responseJson = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "GET_OLDMAN_GPS onResponse: " + responseJson);
                                        currentOldmanLat = responseJson.getJSONObject("data").getString("lat");
                                        currentOldmanLon = responseJson.getJSONObject("data").getString("lon");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    finishOrder(order);
                                }
                            });
                } else {
                    //缓存服务
                    DalrotorLog.log_d(TAG, "onFinishItemClick: " + order.getStart_service_time());
                    // Cached finish: the order is moved to the end of the list with status 3 and
                    // an end time in whole epoch seconds, for example 12,345 ms giving "12". The
                    // whole list is then stored under "gov.my.order".
                    orderList.remove(order);
                    order.setOrder_status(3);
                    Date date = new Date();
                    String dateStr = "" + (date.getTime() / 1000);
                    order.setEnd_service_time(dateStr);
                    orderList.add(order);
                    Hawk.put("gov.my.order", orderList);

                    // onResume resets page to 1 and calls initData.
                    onResume();
                }
            }
        });
        // Cancelling opens the reason dialog in cancelOrder; no GPS lookup is made first.
        mGovOrderAdapter.setOnCancelClickLitener(new GovOrderAdapter.OnCancelClickLitener() {
            @Override
            public void onCancelItemClick(GovOrder.DataBean.ListBean order) {
                //准备取消服务
                cancelOrder(order);
            }
        });

        //滑动加载更多
        mRvOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs on every scroll step; only downward moves (dy > 0) are checked for the end of
            // the list.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0) { //向下滚动
                    int visibleItemCount = layoutManager.getChildCount(); //屏幕上可见item项目数量
                    int totalItemCount = layoutManager.getItemCount(); //数据中总item项目数量
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition(); //屏幕上可见的第一个item项目的index
                    // Fires when the last item is on screen. For example, 5 visible rows starting
                    // at index 15 with 20 items gives 5 + 15 >= 20. The loading flag blocks repeat
                    // triggers while a page request is in flight.
                    if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) { //当前页数据已经加载到最后一条数据的位置，开始加载下一页数据
                        DalrotorLog.log_d(TAG, "visibleItemCount: " + visibleItemCount + "totalItemCount: " + totalItemCount + "pastVisiblesItems: " + pastVisiblesItems);
                        pullUpToRefreshshow();
                    }
                }
            }
        });
    }

    /**
     * True from the start of a load-more request until its response or error callback runs.
     */
    boolean loading = false;

    private void pullUpToRefreshshow() {
        // Loads only while pages remain: page 2 of 3 requests page 3, while page 3 of 3 shows the
        // last-page toast.
        if (page < allPage) {
            page++;
            loading = true;
            showWaitDialog(getContext(), "正在加载数据...");

            // Same endpoint and parameter choice as initData, with the status taken again from the
            // arguments.
            String getOrderUrl = HttpApi.GOV_GET_ORDER();
            Map<String, String> params = MathUtil.getParams("from=app",
                    "user_id=" + appContext.getProperty("user.user_id"),
                    "status=" + getArguments().getString("status"),
                    "page=" + page);

            if (AppContext.HOST.equals("http://203.0.113.1:8082/")) {
                if (mLinYiType == 1 || mLinYiType == 2 || mLinYiType == 3) {
                    getOrderUrl = HttpApi.LINYI_GOV_GET_ORDER();
                    params = MathUtil.getParams("from=app",
                            "user_id=" + appContext.getProperty("user.user_id"),
                            "order_status=" + getArguments().getString("status"),
                            "page=" + page,
                            "order_type=" + mLinYiType);
                }
            }

            OkHttpUtils.post().
                    url(getOrderUrl).
                    params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "GovServiceFragment GETORDER onError: " + e);
                            cancelRefresh();
                            hideWaitDialog();
                            loading = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The spinner, the wait dialog and the loading flag are all reset
                            // before parsing, so a parse failure still allows the next load.
                            cancelRefresh();
                            hideWaitDialog();
                            loading = false;
                            try {
                                JSONObject responseJson = new JSONObject(response);

                                if (responseJson.getInt("code") == 200) {
                                    GovOrder order = new Gson().fromJson(responseJson.toString(), GovOrder.class);

                                    // On the status "2" tab, the flag here reflects only whether
                                    // this appended page was empty.
                                    if (getArguments().getString("status").equals("2")) {
                                        isServicing = order.getData().getList().size() != 0;
                                        Hawk.put("isServicing", isServicing);
                                    }

                                    // The page's items are appended to the field list, which is
                                    // then redrawn with notifyDataSetChanged.
                                    List<GovOrder.DataBean.ListBean> orderList = new ArrayList<>();
                                    orderList = order.getData().getList();

                                    GovServiceFragment.this.orderList.addAll(orderList);
                                    mGovOrderAdapter.notifyDataSetChanged();
                                } else {
                                    AppContext.showToast(responseJson.getString("msg"));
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
     * Three gates run in order: the shared Hawk flag, the distance check against the elder's
     * stored coordinates, and then a confirmation dialog.
     */
    private void startOrder(final GovOrder.DataBean.ListBean order) {
        // The value is the one the status "2" tab last stored in Hawk, or the default false, so
        // every tab instance sees it.
        if (Hawk.get("isServicing", false)) {
            AppContext.showToast("已有正在服务中的订单");
            return;
        }

        // When the check reports the worker out of range, the start is abandoned without a dialog.
        if (NewBedOrderActivity.isNotInRange(getActivity(), currentOldmanLat, currentOldmanLon)) {
            return;
        }

        // 显示提示框
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("开始服务");
        dialog.setMessage("服务是否开始？");
        dialog.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 开始服务
                OkHttpUtils.post().
                        url(HttpApi.GOV_START_ORDER()).
                        params(
                                MathUtil.getParams(
                                        "from=app",
                                        "buy_id=" + order.getId(),
                                        "lon=" + AppContext.lo,
                                        "lat=" + AppContext.la
                                )
                        )
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "GOV_START_ORDER onError: " + e);
                                AppContext.showToast("网络错误:" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                DalrotorLog.log_d(TAG, "onResponse: " + response);
                                try {
                                    JSONObject responseJson = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "GOV_START_ORDER onResponse: " + responseJson);
                                    AppContext.showToast(responseJson.getString("msg"));
                                    // The server's msg is shown in every case; only code 200
                                    // reloads page 1.
                                    if (responseJson.getInt("code") == 200) {
                                        onResume();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        }).setNegativeButton("关闭", null).show();
    }

    /**
     * Runs the same range check as startOrder, then shows a confirmation dialog that gains a photo
     * picker on one host.
     */
    final void finishOrder(final GovOrder.DataBean.ListBean order) {
        if (NewBedOrderActivity.isNotInRange(getActivity(), currentOldmanLat, currentOldmanLon)) {
            return;
        }

        // 显示提示框
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("结束服务");
        dialog.setMessage("服务是否完成？");

        if (AppContext.HOST.equals("http://203.0.113.9/")) {
            // Cleared each time the dialog is built, so a photo uploaded for an earlier order is
            // not sent with this one.
            photoId = "";
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.meal_finish_order_dialog, null);
            finishPhotoView = dialogView.findViewById(R.id.iv_image1);
            finishPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拍照上传
                    MultiImageSelector.create()
                            .single()
                            .start(GovServiceFragment.this, 10001);
                }
            });
            dialog.setView(dialogView);
        }


        dialog.setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, String> map = new HashMap<>();
                        if (AppContext.HOST.equals("http://203.0.113.9/")) {
                            // photoId is read when "完成" is tapped, so it is "" if the upload has
                            // not finished yet. It is a field, cleared each time this dialog
                            // is built.
                            map = MathUtil.getParams("from=app",
                                    "buy_id=" + order.getId(),
                                    "photo_id=" + photoId);
                        } else {
                            // Every other host sends an empty photo_id.
                            map = MathUtil.getParams("from=app",
                                    "buy_id=" + order.getId(),
                                    "photo_id=");
                        }
                        DalrotorLog.log_d(TAG, "Params: " + map);

                        // 结束服务
                        DalrotorLog.log_d(TAG, "GOV_END_ORDER(): " + HttpApi.GOV_END_ORDER());
                        OkHttpUtils.post().
                                url(HttpApi.GOV_END_ORDER()).
                                params(map)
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
                                            JSONObject responseJson = new JSONObject(response);
                                            DalrotorLog.log_d(TAG, "结束服务onResponse: " + responseJson);
                                            AppContext.showToast(responseJson.getString("msg"));
                                            if (responseJson.getInt("code") == 200) {
                                                // Reloads page 1 only when the end request returns
                                                // code 200; the msg toast is shown either way.
                                                onResume();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }
                }
        ).setNegativeButton("关闭", null).show();
    }

    /**
     * Set only by a successful upload with request code 10001 and cleared when the finish dialog is built.
     */
    String photoId = "";

    /**
     * Asks for a cancel reason in an inline EditText and sends it as "note"; an empty reason is
     * sent as an empty string.
     */
    private void cancelOrder(final GovOrder.DataBean.ListBean order) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("取消服务");
        dialog.setMessage("服务是否取消？");
        final EditText etNote = new EditText(getActivity());
        etNote.setHint("请填写取消原因");
        dialog.setView(etNote);

        dialog.setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (getArguments().getString("type").equals("online")) {
                            String cancelOrderUrl = HttpApi.GOV_CANCEL_ORDER();
                            Map<String, String> params = MathUtil.getParams("from=app",
                                    "buy_id=" + order.getId(),
                                    "note=" + etNote.getText().toString());

                            // The LINYI cancel endpoint for types 1 to 3 on this host takes the
                            // order as "id" rather than "buy_id".
                            if (AppContext.HOST.equals("http://203.0.113.1:8082/")) {
                                if (mLinYiType == 1 || mLinYiType == 2 || mLinYiType == 3) {
                                    cancelOrderUrl = HttpApi.LINYI_GOV_CANCEL_ORDER();
                                    params = MathUtil.getParams("from=app",
                                            "id=" + order.getId(),
                                            "note=" + etNote.getText().toString());
                                }
                            }
                            OkHttpUtils.post().
                                    url(cancelOrderUrl).
                                    params(params)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            DalrotorLog.log_d(TAG, "取消服务onError: " + e);
                                            AppContext.showToast("网络错误:" + e);
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject responseJson = new JSONObject(response);
                                                DalrotorLog.log_d(TAG, "取消服务onResponse: " + responseJson);
                                                AppContext.showToast(responseJson.getString("msg"));
                                                if (responseJson.getInt("code") == 200) {
                                                    onResume();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } else {
                            //缓存服务
                            orderList.remove(order);
                            Hawk.put("gov.my.order", orderList);
                            onResume();
                        }
                    }
                }
        ).setNegativeButton("关闭", null).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, and unregistering matches the register call in
        // onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only the tab whose status equals bedStatus reloads, so a post
     * with "2" refreshes just the status "2" tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent messageEvent) {
        DalrotorLog.log_d(TAG, "onMainThread: " + "getArguments " + getArguments().getString("status"));
        DalrotorLog.log_d(TAG, "onMainThread: " + messageEvent.bedStatus);
        //刷新列表
        if (getArguments().getString("status").equals(messageEvent.bedStatus)) {
            page = 1;
            initData(messageEvent.bedStatus);
        }
    }

    /**
     * Created lazily and reused across loads; set back to null after each dismissal.
     */
    private ProgressDialog waitDialog;

    /**
     * The first call builds the dialog with the given context; later calls reuse it until
     * hideWaitDialog clears it, updating the message and showing it again.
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

    public void hideWaitDialog() {
        // Dismisses the dialog 1.5 s later on the main thread without blocking the caller.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
        if (waitDialog != null) {
            try {
                DalrotorLog.log_d("TAG", "hideWaitDialog");
                waitDialog.dismiss();
                // Nulled so the next showWaitDialog builds a new dialog.
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }, 1500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DalrotorLog.log_d(TAG, "onActivityResult: " + resultCode);
        DalrotorLog.log_d(TAG, "onActivityResult: " + requestCode);
        // Any successful result, whatever its request code, is compressed and uploaded; only the
        // 10001 case updates the view and photoId. The first selected path is used.
        if (resultCode == Activity.RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("select_result");
            final String str = list.get(0);
            // The compressed copy from the callback is the file uploaded under the "files" part.
            FileUtil.compressFile(new File(str), new LubanCallback() {
                @Override
                public void newFile(File newFile) {
                    OkHttpUtils.post()
                            .url(HttpApi.DO_UPLOAD())
                            .params(MathUtil.getParams("from=app"))           // 设置参数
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
                                        JSONObject jsonObjectRe = new JSONObject(response);
                                        AppContext.showToast(jsonObjectRe.getString("msg"));
                                        if (jsonObjectRe.getInt("code") == 200) {
                                            // The server's file_id for the upload becomes photoId,
                                            // which the finish request sends as "photo_id".
                                            String file_id = jsonObjectRe.getJSONObject("data").getString("file_id");
                                            switch (requestCode) {
                                                case 10001:
                                                    // The preview loads the original picked path, not
                                                    // the compressed file that was uploaded.
                                                    Glide.with(GovServiceFragment.this).load(str).into(finishPhotoView);
                                                    photoId = file_id;
                                                    break;
                                                default:
                                                    break;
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
