/*
 * Lists the orders for one status, which is given through the orderStatus factory and kept as the
 * "status" argument. initData fetches the list on every onResume and on each pull-to-refresh. Its
 * asynchronous callback stops the refresh spinner, parses the reply into an OrderDetail and swaps
 * in a new OrdersAdapter on the RecyclerView. The callbacks write to rvOrder and srlProflie, which
 * onCreateView sets before the first onResume load.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONObject;

public class PKBDetailFragment extends Fragment {


    private static String TAG = "PKBDetailFragment";
    private SwipeRefreshLayout srlProflie;
    OrdersAdapter mOrdersAdapter;
    RecyclerView rvOrder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pkbdetail, null);
        DalrotorLog.log_d(TAG,"onCreateView");
        /* 订单recyclerView */
        rvOrder = (RecyclerView) view.findViewById(R.id.rv_order);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvOrder.setLayoutManager(layoutManager);
        rvOrder.setItemAnimator(new DefaultItemAnimator());
        srlProflie = (SwipeRefreshLayout) view.findViewById(R.id.srl_profile);
        //设置刷新控件的颜色
        srlProflie.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_red_light, R.color.colorPrimary, R.color.colorAccent);
        //设置下拉刷新监听
        srlProflie.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reads the same "status" argument as onResume, so a pull-to-refresh repeats the
                // fetch for this fragment's own status.
                initData(getArguments().getString("status"));
            }
        });
        return view;
    }

    /**
     * Stores the status in the fragment's arguments rather than a field, so it is restored when
     * the system recreates the fragment; onRefresh and onResume read it back with getArguments().
     */
    public static PKBDetailFragment orderStatus(String status) {
        Bundle args = new Bundle();
        PKBDetailFragment fragment = new PKBDetailFragment();
        args.putString("status",status);
        DalrotorLog.log_d(TAG, "status1: "+status);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * 加载订单列表，状态 11 时加载转单列表
     */
    private void initData(final String status) {
        // Status "11" goes to a separate endpoint and sends no status parameter, while every other
        // value goes to the order-list endpoint with status=<value>.
        if (status.equals("11")){
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.PKB_GET_ZHUANDAN());
            postFormBuilder.params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"))).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "PKB_GET_ORDER_LIST onError: " + status + " :" + e);
                    AppContext.showToast(e.toString());
                    cancelRefresh();

                }

                @Override
                public void onResponse(String response, int id) {
                    // The spinner is stopped before parsing, so it clears even when the parsing
                    // below throws.
                    cancelRefresh();
                    // Any exception here, such as a body that is not JSON or has no "code" key, is
                    // only logged and leaves the current list unchanged.
                    try {
                        JSONObject jsRet = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "PKB_GET_ORDER_LIST: " + status + " :" + jsRet);
                        if (jsRet.getInt("code") == 200){
                            // The reply is parsed twice: JSONObject only checks "code", and Gson
                            // then maps the same text into OrderDetail.
                            OrderDetail orderDetail = new Gson().fromJson(response,OrderDetail.class);
                            // A null list keeps the previous adapter; a non-null list, even an
                            // empty one, replaces it with a new adapter instead of updating the
                            // old one.
                            if (orderDetail.getData().getList() != null){
                                mOrdersAdapter = new OrdersAdapter(orderDetail,getContext());
                                rvOrder.setAdapter(mOrdersAdapter);
                            }
                        }
                    } catch (Exception e2) {
                        DalrotorLog.log_d(TAG, "PKB_GET_ORDER_LIST: " + e2);
                    }
                }
            });
        }else {
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.PKB_GET_ORDER_LIST());
            // Same handling as the branch above, but this request also sends the fragment's
            // status.
            postFormBuilder.params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "status=" + status)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "PKB_GET_ORDER_LIST onError: " + status + " :" + e);
                    AppContext.showToast(e.toString());
                    cancelRefresh();

                }

                @Override
                public void onResponse(String response, int id) {
                    cancelRefresh();
                    try {
                        JSONObject jsRet = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "PKB_GET_ORDER_LIST: " + status + " :" + jsRet);
                        if (jsRet.getInt("code") == 200){
                            OrderDetail orderDetail = new Gson().fromJson(response,OrderDetail.class);
                            if (orderDetail.getData().getList() != null){
                                mOrdersAdapter = new OrdersAdapter(orderDetail,getContext());
                                rvOrder.setAdapter(mOrdersAdapter);
                            }
                        }
                    } catch (Exception e2) {
                        DalrotorLog.log_d(TAG, "PKB_GET_ORDER_LIST: " + e2);
                    }
                }
            });
        }
    }


    /**
     * The null check covers a call before onCreateView has set srlProflie, and isRefreshing skips
     * the call when no refresh is showing, as after a load started by onResume.
     */
    private void cancelRefresh() {
        if (srlProflie != null && srlProflie.isRefreshing()) {
            srlProflie.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DalrotorLog.log_d(TAG,"onResume");
        // Loads on every resume, not only the first, so coming back to this fragment fetches the
        // list again.
        initData(getArguments().getString("status"));
    }
}
