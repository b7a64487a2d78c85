/*
 * Shows one status's care-service orders as a refreshable list and opens the detail screen for
 * some of them. The status comes from the arguments bundle set by the static factory, and every
 * load sends it along with the stored user id. Loads run on each resume, on pull-to-refresh and
 * when a message with what equal to 1 reaches the public handler. A successful response replaces
 * the list's adapter. Both the error and the success callback stop the refresh spinner.
 */
package com.dalrotor.happiness2.home.careservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.CareService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CareServiceListFragment extends Fragment {
    private static final String TAG = "CareServiceListFragment";
    RecyclerView rvOrder;
    private SwipeRefreshLayout srlProflie;

    /**
     * Create instances through this method: the load and the item click both read "status" from
     * the arguments bundle, and getArguments() would be null otherwise.
     */
    public static CareServiceListFragment orderStatus(String status) {
        Bundle args = new Bundle();
        CareServiceListFragment fragment = new CareServiceListFragment();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, null);
        rvOrder = view.findViewById(R.id.rv_order);

        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        //下拉刷新
        srlProflie = view.findViewById(R.id.srl_profile);
        srlProflie.setEnabled(true);
        //设置卷的颜色

        srlProflie.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_red_light, R.color.colorPrimary,
                R.color.colorAccent);
        // The spinner started by the swipe is stopped by cancelRefresh once the request ends,
        // whether it succeeds or fails.
        srlProflie.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {  //下拉刷新
                initData();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list current again when the user returns from the
        // detail activity.
        initData();
    }

    private void cancelRefresh() {
        // The swipe layout is assigned only in onCreateView, so the check keeps this from failing
        // when no view was created.
        if (srlProflie != null) {
            if (srlProflie.isRefreshing()) {
                srlProflie.setRefreshing(false);
            }
        }
    }

    private void initData() {
        DalrotorLog.log_d(TAG, "initData: " + HttpApi.GET_CARE_SERVICE_LIST());
        // The posted form carries from=app, the user id from the stored "user.user_id" property
        // and this fragment's status, e.g. status "2" is sent as status=2.
        OkHttpUtils.post()
                .url(HttpApi.GET_CARE_SERVICE_LIST())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                        "status=" + getArguments().getString("status")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception's own text is shown to the user; the list keeps whatever
                        // adapter it already had.
                        AppContext.showToast(e.toString());
                        cancelRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stopped before parsing so that a malformed body cannot leave the spinner
                        // running.
                        cancelRefresh();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any code other than 200 is treated as a failure, and the server's
                            // "msg" is shown instead.
                            if (object.getInt("code") == 200) {
                                DalrotorLog.log_d(TAG, "GET_CARE_SERVICE_LIST onResponse: 1111" + object);
                                CareService careServiceList = new Gson().fromJson(object.toString(), CareService.class);
                                // A fresh adapter is built on every successful load, replacing all
                                // rows rather than merging them.
                                rvOrder.setAdapter(new CommonAdapter<CareService.DataBean.ListBean>(getActivity(), R.layout.item_bed_oldman, careServiceList.getData().getList()) {
                                    @Override
                                    protected void convert(ViewHolder holder, final CareService.DataBean.ListBean listBean, int position) {
                                        holder.setText(R.id.tv_name, listBean.getOldman_name());
                                        // This row layout is shared with another list, so its
                                        // camera indicator is hidden here.
                                        holder.setVisible(R.id.tv_is_camera, false);

                                        ImageView img = holder.getView(R.id.iv_avatar);
                                        // The photo path is appended to the host; if the image
                                        // fails to load, a default person icon is shown.
                                        Glide.with(getActivity())
                                                .load(AppContext.HOST + listBean.getPhoto_path())
                                                .error(R.drawable.ic_person_black)
                                                .into(img);
                                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Only orders in status "1" or "2" open the detail
                                                // screen; taps on any other status do nothing.
                                                if (getArguments().getString("status").equals("1") || getArguments().getString("status").equals("2")) {
                                                    Intent intent = new Intent(getActivity(), CareServiceDetailActivity.class);
                                                    intent.putExtra("data", listBean);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, leaving the earlier list on screen.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Messages with any other what value are ignored.
            if (message.what == 1) {
                initData();
            }

        }
    };
}
