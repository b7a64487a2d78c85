/*
 * Lists one resident's home doctor visit orders and opens a detail screen when a row is tapped.
 * initView reads the resident from the "oldman" extra, sets up the toolbar and a vertical list
 * with dividers, empties the adapter and calls getList. getList posts a request for that
 * resident's orders with order_status 3 and adds the matching ones to the adapter in its response
 * callback. A tapped row's order is passed as the "order" extra to the detail activity. The fields
 * at the bottom of the class are shared by initView, getList and the callbacks.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter.JiaYiFuWuJiLuListAdapter;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaYiFuWuJiLuListActivity extends BaseActivity {

    AppContext ac = AppContext.getInstance();
    static final String TAG = "JiaYiFuWuJiLuList";

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // Required: getList reads the oldman id from this record, so a missing extra fails there.
        listBean = (BedOldman.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        mRvOrder = findViewById(R.id.rv_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvOrder.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBedOrderAdapter = new JiaYiFuWuJiLuListAdapter(listBeanList, this);
        mRvOrder.setAdapter(mBedOrderAdapter);
        // The adapter is emptied before the request, so the rows shown are only those the response
        // adds.
        mBedOrderAdapter.removeAll();
        getList(listBean);
        mBedOrderAdapter.setOnItemClickLitener(new JiaYiFuWuJiLuListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(BedOrder.DataBean.ListBean listBean) {
                Intent intent = new Intent(JiaYiFuWuJiLuListActivity.this, JiaYiFuWuJiLuXiangQingActivity.class);
                intent.putExtra("order", listBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jia_yi_fu_wu_ji_lu_list;
    }
    BedOrder bedOrder;

    private void getList(BedOldman.DataBean.ListBean bean) {
        // The request sends from=app, the user id stored in AppContext, limit=1000, order_status=3
        // and the resident's oldman_id.
        OkHttpUtils.post().url(HttpApi.ORDER_GET_HOME_BED_ORDER_LIST()).params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "limit=" + 1000, "order_status=" + 3, "oldman_id=" + bean.getOldman_id())).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the list stays empty and the user
                        // sees no message.
                        DalrotorLog.log_d(TAG, "ORDER_GET_HOME_BED_ORDER_LIST onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "ORDER_GET_HOME_BED_ORDER_LIST onResponse: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                // The already parsed JSON is turned back into a string so Gson can
                                // map it onto BedOrder.
                                bedOrder = new Gson().fromJson(jsonObject.toString(), BedOrder.class);
                                DalrotorLog.log_d(TAG, "onResponse数量1: " + bedOrder.getData().getList().size());
                                // only home doctor visit orders are shown
                                for (int i = 0; i < bedOrder.getData().getList().size(); i++) {
                                    // equals is called on the constant, so an order with a
                                    // null parent name is skipped.
                                    if("家医上门服务".equals(bedOrder.getData().getList().get(i).getService_item_par_name())) {
                                        mBedOrderAdapter.add(bedOrder.getData().getList().get(i));
                                    }
                                }
                                  // Like the first log line, this logs the size of the whole
                                  // response list, not the number of rows added.
                                  DalrotorLog.log_d(TAG, "onResponse数量2: " + bedOrder.getData().getList().size());
                             } else {
                                // Any code other than 200 shows the server's msg as a toast and
                                // adds nothing.
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A JSON error is printed to the stack trace only, and the list keeps
                            // any rows added before it.
                            e.printStackTrace();
                        }
                    }
                });
    }

    RecyclerView mRvOrder;
    JiaYiFuWuJiLuListAdapter mBedOrderAdapter;
    /**
     * This list is handed to the adapter when it is created in initView.
     */
    List<BedOrder.DataBean.ListBean> listBeanList = new ArrayList<>();
    BedOldman.DataBean.ListBean listBean;
}
