/*
 * Shows a paged list of home-service orders filtered by the status given to orderStatus, and lets
 * the user finish or cancel an order from its row. Each onResume calls initData, which posts for
 * page 1, replaces serviceList, builds a fresh JJMyServiceAdapt and attaches a scroll listener.
 * Scrolling down to the last row then fetches the next page after a one-second delay and hands it
 * to adapter.add. The finish and cancel dialogs post to the server; on a 200 code they drop the
 * row, tell JJGPSService to stop tracking that order and set the start_service config value. The
 * page, allPage and loading fields are shared by the first load and the scroll loader.
 */
package com.dalrotor.happiness2.home.jujiashangmen;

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
import com.dalrotor.happiness2.home.QRService.HaiMenVoiceTimer;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JJServiceDetailFragment extends Fragment {

    private static final String TAG = "JJServiceDetailFragment";

    /**
     * Stores status under "status"; initData and the scroll loader both read it through
     * getArguments() with no null check, so a fragment built without these arguments fails on its
     * first load.
     */
    public static JJServiceDetailFragment orderStatus(String status) {
        Bundle args = new Bundle();
        JJServiceDetailFragment fragment = new JJServiceDetailFragment();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView rvOrder;
    /**
     * Page number sent with the next load-more request. Each successful first-page load sets it to
     * 2, and the scroll loader increments it only after sending a request.
     */
    int page = 1;
    int limit = 20;
    /**
     * Total page count from the server; both the first load and each appended page overwrite it,
     * and the scroll loader requests nothing once page is past it.
     */
    int allPage;
    JJMyServiceAdapt adapter;
    private SwipeRefreshLayout srlProflie;
    /**
     * Set when the bottom of the list is reached and cleared by a delayed task two seconds later;
     * while it is set, further scroll events start no new load.
     */
    private boolean loading = false;
    /**
     * Footer used as the loading indicator; it is visible only during that two-second window.
     */
    LinearLayout mLLayout;
    /**
     * Rows shown by the list; initData replaces it with the first page's list and passes it to the
     * new adapter, and finish and cancel remove items from it before calling notifyDataSetChanged.
     */
    List<QRService.DataBean.ListBean> serviceList = new ArrayList<>();


    /**
     * 解决LOG太长无法完全打印的问题，分段输出
     *
     * @param TAG        标签
     * @param paramBoole 文字
     */
    public static void i(String TAG, String paramBoole) {
        // With the TAG here, 23 characters long, chunkSize is 1978, so a 5000-character message is
        // logged as pieces of 1978, 1978 and 1044 characters.
        int chunkSize = 2001 - TAG.length(); // 设置须要输出的词段长度

        // Each pass logs the leading chunk and keeps the remainder; whatever is left, at most
        // chunkSize long, is logged after the loop, so an empty message still produces one log
        // line.
        while (paramBoole.length() > chunkSize) {
            DalrotorLog.log_i(TAG, paramBoole.substring(0, chunkSize));
            paramBoole = paramBoole.substring(chunkSize);
        }
        DalrotorLog.log_i(TAG, paramBoole);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, null);
        rvOrder = (RecyclerView) view.findViewById(R.id.rv_order);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        srlProflie = (SwipeRefreshLayout) view.findViewById(R.id.srl_profile);
        //Disable SwipeRefreshLayout.
        srlProflie.setEnabled(false);
        mLLayout = (LinearLayout) view.findViewById(R.id.ll_detail_bottonlayout);
        return view;
    }

    /**
     * Stops the pull-to-refresh spinner if it is showing; every list request calls this on both
     * success and error.
     */
    private void cancelRefresh() {
        if (srlProflie != null) {
            if (srlProflie.isRefreshing()) {
                srlProflie.setRefreshing(false);
            }
        }
    }

    /**
     * Always requests page 1 with a limit of 20, independent of the page and limit fields. On code
     * 200 with a non-null list it rebuilds the adapter and click handling from scratch, so each
     * call resets the list to its first page.
     */
    private void initData() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.JJ_GET_ORDER_LIST());
        postFormBuilder.params(MathUtil.getParams("from=app",
                        "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                        "status=" + getArguments().getString("status"),
                        "page=" + 1,
                        "limit=" + 20
                        )
                ).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(e.toString());
                DalrotorLog.log_d(TAG, "QR_GET_ORDER_LIST onError: " + e);
                cancelRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                cancelRefresh();
                // A body that is not JSON, or lacks code, lands in the JSONException handler and
                // is only printed; a non-200 code shows the server's msg instead.
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + object);
                    if (object.getInt("code") == 200) {
                        i(TAG, "--------LIST-------: " + object);

                        // The same JSON is parsed a second time by Gson into QRService; the list
                        // is replaced only when getData().getList() is non-null, otherwise the
                        // previous adapter stays.
                        QRService info = new Gson().fromJson(object.toString(), QRService.class);
                        if (info != null) {
                            if (info.getData().getList() != null) {
                                // allPage comes from this response, so the page-2 request the
                                // scroll loader makes next is checked against it.
                                allPage = info.getData().getAllPage();
                                page = 2;
                                serviceList = info.getData().getList();
                                DalrotorLog.log_d(TAG, "orderListInfo.getData().getList()-1：" + info.getData().getList().size());
                                adapter = new JJMyServiceAdapt(getActivity(), serviceList);
                                rvOrder.setAdapter(adapter);
                                adapter.setOnItemClickListener(new JJMyServiceAdapt.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        // Dispatches on the id of the tapped view inside the row,
                                        // so only the finish and cancel buttons do anything; taps
                                        // on other views match no case.
                                        switch (v.getId()) {
                                            case R.id.bt_finish_service:
                                                // On any of the four hosts listed here the finish
                                                // button opens JJServiceDetailActivity with the
                                                // row's ListBean as the "data" extra rather than a
                                                // finish dialog; finishOrder does the same for one
                                                // further host.
                                                if (AppContext.HOST.equals("http://203.0.113.1/") || AppContext.HOST.equals("http://203.0.113.2:8083/")
                                                        || AppContext.HOST.equals("http://203.0.113.3:7098/") || AppContext.HOST.equals("http://203.0.113.4:8083/")) {
                                                    Intent intent = new Intent(getActivity(), JJServiceDetailActivity.class);
                                                    intent.putExtra("data", serviceList.get(position));
                                                    getActivity().startActivity(intent);
                                                } else {
                                                    finishOrder(position);
                                                }
                                                break;
                                            case R.id.bt_cancel_service:
                                                cancelOrder(position);
                                                break;
                                        }

                                    }

                                    @Override
                                    public void onItemLongClick(View v, int position) {
                                    }
                                });

                                rvOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                    }

                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                        // Only downward scrolls can start a load; upward or
                                        // horizontal movement is ignored.
                                        if (dy > 0) {
                                            int visible_item_count = layoutManager.getChildCount();//显示的数目
                                            int total_item_count = layoutManager.getItemCount();//总共的数目
                                            int first_visible_position = layoutManager.findFirstVisibleItemPosition();//第一个显示的位置
                                            // The bottom counts as reached when the first visible
                                            // position plus the number of attached children covers
                                            // the item count, e.g. first position 12, 8 children
                                            // and 20 items give 20 >= 20.
                                            if (!loading && visible_item_count + first_visible_position >= total_item_count) {
                                                loading = true;
                                                //显示刷新进度
                                                mLLayout.setVisibility(View.VISIBLE);
                                                // Clears loading and hides the footer after two
                                                // seconds, whether or not the page request posted
                                                // below has been answered.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loading = false;
                                                        mLLayout.setVisibility(View.GONE);
                                                    }
                                                }, 2000);
                                                //添加数据

                                                new Handler().postDelayed(new Runnable() {
                                                    // Runs one second after the bottom is reached: while
                                                    // page is within allPage it posts for that page and
                                                    // appends the result, otherwise it tells the user
                                                    // this is the last page.
                                                    @Override
                                                    public void run() {
                                                        // With allPage 3, the first load leaves page at 2,
                                                        // so the next two bottom hits fetch pages 2 and 3,
                                                        // and the third finds page 4 > 3 and shows the
                                                        // last-page toast.
                                                        if (page <= allPage) {
                                                            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.JJ_GET_ORDER_LIST());
                                                            postFormBuilder.params(MathUtil.getParams("from=app",
                                                                            "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                                                                            "status=" + getArguments().getString("status"),
                                                                            "page=" + page,
                                                                            "limit=" + 20)
                                                                    ).build().execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e, int id) {
                                                                    AppContext.showToast(e.toString());
                                                                    cancelRefresh();
                                                                }

                                                                @Override
                                                                public void onResponse(String response, int id) {
                                                                    cancelRefresh();
                                                                    try {
                                                                        JSONObject object = new JSONObject(response);
                                                                        DalrotorLog.log_d(TAG, "onResponse: " + object);
                                                                        if (object.getInt("code") == 200) {
                                                                            i(TAG, "--------LIST-------: " + object);
                                                                            // Only allPage and the adapter's rows change here;
                                                                            // page is left alone because it was already advanced
                                                                            // when the request was sent.
                                                                            QRService listInfo = new Gson().fromJson(object.toString(), QRService.class);
                                                                            if (listInfo != null) {
                                                                                if (listInfo.getData().getList() != null) {
                                                                                    List<QRService.DataBean.ListBean> list123 = new ArrayList<>();
                                                                                    allPage = listInfo.getData().getAllPage();
                                                                                    list123 = listInfo.getData().getList();
                                                                                    adapter.add(list123);
                                                                                }
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                            // Advanced as soon as the request is queued rather
                                                            // than in the callback, so the next bottom hit asks
                                                            // for the following page whether or not this one has
                                                            // arrived or succeeded.
                                                            page++;
                                                            // adapter.getDataCount() is read immediately after
                                                            // the request is queued.
                                                            AppContext.showToast("现在是第" + adapter.getDataCount() + "数");
                                                        } else {
                                                            if (page > allPage) {
                                                                AppContext.showToast("已是最后一页了！！！");
                                                            }
                                                        }

                                                    }
                                                }, 1000);
                                            }

                                        }
                                    }
                                });
                            }

                        }

                    } else {
                        // A non-200 code shows the server's msg and leaves the list as it was.
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * For the one host checked first, finishing always goes through JJServiceDetailActivity.
     * Otherwise a confirm dialog posts the finish request with the row's order id and the
     * AppContext.lo and AppContext.la coordinates; the negative button does nothing.
     */
    private void finishOrder(final int position) {
        if (AppContext.HOST.equals("https://service-host.example/")) {
            Intent intent = new Intent(getActivity(), JJServiceDetailActivity.class);
            intent.putExtra("data", serviceList.get(position));
            getActivity().startActivity(intent);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("结束订单");
        builder.setMessage("若您需要上传照片，请在订单详情中结束本订单。确定直接结束订单吗？");
        builder.setPositiveButton("直接结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                final QRService.DataBean.ListBean item = serviceList.get(position);
                PostFormBuilder postFormBuilder = OkHttpUtils.post()
                        .url(HttpApi.JJ_FINISH_ORDER());
                postFormBuilder
                        .params(MathUtil.getParams("from=app",
                                "order_id=" + serviceList.get(position).getOrder_id(),
                                "lon=" + AppContext.lo,
                                "lat=" + AppContext.la

                        ))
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
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + object);
                            // On code 200 the local cleanup runs, then a second request is sent;
                            // whatever the code, the server's msg is shown afterwards.
                            if (object.getInt("code") == 200) {

                                finishGPSService(item.getOrder_id());
                                // The row is removed by the order taken when the request was
                                // sent, not by its position.
                                serviceList.remove(item);
                                adapter.notifyDataSetChanged();
                                // The same start_service value is written after a successful
                                // cancel as well.
                                SPUtils.SetConfigString("start_service", "结束录屏");
                                // The follow-up post sends the order_id echoed in the response's
                                // data object, not the row's id, and its result is only logged. If
                                // data or order_id is absent the JSONException is caught below
                                // after the row is already gone, and the msg toast is skipped.
                                PostFormBuilder postFormBuilder1 = OkHttpUtils.post()
                                        .url(HttpApi.JJ_FINISH_YUANTONG_ORDER());
                                postFormBuilder1
                                        .params(MathUtil.getParams("from=app",
                                                "order_id=" + object.getJSONObject("data").getString("order_id")
                                        ))
                                        .build()
                                        .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        DalrotorLog.log_d(TAG, "JJ_FINISH_YUANTONG_ORDER onError: " + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        DalrotorLog.log_d(TAG, "JJ_FINISH_YUANTONG_ORDER onResponse: " + response);
                                    }
                                });

                            }
                            AppContext.showToast(object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
        builder.setNegativeButton("算了", null);
        builder.show();

    }

    /**
     * Asks for a cancellation reason in a text field. An empty reason only shows a toast and sends
     * nothing; AlertDialog's positive button still closes the dialog, so the user must reopen it.
     */
    private void cancelOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消订单原因");
        //et 用来在对话框伸出用户输入信息
        final EditText etNote = new EditText(getActivity());
        builder.setView(etNote);
        //点击按钮后处理对话框
        builder.setPositiveButton("确定取消订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(etNote.getText())) {
                    // The row's ListBean is captured at confirm time so the success handler
                    // removes and reports this order even if positions change before the reply.
                    final QRService.DataBean.ListBean item = serviceList.get(position);
                    PostFormBuilder postFormBuilder = OkHttpUtils.post()
                            .url(HttpApi.JJ_CANCEL_ORDER());
                    postFormBuilder
                            .params(MathUtil.getParams("from=app",
                                    "order_id=" + serviceList.get(position).getOrder_id(),
                                    "note=" + etNote.getText()

                            ))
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
                                JSONObject object = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + object);
                                if (object.getInt("code") == 200) {
                                    //取消后反馈数据给服务器
                                    if (AppContext.HOST.equals("http://203.0.113.2:8083/") || AppContext.HOST.equals("http://203.0.113.3:7098/")) {
                                        uploadServerOperation("1", item.getOldman_id(), item.getOrder_id(), "3",
                                                AppContext.lo, AppContext.la);
                                    }
                                    finishGPSService(item.getOrder_id());
                                    serviceList.remove(item);
                                    adapter.notifyDataSetChanged();
                                    SPUtils.SetConfigString("start_service", "结束录屏");
                                    // The same two hosts also unregister the voice timer receiver
                                    // and cancel its alarm after the row is removed.
                                    if (AppContext.HOST.equals("http://203.0.113.2:8083/") || AppContext.HOST.equals("http://203.0.113.3:7098/")) {
                                        HaiMenVoiceTimer.unregisterVoiceTimerReceiver(getContext());
                                        HaiMenVoiceTimer.cancelVoiceTimerAlarm();
                                    }
                                }
                                AppContext.showToast(object.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    AppContext.showToast("请说明取消原因");
                }
            }
        });
        builder.setNegativeButton("算了", null);
        builder.show();
    }


    /**
     * Posts one operation record for an order together with the current user's id. The reply is
     * only logged, and a failure shows a network-error toast; the caller does not wait for either.
     */
    private void uploadServerOperation(String order_model, String old_id, String order_id, String status, String lon, String lat) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(HttpApi.UPLOAD_SERVICE_OPERATION());
        postFormBuilder
                .params(MathUtil.getParams("from=app",
                        "order_type=" + order_model,
                        "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                        "oldman_id=" + old_id,
                        "order_id=" + order_id,
                        "order_status=" + status,
                        "lon=" + lon,
                        "lat=" + lat
                ))
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                DalrotorLog.log_d(TAG, "UPLOAD_SERVICE_OPERATION" + response);
            }
        });
    }

    /**
     * Tells JJGPSService to remove tracking for this order id. The application context is used,
     * so this still works when a network callback calls this after the fragment is detached.
     */
    private void finishGPSService(String orderId) {
        Context context = rvOrder.getContext().getApplicationContext();
        Intent intent = new Intent(context, JJGPSService.class);
        intent.putExtra("type", "remove");
        intent.putExtra("id", orderId);
        context.startService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

}
