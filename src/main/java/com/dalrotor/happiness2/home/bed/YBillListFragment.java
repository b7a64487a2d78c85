/*
 * Lists the bills with bill_status 1 for the stored user and service ids, using the same flow as
 * WBillListFragment. That flow is a GET for up to 1000 bills on each onResume and each pull to
 * refresh, a Gson parse into OrderBillList on code 200, and a new OrderBillListAdapter for a
 * non-empty list. Here the wait dialog is hidden once after either branch. An empty list removes
 * the adapter from the RecyclerView while the adapter field keeps its last value.
 */
package com.dalrotor.happiness2.home.bed;

import android.app.ProgressDialog;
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
import com.dalrotor.happiness2.basic.adapter.OrderBillListAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OrderBillList;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DialogHelp;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.loading.DialogControl;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YBillListFragment extends Fragment implements DialogControl {
    OrderBillListAdapter adapter;
    RecyclerView rvOrder;
    private SwipeRefreshLayout srlProflie;
    private ProgressDialog waitDialog;
    private static final String TAG = "YBillListFragment";
    private final boolean isVisible = true;
    /**
     * Taken from app properties at construction; a later change is seen only by a new instance.
     */
    String user_id = AppContext.getInstance().getProperty("user.user_id");
    String service_id = AppContext.getInstance().getProperty("user.service_id");
    AppContext ac = AppContext.getInstance();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_y_bill_list, null);
        rvOrder = view.findViewById(R.id.rv_order);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvOrder.setLayoutManager(linearLayoutManager);
        rvOrder.setItemAnimator(new DefaultItemAnimator());
        srlProflie = view.findViewById(R.id.srl_profile);
        srlProflie.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_red_light, R.color.colorPrimary,
                R.color.colorAccent);
        // Pulling reruns the request; the reply or error turns the spinner off.
        srlProflie.setOnRefreshListener(() -> {
            FinishFaceApi();
        });
        return view;
    }

    private void cancelRefresh() {
        // Acts only while the spinner is showing, so calls after a load started by onResume do
        // nothing.
        if (srlProflie != null && srlProflie.isRefreshing()) {
            srlProflie.setRefreshing(false);
        }
    }

    private void FinishFaceApi() {
        DalrotorLog.log_d(TAG,"user_id:"+user_id);
        DalrotorLog.log_d(TAG,"service_id:"+service_id);

        // bill_status=1 is the only parameter that differs from WBillListFragment; oldman_keywords
        // is sent empty.
        OkHttpUtils
                .get()
                .url(HttpApi.OLDMAN_BILL_LIST())
                .params(MathUtil.getParams("from=app",
                        "user_id="+user_id,
                        "service_id="+service_id,
                        "oldman_keywords=",
                        "limit=1000",
                        "page=1",
                        "bill_status="+1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        DalrotorLog.log_d(TAG, "GOV_END_ORDER onError: " + e);
                        cancelRefresh();
                        hideWaitDialog();
                        AppContext.showToast("网络错误:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Called first so the spinner stops even when parsing fails.
                        cancelRefresh();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "账单列表数据onResponse: " + jsonObject);

                            // Other codes change nothing on screen and leave the wait dialog as it
                            // is.
                            if (jsonObject.getInt("code") == 200) {
                                Gson gson = new Gson();
                                // The JSONObject is turned back into text for Gson, so the same
                                // body is parsed twice.
                                OrderBillList orderBillList = gson.fromJson(jsonObject.toString(), OrderBillList.class);
                                // On an empty list the adapter is removed, so rows from an
                                // earlier load are cleared, and a toast is shown.
                                if (orderBillList.getData().getList().size()>0){
                                    if (orderBillList.getData().getList().size()>0){
                                        adapter = new OrderBillListAdapter(getActivity(),orderBillList);
                                        rvOrder.setAdapter(adapter);
                                    }
                                } else {
                                    rvOrder.setAdapter(null);
                                    AppContext.showToast("暂无账单");
                                }

                                // Runs for both the filled and the empty list.
                                hideWaitDialog();
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object or code is missing or not
                            // an integer.
                            hideWaitDialog();
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh request on every resume keeps the list current after returning to this screen.
        FinishFaceApi();
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // Created lazily on first use and then reused with a new message each time.
        if (waitDialog == null) {
            waitDialog = DialogHelp.getWaitDialog(getContext(), message);
        }
        if (waitDialog != null) {
            waitDialog.setMessage(message);
            waitDialog.show();
        }
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null) {
            try {
                waitDialog.dismiss();
                // Cleared so the next show builds a fresh dialog.
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
