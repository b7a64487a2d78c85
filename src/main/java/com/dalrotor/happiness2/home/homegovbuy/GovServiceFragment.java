/*
 * Shows one page of service orders filtered by a status string, with each instance built by one of
 * two factory methods that store the status and an online or offline type as arguments. Every
 * resume, pull-to-refresh and matching MessageEvent posts the status and the user id to the
 * order-list endpoint. A reply with code 200 is parsed with Gson into HomeGovOrder, and a new
 * GovOrderAdapter is installed on the list. Both its finish and cancel taps open
 * GovServiceDetailActivity with the order and the type. Views are bound and the EventBus
 * subscription is made in onCreateView, and both are released in onDestroyView.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.homegovbuy.bean.HomeGovOrder;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GovServiceFragment extends Fragment {

    static final String TAG = "GovServiceFragment";
    /**
     * Shared application context, used here for the stored user id and for toasts.
     */
    AppContext ac = AppContext.getInstance();
    Unbinder unbinder;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    /**
     * Last list received from the server; it is replaced as a whole on every successful load.
     */
    List<HomeGovOrder.DataBean.ListBean> orderList;
    GovOrderAdapter mGovOrderAdapter;

    @BindView(R.id.srl_profile)
    SwipeRefreshLayout mSrlProfile;
    boolean isServicing;
    String currentOldmanLat, currentOldmanLon;


    /**
     * Builds a page whose type argument is "online". onResume, initOrderList and onMainThread all
     * read these arguments, so a page needs them set by this method or by offlineStatus.
     */
    public static Fragment orderStatus(String str) {
        Bundle mArgs = new Bundle();
        GovServiceFragment mFragment = new GovServiceFragment();
        mArgs.putString("status", str);
        mArgs.putString("type", "online");
        mFragment.setArguments(mArgs);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Sets up Hawk storage with the hosting activity as context.
        Hawk.init(getActivity()).build();

        mSrlProfile.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reruns the resume path, which fetches the list again for this
                // page's status.
                onResume();
            }
        });
        mSrlProfile.setColorSchemeResources(R.color.colorPrimary);


        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOrder.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Registered here and unregistered in onDestroyView, so status events are handled only
        // while this page's view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Called on both the error and the response path; the null check covers a reply that arrives
     * after unbind has nulled the view.
     */
    private void cancelRefresh() {
        if (mSrlProfile != null && mSrlProfile.isRefreshing()) {
            mSrlProfile.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page returns to the foreground, so the list is fetched again whenever
        // it becomes visible.
        initData(getArguments().getString("status"));
    }


    /**
     * Sends from=app, the stored user id and the given status as POST parameters; both callbacks
     * stop the refresh spinner, whatever the outcome.
     */
    private void initData(String status) {
        OkHttpUtils
                .post()
                .url(HttpApi.YZ_GET_HOME_ORDER_LIST())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "order_status=" + status))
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
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GovServiceFragment GETORDER onResponse: " + status);
                            DalrotorLog.log_d(TAG, "GovServiceFragment GETORDER onResponse: " + jsonObject);
                            // Only code 200 counts as success. Any other code shows the server's
                            // msg text as a toast and leaves the current list on screen.
                            if (jsonObject.getInt("code") == 200) {
                                Gson gson = new Gson();
                                // The parsed object is turned back into a string so that Gson can
                                // map the whole reply, including data.list, into the bean.
                                HomeGovOrder bean = gson.fromJson(jsonObject.toString(), HomeGovOrder.class);
                                orderList = bean.getData().getList();
                                initOrderList(orderList);
                            } else {
                                AppContext.showToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks code or msg, is only
                            // printed; the spinner was already stopped above.
                            e.printStackTrace();

                        }

                    }
                });


    }

    private void initOrderList(List<HomeGovOrder.DataBean.ListBean> orderList) {
        // Guards against a reply that lands after onDestroyView, because unbinding nulls mRvOrder.
        if (mRvOrder == null) {
            return;
        }
        // Each load installs a new adapter rather than updating the old one, so the list and both
        // click listeners are rebuilt from the new data.
        mGovOrderAdapter = new GovOrderAdapter(orderList, getActivity());
        mRvOrder.setAdapter(mGovOrderAdapter);


        // Finish and cancel taps do the same thing here: the detail activity receives the tapped
        // order as "orderData" and this page's online or offline type as "orderType".
        mGovOrderAdapter.setOnFinishClickLitener(data -> {
            Intent intent = new Intent(getActivity(), GovServiceDetailActivity.class);
            intent.putExtra("orderData", data);
            intent.putExtra("orderType", getArguments().getString("type"));
            getActivity().startActivity(intent);

        });

        mGovOrderAdapter.setOnCancelClickLitener(data -> {
            Intent intent = new Intent(getActivity(), GovServiceDetailActivity.class);
            intent.putExtra("orderData", data);
            intent.putExtra("orderType", getArguments().getString("type"));
            getActivity().startActivity(intent);


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what cancelRefresh and initOrderList check for
        // when a late reply arrives.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, the thread that owns the views that initData's callbacks
     * update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent messageEvent) {
        DalrotorLog.log_d(TAG, "onMainThread: getArguments " + getArguments().getString("status"));
        DalrotorLog.log_d(TAG, "onMainThread: " + messageEvent.bedStatus);
        // Only the page whose status equals the event's bedStatus reloads. For example, an event
        // with bedStatus "2" refreshes the page built with status "2" and leaves pages with other
        // statuses untouched.
        if (getArguments().getString("status").equals(messageEvent.bedStatus)) initData(messageEvent.bedStatus);

    }

    /**
     * Same as orderStatus but marks the page "offline", a value that is passed on to the detail
     * screen as orderType.
     */
    public static Fragment offlineStatus(String str) {
        Bundle mArgs = new Bundle();
        GovServiceFragment mFragment = new GovServiceFragment();
        mArgs.putString("status", str);
        mArgs.putString("type", "offline");
        mFragment.setArguments(mArgs);
        return mFragment;
    }

}
