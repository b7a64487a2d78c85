/*
 * Lists the current user's bed orders with order_status 4 whose service name is 家医上门服务, fetched by
 * one form POST once the view is created. initView must run before initData because the response
 * callback adds results through the adapter that initView creates. Tapping a row runs an empty
 * handler, so the list only displays orders.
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
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter.QuXiaoListAdapter;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QuXiaoFragment extends Fragment {

    private RecyclerView recyclerView;
    BedOrder bedOrder;

    /**
     * Passed to the adapter when it is built; the response handler adds to the adapter, not to
     * this list.
     */
    List<BedOrder.DataBean.ListBean> listBeanList = new ArrayList<>();

    QuXiaoListAdapter mBedOrderAdapter;

    static final String TAG = "QuXiaoFragment";

    AppContext ac = AppContext.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qu_xiao, null, false);

        recyclerView = view.findViewById(R.id.rv_order);
        initView();
        initData();
        return view;
    }


    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        mBedOrderAdapter = new QuXiaoListAdapter(listBeanList, requireContext());
        recyclerView.setAdapter(mBedOrderAdapter);
        // Runs before the request is sent, so only orders from the coming response are added to
        // this adapter.
        mBedOrderAdapter.removeAll();
        mBedOrderAdapter.setOnItemClickLitener(new QuXiaoListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(BedOrder.DataBean.ListBean data) {
            }
        });
    }


    private void initData() {

        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.GET_BED_ORDER());
        // Uses the same parameters as the in-service list except order_status=4, which the legend
        // below maps to cancelled. Sending limit=1000 in one call means there is no paging.
        builder.params(MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "flag=b",
                "limit=" + 1000,
                "order_status=4"
                //1待服务2服务中3已完成4已取消
        )).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are logged only, which leaves the list empty.
                DalrotorLog.log_d(TAG, "GET_BED_ORDER onError: " + e);
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    JSONObject obj = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "GET_BED_ORDER onResponse: " + obj);
                    // A body without "code" throws JSONException, caught below; a code other than
                    // 200 turns the server's msg into a toast and adds nothing.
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
