/*
 * Lists the bed orders with order_status 3 for the user stored under user.user_id, keeping only
 * those in one fixed service category, in a vertical RecyclerView with dividers. onCreateView
 * first builds the list and its WanChengListAdapter, then posts a single request. The asynchronous
 * response is parsed with Gson, and each matching order is handed to the adapter one at a time. A
 * failed request is only logged, so the list stays empty.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter.WanChengListAdapter;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WanChengFragment extends Fragment {
    AppContext ac;
    static final String TAG = "WanChengFragment";
    private RecyclerView recyclerView;
    BedOrder bedOrder;
    /**
     * Backing list given to the adapter's constructor; the response handler adds rows through the
     * adapter, not through this field.
     */
    List<BedOrder.DataBean.ListBean> listBeanList = new ArrayList<>();
    WanChengListAdapter mBedOrderAdapter;

    public WanChengFragment() {
        // The application singleton supplies the stored user.user_id sent with the request.
        ac = AppContext.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 在最后一个参数这里填 null
        View rootView = inflater.inflate(R.layout.fragment_wan_cheng, null);
        recyclerView = rootView.findViewById(R.id.rv_order);

        // initView must run before initData, because the response handler calls
        // mBedOrderAdapter.add and the adapter exists only after initView creates it.
        initView();
        initData();
        return rootView;
    }

    //绑定布局中的组件
    private void initView() {
        //构造一个线性布局管理器
        LinearLayoutManager layout = new LinearLayoutManager(requireContext());
        //让recyclerView使用这个布局管理器
        recyclerView.setLayoutManager(layout);
        //使用自带的DividerItemDecoration添加分割线
        DividerItemDecoration dividerItem = new DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItem);

        mBedOrderAdapter = new WanChengListAdapter(listBeanList, requireContext());
        recyclerView.setAdapter(mBedOrderAdapter);
        mBedOrderAdapter.removeAll();
        //自定义的监听点击事件
        mBedOrderAdapter.setOnItemClickLitener(new WanChengListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(BedOrder.DataBean.ListBean listBean) {
                //订单点击事件
            }
        });
    }

    //获取要显示的数据
    private void initData() {
        //请求接口
        OkHttpUtils.post()
                .url(HttpApi.GET_BED_ORDER())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "flag=b",
                        "limit=1000",
                        "order_status=3"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This only logs, with no toast or retry, so a network failure leaves an
                        // empty list on screen.
                        DalrotorLog.log_d(TAG, "GET_BED_ORDER onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_BED_ORDER onResponse: " + jsonObject);
                            // A body without an integer code makes getInt throw JSONException,
                            // which the catch below handles.
                            if (jsonObject.getInt("code") == 200) {
                                // Each successful response replaces bedOrder; the Gson model is
                                // rebuilt from the JSON that was already parsed.
                                bedOrder = new Gson().fromJson(
                                        jsonObject.toString(),
                                        BedOrder.class);
                                //只显示家医上门服务的订单
                                for (int i = 0; i < bedOrder.getData().getList().size(); i++) {
                                    // equals is called on the constant, so an order whose parent
                                    // service name is null is skipped instead of throwing.
                                    // Example: of three returned orders where only the first and
                                    // third carry this name, the adapter gets two add calls in
                                    // list order.
                                    if ("家医上门服务".equals(bedOrder.getData().getList().get(i).getService_item_par_name())){
                                        mBedOrderAdapter.add(bedOrder.getData().getList().get(i));
                                    }
                                }
                            } else {
                                // Any code other than 200 shows the server's msg text and adds
                                // nothing.
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
