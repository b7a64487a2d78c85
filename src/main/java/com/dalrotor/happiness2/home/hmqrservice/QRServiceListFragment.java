/*
 * Shows the current user's QR service orders for one status in a paged RecyclerView, and lets the
 * worker open an order's detail screen or cancel it with a reason. The status comes from the
 * arguments that orderStatus sets. Each onResume runs initData, which fetches page 1, replaces
 * serviceList and the adapter, wires item clicks, and attaches a scroll listener that appends
 * later pages to that same adapter. The fields page, allPage and loading are shared by that
 * listener, its delayed tasks and the network callbacks. When cancelOrder or finishOrder succeeds,
 * the order is removed from serviceList, QRGPSService is told to drop it through finishGPSService,
 * and a start_service config value is stored.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.QRService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.SPUtils;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QRServiceListFragment extends Fragment {
    private static final String TAG = "QRServiceListFragment";
    RecyclerView rvOrder;
    /**
     * Next page to request, counted from 1. initData sets it back to 1; a successful first load
     * and every load-more attempt that is sent move it forward by one.
     */
    int page=1;
    int limit=20;
    QrMyServiceAdapt adapter;
    /**
     * Total page count reported by the server. Load-more compares it with page to decide whether
     * to fetch or to show the last-page toast.
     */
    int allPage;
    /**
     * Orders from the most recent first-page load. Click handlers index into it by adapter
     * position, and cancel or finish remove entries from it.
     */
    List<QRService.DataBean.ListBean> serviceList = new ArrayList<>();
    LinearLayout mLLayout;
    ProgressWheel mProgress;
    /**
     * Set while the load-more footer is visible. It blocks further triggers until the 2-second
     * timer in the scroll listener clears it.
     */
    private boolean loading = false;

    /**
     * Creates the fragment with its order status stored in the arguments under "status". initData
     * reads that value back through getArguments(), so the fragment needs arguments holding this
     * key before it resumes.
     */
    public static QRServiceListFragment orderStatus(String status){
        Bundle args = new Bundle();
        QRServiceListFragment fragment = new QRServiceListFragment();
        args.putString("status",status);
        fragment.setArguments(args);
        return fragment;
    }

    // 分段输出过长的日志
    public static void i(String tag, String msg) {
        // Splits msg into chunks of 2001 minus the tag length. With TAG "QRServiceListFragment"
        // (21 characters) the chunk size is 1980, so a 5000-character message is logged as 1980,
        // 1980 and then 1040 characters.
        int maxLength = 2001 - tag.length();
        String sub;
        while (msg.length() > maxLength) {
            sub = msg.substring(0, maxLength);
            msg = msg.substring(maxLength);
            DalrotorLog.log_i(tag, sub);
        }
        // The remainder is always logged, so an empty or short message still produces exactly one
        // log line.
        DalrotorLog.log_i(tag, msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, null);
        rvOrder = view.findViewById(R.id.rv_order);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));

        srlProflie = view.findViewById(R.id.srl_profile);
        // Pull-to-refresh is switched off. The layout is kept so that cancelRefresh can stop a
        // spinner if one happens to be running.
        srlProflie.setEnabled(false);
        mLLayout = view.findViewById(R.id.ll_detail_bottonlayout);
        // Progress wheel inside the bottom load-more footer (mLLayout). The scroll listener spins
        // it while the footer is shown.
        mProgress = view.findViewById(R.id.rcv_load_more);

        return view;
    }
    private SwipeRefreshLayout srlProflie;
    /**
     * Called from every list callback, on success and on error. It does nothing when the layout is
     * missing or not refreshing.
     */
    private void cancelRefresh() {
        if (srlProflie != null && srlProflie.isRefreshing()) {
            srlProflie.setRefreshing(false);
        }
    }
    /**
     * Loads the first page for this fragment's status and builds a new adapter from it.
     * It runs on every onResume and resets `page` first, so load-more continues from the next page.
     */
    private void initData(){
        page=1;
        OkHttpUtils
                .post()
                .url(HttpApi.QR_GET_ORDER_LIST())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                        "status="+getArguments().getString("status"),
                        "page="+page,
                        "limit=20"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed first load only shows the exception text, so the list keeps
                        // whatever adapter it already had.
                        AppContext.showToast(e.toString());
                        DalrotorLog.log_d(TAG, "QR_GET_ORDER_LIST onError: " + e);
                        cancelRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelRefresh();
                        try {
                            final JSONObject res = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + res);
                            // Any other code shows the server's msg text and leaves the current
                            // list and adapter unchanged.
                            if (res.getInt("code") == 200) {
                                i(TAG, "--------LIST-------: " + res);
                                QRService orderListInfo = new Gson().fromJson(res.toString(),QRService.class);
                                // Data is replaced only when the parsed list is non-null.
                                if (orderListInfo!=null&&orderListInfo.getData().getList()!=null) {
                                    allPage=orderListInfo.getData().getAllPage();
                                    // page goes from 1 to 2, so the first load-more asks for page
                                    // 2.
                                    page++;
                                    serviceList =orderListInfo.getData().getList();
                                    DalrotorLog.log_d(TAG,"orderListInfo.getData().getList()-1："+ orderListInfo.getData().getList().size());
                                    // A new adapter is built on every successful first load. Items
                                    // that load-more appended to the previous adapter are
                                    // therefore dropped whenever the fragment resumes.
                                    adapter = new QrMyServiceAdapt(getActivity(),serviceList);
                                    rvOrder.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new QrMyServiceAdapt.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            switch (view.getId()){
                                                case R.id.bt_finish_service:
                                                    Intent intent = new Intent(getActivity(),QRServiceDetailActivity.class);
                                                    // Sends the tapped order to the detail screen under
                                                    // "data". When the user comes back, onResume reloads
                                                    // page 1.
                                                    intent.putExtra("data",serviceList.get(position));
                                                    getActivity().startActivity(intent);
                                                    break;
                                                case R.id.bt_cancel_service:
                                                    // Opens the reason dialog. The order is removed only
                                                    // after the server accepts the cancellation.
                                                    cancelOrder(position);
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onItemLongClick(View view, int position) {

                                        }
                                    });
                                    // Triggers load-more when the user scrolls down to the end of
                                    // the list. A footer is shown for 2 seconds, and the next page
                                    // is requested after 1 second.
                                    rvOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }
                                        @Override
                                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);
                                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                            // Only downward scrolls count, so scrolling back up
                                            // never triggers a load.
                                            if (dy > 0) {
                                                int visibleItemCount = layoutManager.getChildCount();
                                                int totalItemCount = layoutManager.getItemCount();
                                                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                                // The end is reached when the visible count plus the
                                                // first visible index covers the total. For example,
                                                // with 20 items, first visible index 14 and 6
                                                // visible items, 14 + 6 = 20 >= 20 fires, and
                                                // loading stops it firing again until the timer
                                                // resets it.
                                                if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                                    loading = true;
                                                    mLLayout.setVisibility(View.VISIBLE);
                                                    //刷新动画
                                                    if (mProgress != null) {
                                                        mProgress.spin();
                                                    }
                                                    //延迟隐藏加载提示
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loading = false;
                                                            mLLayout.setVisibility(View.GONE);
                                                        }
                                                    }, 2000);

                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Example with allPage 3: after the first load page
                                                            // is 2, so the triggers fetch page 2, then page 3,
                                                            // and the third trigger finds page 4 > 3 and only
                                                            // shows the last-page toast.
                                                            if (page<=allPage){
                                                                OkHttpUtils
                                                                        .post()
                                                                        .url(HttpApi.QR_GET_ORDER_LIST())
                                                                        .params(MathUtil.getParams(
                                                                                "from=app",
                                                                                "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                                                                                "status="+getArguments().getString("status"),
                                                                                "page="+page,
                                                                                "limit=20"))
                                                                        .build()
                                                                        .execute(new StringCallback() {

                                                                            @Override
                                                                            public void onError(Call call, Exception e, int id) {
                                                                                AppContext.showToast(e.toString());
                                                                                cancelRefresh();
                                                                            }

                                                                            @Override
                                                                            public void onResponse(String response, int id) {
                                                                                // Stops any spinner; the footer itself is hidden
                                                                                // only by the 2-second timer.
                                                                                cancelRefresh();
                                                                                try {
                                                                                    final JSONObject res = new JSONObject(response);
                                                                                    DalrotorLog.log_d(TAG, "onResponse: " + res);

                                                                                    if (res.getInt("code") == 200) {
                                                                                        i(TAG, "--------LIST-------: " + res);
                                                                                        QRService orderListInfo = new Gson().fromJson(res.toString(),QRService.class);
                                                                                        if (orderListInfo!=null&&orderListInfo.getData().getList()!=null) {
                                                                                            List<QRService.DataBean.ListBean> services = new ArrayList<>();
                                                                                            // allPage is refreshed from each page, so a change
                                                                                            // on the server moves the end of the list.
                                                                                            allPage=orderListInfo.getData().getAllPage();
                                                                                            services = orderListInfo.getData().getList();
                                                                                            // Appends to the existing adapter instead of
                                                                                            // replacing it. serviceList is not extended here.
                                                                                            adapter.add(services);
                                                                                        }
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });
                                                                // page advances as soon as the request is queued,
                                                                // whatever the outcome of that request.
                                                                page++;
                                                                // The count shown is the adapter's size before this
                                                                // page's response is appended.
                                                                AppContext.showToast("现在是第" + adapter.getDataCount() + "数");
                                                            }else if (page>allPage){
                                                                AppContext.showToast("已是最后一页了！！！");
                                                            }
                                                        }
                                                    }, 1000);
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                AppContext.showToast(res.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks for confirmation, then finishes the order at position, sending the device's longitude
     * and latitude held in AppContext.
     */
    private void finishOrder(int position){

        AlertDialog.Builder dialog= new AlertDialog.Builder(getActivity());
        dialog.setTitle("结束订单");
        dialog.setMessage("若您需要上传照片，请在订单详情中结束本订单。确定直接结束订单吗？");
        dialog.setPositiveButton("直接结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OkHttpUtils
                        .post()
                        .url(HttpApi.QR_FINISH_ORDER())
                        .params(MathUtil.getParams(
                                "from=app",
                                "order_id="+serviceList.get(position).getOrder_id(),
                                "lon="+ AppContext.lo,
                                "lat="+ AppContext.la))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "onError: " + e);
                                AppContext.showToast(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    final JSONObject res = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: " + res);
                                    if (res.getInt("code") == 200) {
                                        // The order id is read before removal, because removing
                                        // shifts the entries after position.
                                        finishGPSService(serviceList.get(position).getOrder_id());
                                        serviceList.remove(position);
                                        adapter.notifyDataSetChanged();
                                        // Stores a fixed value under "start_service" once the
                                        // order has ended; cancelOrder stores the same value.
                                        SPUtils.SetConfigString("start_service", "结束录屏");

                                        //订单完成后同步结束 YUANTONG 订单
                                        OkHttpUtils
                                                .post()
                                                .url(HttpApi.QR_FINISH_YUANTONG_ORDER())
                                                .params(MathUtil.getParams(
                                                        "from=app",
                                                        "order_id="+res.getJSONObject("data").getString("order_id")))
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        DalrotorLog.log_d(TAG, "QR_FINISH_YUANTONG_ORDER onError: "+e);
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        DalrotorLog.log_d(TAG, "QR_FINISH_YUANTONG_ORDER onResponse: "+response);
                                                    }
                                                });
                                    }
                                    // Shown for every code. On failure this is the only feedback,
                                    // and the list is left unchanged.
                                    AppContext.showToast(res.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        // A null listener means the negative button only dismisses the dialog.
        dialog.setNegativeButton("算了",null);
        dialog.show();
    }

    /**
     * Cancels the order at position after the user enters a reason in an EditText shown inside the
     * dialog.
     */
    private void cancelOrder(int position){

        AlertDialog.Builder dialog= new AlertDialog.Builder(getActivity());
        dialog.setTitle("取消订单原因");
        final EditText etNote = new EditText(getActivity());
        dialog.setView(etNote);
        dialog.setPositiveButton("确定取消订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A reason is required. With an empty field nothing is sent, only a toast is
                // shown, and the dialog still closes.
                if (!TextUtils.isEmpty(etNote.getText())){
                    // The order is captured as an object so that the success path removes that
                    // exact item with remove(item), even if indexes have shifted while the request
                    // was running.
                    final QRService.DataBean.ListBean item = serviceList.get(position);
                    OkHttpUtils
                            .post()
                            .url(HttpApi.QR_CANCEL_ORDER())
                            .params(MathUtil.getParams(
                                    "from=app",
                                    "order_id="+serviceList.get(position).getOrder_id(),
                                    "note="+etNote.getText()))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "onError: " + e);
                                    AppContext.showToast(e.toString());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        final JSONObject res = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: " + res);
                                        if (res.getInt("code") == 200) {
                                            // Only when AppContext.HOST equals one of the two
                                            // fixed host strings is the cancellation also reported
                                            // through uploadServerOperation, with order type "1"
                                            // and order status "3".
                                            if(AppContext.HOST.equals("http://203.0.113.1:8083/")||AppContext.HOST.equals("http://203.0.113.2:7098/")){
                                                uploadServerOperation("1",item.getOldman_id(),item.getOrder_id(),"3",AppContext.lo,AppContext.la);
                                            }
                                            // Tracking is stopped only after the server confirms
                                            // the cancellation.
                                            finishGPSService(item.getOrder_id());
                                            serviceList.remove(item);
                                            adapter.notifyDataSetChanged();
                                            SPUtils.SetConfigString("start_service", "结束录屏");
                                            // The same host check controls whether
                                            // AudioPicUtils.endAudioPic is called after
                                            // cancelling.
                                            if(AppContext.HOST.equals("http://203.0.113.1:8083/")||AppContext.HOST.equals("http://203.0.113.2:7098/")){
                                                AudioPicUtils.endAudioPic();
                                            }
                                        }
                                        // The server's msg is shown for every code, after any
                                        // success handling.
                                        AppContext.showToast(res.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }else {
                    AppContext.showToast("请说明取消原因");
                }


            }
        });
        dialog.setNegativeButton("算了",null);
        dialog.show();
    }
    /**
     * Sends one operation record for an order, with the current user id. The response is only
     * logged, nothing waits for it, and a network error shows a toast.
     */
    private void uploadServerOperation(String orderType, String oldmanId, String orderId, String orderStatus, String lon, String lat){
        OkHttpUtils
                .post()
                .url(HttpApi.UPLOAD_SERVICE_OPERATION())
                .params(MathUtil.getParams(
                        "from=app",
                        "order_type="+orderType,
                        "user_id="+BaseActivityForHealth.ac.getProperty("user.user_id"),
                        "oldman_id="+oldmanId,
                        "order_id="+orderId,
                        "order_status="+orderStatus,
                        "lon="+lon,
                        "lat="+lat))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败："+e);
                        AppContext.showToast("网络错误："+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DalrotorLog.log_d(TAG,"UPLOAD_SERVICE_OPERATION"+ response);
                    }
                });

    }
    /**
     * Tells QRGPSService to remove tracking for this order id. The application context is used,
     * so this still works when the callback runs after the fragment is detached.
     */
    private void finishGPSService(String orderId){
        Context context = rvOrder.getContext().getApplicationContext();
        Intent intent = new Intent(context,QRGPSService.class);
        intent.putExtra("type","remove");
        intent.putExtra("id",orderId);
        context.startService(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume makes every return to this screen, including from
        // QRServiceDetailActivity, start again from page 1.
        initData();
    }
}
