/*
 * Shows, as a vertical list, the current user's bed orders with order_status 2 whose service name
 * is 家医上门服务, and opens FinishWorkActivity for a tapped order. onCreateView inflates the layout,
 * then initView creates the adapter and initData sends one form POST. The response callback
 * appends the matching orders to that adapter, so initView has to run first. A fresh request and
 * adapter are made each time the view is created.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work;

import android.content.Intent;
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
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter.FuWuZhongListAdapter;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FuWuZhongFragment extends Fragment {
    private RecyclerView recyclerView;
    BedOrder bedOrder;

    /**
     * Handed to the adapter's constructor in initView; the fragment adds orders through
     * mBedOrderAdapter.add rather than to this list directly.
     */
    List<BedOrder.DataBean.ListBean> listBeanList = new ArrayList<>();

    FuWuZhongListAdapter mBedOrderAdapter;

    static final String TAG = "JiaYiFuWuJiLuList";
    AppContext ac = AppContext.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fu_wu_zhong, null, false);

        recyclerView = view.findViewById(R.id.rv_order);
        initView();
        initData();
        return view;
    }


    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        mBedOrderAdapter = new FuWuZhongListAdapter(listBeanList, requireContext());
        recyclerView.setAdapter(mBedOrderAdapter);
        // Called on the new adapter before initData sends the request, so any orders added
        // afterwards come from the response that follows.
        mBedOrderAdapter.removeAll();
        mBedOrderAdapter.setOnItemClickLitener(new FuWuZhongListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(BedOrder.DataBean.ListBean workorder) {
                //点击跳转页面
                Intent intent = new Intent(requireContext(), FinishWorkActivity.class);
                DalrotorLog.log_d(TAG, "onItemClickgetOldman_name: " + workorder.getOldman_name());
                // The order goes in as an extra under the key "workorder", so it must be a type
                // Intent.putExtra accepts, and the receiver must read that same key.
                intent.putExtra("workorder", workorder);
                startActivity(intent);
            }
        });
    }


    private void initData() {

        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.GET_BED_ORDER());
        // Parameters go in as name=value strings. user_id comes from the stored user.user_id
        // property, limit=1000 is sent in a single request with no paging, and order_status=2
        // picks the in-service orders per the legend below.
        builder.params(MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "flag=b",
                "limit=" + 1000,
                "order_status=2"
                //1待服务2服务中3已完成4已取消
        )).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged; the list stays as it was, which is empty on
                // first load.
                DalrotorLog.log_d(TAG, "GET_BED_ORDER onError: " + e);
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    JSONObject obj = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "GET_BED_ORDER onResponse: " + obj);
                    // A missing "code" key throws JSONException and lands in the catch below; any
                    // code other than 200 shows the server's msg text as a toast.
                    if (obj.getInt("code") == 200) {
                        //解析对象
                        Gson gson = new Gson();
                        bedOrder = gson.fromJson(obj.toString(), BedOrder.class);
                        //只把家医上门服务的订单加入列表

                        for (int i = 0; i < bedOrder.getData().getList().size(); i++) {
                            if ("家医上门服务".equals(bedOrder.getData().getList().get(i).getService_item_par_name())) {
                                mBedOrderAdapter.add(bedOrder.getData().getList().get(i));
                            }
                        }
                    } else {
                        AppContext.showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
