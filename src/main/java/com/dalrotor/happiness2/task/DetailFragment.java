/*
 * Shows one page of the user's order list, filtered by a service status taken from the fragment
 * arguments, in a RecyclerView inside a pull-to-refresh layout. Each onResume and each pull
 * gesture posts the status, the stored user id and an MD5 token to the order-list endpoint. The
 * callback stops the refresh spinner and the wait dialog. On code 200 it parses the reply with
 * Gson into OrderListInfo and installs a fresh OrderAdapter. The wait dialog lives in one field
 * shared by the show and hide methods of DialogControl.
 */
package com.dalrotor.happiness2.task;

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
import com.dalrotor.happiness2.basic.adapter.OrderAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OrderListInfo;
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

public class DetailFragment extends Fragment implements DialogControl {

    private final boolean isVisible = true;
    private static final String TAG = "DetailFragment";
    /**
     * One dialog is reused across shows. It is created lazily and reset to null only after a
     * successful dismiss, so the next show after that builds a new one.
     */
    private ProgressDialog waitDialog;

    /**
     * Replaced by a new instance on each successful load rather than updated in place.
     */
    OrderAdapter adapter;
    private SwipeRefreshLayout srlProflie;
    /**
     * Source of the user id that is both posted with each request and hashed into its token.
     */
    AppContext ac = AppContext.getInstance();

    /**
     * Builds a fragment whose arguments carry the given string under the key "info".
     */
    public static DetailFragment newInstance(String info) {
        Bundle bundle = new Bundle();
        DetailFragment fragment = new DetailFragment();
        bundle.putString("info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory used by the order tabs; the status may be a single code or a comma-separated list
     * such as "4,5,6,7,8,9", passed unchanged as service_status.
     */
    public static DetailFragment orderStatus(String status) {
        Bundle bundle = new Bundle();
        DetailFragment fragment = new DetailFragment();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }



    RecyclerView rvOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout params of the layout's root element are not
        // resolved against a parent here.
        View view = inflater.inflate(R.layout.fragment_detail, null);

        // The wait dialog opens before any request starts. It is closed when the request
        // answers or fails.
        showWaitDialog();
        rvOrder = view.findViewById(R.id.rv_order);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvOrder.setLayoutManager(linearLayoutManager);
        rvOrder.setItemAnimator(new DefaultItemAnimator());
        // 下拉刷新（SwipeRefreshLayout）
        srlProflie = (SwipeRefreshLayout) view.findViewById(R.id.srl_profile);

        // 设置下拉刷新时的进度条颜色
        srlProflie.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_red_light,
                R.color.colorPrimary,
                R.color.colorAccent);

        // A pull re-runs the same request with the status from the arguments; the spinner itself
        // is stopped later in the callback through cancelRefresh.
        srlProflie.setOnRefreshListener(() -> {
            initData(getArguments().getString("status"));
        });

        return view;
    }


    /**
     * Acts only while a refresh is showing, and does nothing if onCreateView has not yet set
     * srlProflie.
     */
    private void cancelRefresh() {
        if (srlProflie != null && srlProflie.isRefreshing()) {
            srlProflie.setRefreshing(false);
        }
    }

    private void initData(String status) {

        // The token is the MD5 of the three posted parameters written as a query string in
        // alphabetical key order, with HttpApi.MD5KEY appended; for status "2" and user id 15 the
        // hashed text is "from=app&service_status=2&user_id=15" followed by the key.
        String md5 = MathUtil.MD5("from=app&service_status=" + status + "&user_id=" + ac.getProperty("user.user_id") + HttpApi.MD5KEY);

        DalrotorLog.log_d(TAG, "TOKEN: " + md5 + " Status: "  + status + " user_id: " + ac.getProperty("user.user_id"));
        // The user id read for the token is read again here and posted as user_id, so both come
        // from the same stored property.
        OkHttpUtils.post()
                .url(HttpApi.GET_ORDER_LIST())
                .addParams("user_id", ac.getProperty("user.user_id"))
                .addParams("from", "app")
                .addParams("service_status", status)
                .addParams("token", md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the spinner stops and the wait dialog closes.
                        DalrotorLog.log_d(TAG, "GET_ORDER_LIST " + e.toString() + " status:" + status + " : ");
                        cancelRefresh();
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner and the wait dialog are stopped before parsing, so malformed
                        // JSON still ends the refresh.
                        cancelRefresh();
                        hideWaitDialog();
                        try {
                            // A body that is not a JSON object, or has no integer code, throws
                            // JSONException and is only logged, with no toast shown.
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_ORDER_LIST service status:" + status + "," + object.toString());

                            // Any code other than 200 leaves the list as it is and shows the
                            // server message.
                            if (object.getInt("code") == 200) {
                                Gson gson = new Gson();
                               // The whole reply, including code and msg, is mapped onto
                               // OrderListInfo.
                               OrderListInfo mGankInfo = gson.fromJson(object.toString(), OrderListInfo.class);
                                if (mGankInfo != null) {
                                    // Only a non-null list replaces the adapter; otherwise the
                                    // list already on screen stays as it is.
                                    if(mGankInfo!=null&&mGankInfo.getData().getList()!=null) {
                                        adapter = new OrderAdapter(getActivity(), mGankInfo);
                                        rvOrder.setAdapter(adapter);
                                    }

                                } else {
                                    // The status is appended to the message, so msg "ok" with
                                    // status "3" shows "ok3".
                                    AppContext.showToast(object.getString("msg")+status);
                                }
                                hideWaitDialog();
                            } else {
                                // optString yields an empty string when msg is absent, so a reply
                                // without it raises no exception here.
                                AppContext.showToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            DalrotorLog.log_d(TAG, "GET_ORDER_LIST JSONException " + e.toString()+ " status:" + status);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page reloads its list with the status set
        // by orderStatus.
        initData(getArguments().getString("status"));

    }

    @Override
    public ProgressDialog showWaitDialog() {
        // R.string.loading is the default message.
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // A dialog is built only when none is held; an existing one just takes the new message and
        // is shown again.
        if (waitDialog == null) {
            waitDialog = DialogHelp.getWaitDialog(getContext(), message);
        }
        // If DialogHelp gives back no dialog, nothing is shown and null is returned to the caller.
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
                // If dismiss throws, the field keeps the dialog, so a later hide can try again.
                waitDialog.dismiss();
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
