/*
 * Shows a two-column grid of service statistics for the logged-in user. onCreate sets up the
 * toolbar with an up arrow and lays out the grid, then posts one request carrying the stored user
 * id. On a reply with code 200 the body is turned into nine cards, each holding a title, a count
 * and a type string. Tapping a card opens HMStatisticalListActivity with that card's type. Other
 * codes and network errors appear as a toast, and a body that is not JSON is only printed.
 */
package com.dalrotor.happiness2.home.hmstatistical;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.HMData;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务数据统计
 */
public class HMStatisticalActivity extends AppCompatActivity {

    static final String TAG = "HMStatisticalActivity";
    AppContext ac = AppContext.getInstance();
    RecyclerView rvData;

    /**
     * Backing list for the grid adapter; it is filled only in onResponse, so the grid stays empty
     * until a request succeeds.
     */
    List<HMStatisticalData> hmStatisticalDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmstatistical);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // initView runs first so rvData is already assigned when the response callback sets its
        // adapter.
        initView();
        initData();
    }

    private void initView() {
        rvData = (RecyclerView) findViewById(R.id.rv_data);
        // Two columns: the nine cards fill four full rows, and the fifth row holds one card.
        rvData.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * 获取统计数据
     */
    private void initData() {
        // The user id comes from the app-wide property store, and one reply carries the day, month
        // and overall figures that are read below.
        OkHttpUtils.post().url(HttpApi.HM_GET_SERVICER_DATA())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "HM_GET_SERVICER_DATA: " + e.toString());
                ac.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "HM_GET_SERVICER_DATA: " + jsonObject.toString());
                    // optInt returns 0 when code is missing, so such a reply falls into the msg
                    // toast branch.
                    if (jsonObject.optInt("code") == 200) {
                        // The parsed object is serialised back to a string so Gson can map it onto
                        // HMData.
                        HMData data = new Gson().fromJson(jsonObject.toString(), HMData.class);
                        //渲染数据
                        HMData.DataBean dataBean = data.getData();
                        // The third argument is the type later sent to the list screen: "1" for
                        // the three day figures, "2" for the three month figures and an empty
                        // string for the three totals.
                        hmStatisticalDataList.add(new HMStatisticalData("当日服务次数", dataBean.getOrder_day_count(), "1"));
                        hmStatisticalDataList.add(new HMStatisticalData("当日服务老人数", dataBean.getOldman_day_count(), "1"));
                        hmStatisticalDataList.add(new HMStatisticalData("当日服务时长(小时)", dataBean.getSum_service_day_time(), "1"));
                        hmStatisticalDataList.add(new HMStatisticalData("本月服务次数", dataBean.getOrder_month_count(), "2"));
                        hmStatisticalDataList.add(new HMStatisticalData("本月服务人数", dataBean.getOldman_month_count(), "2"));
                        hmStatisticalDataList.add(new HMStatisticalData("本月服务时长(小时)", dataBean.getSum_service_month_time(), "2"));
                        hmStatisticalDataList.add(new HMStatisticalData("总服务次数", dataBean.getOrder_count(), ""));
                        hmStatisticalDataList.add(new HMStatisticalData("总服务人数", dataBean.getOldman_count(), ""));
                        hmStatisticalDataList.add(new HMStatisticalData("总服务时长(小时)", dataBean.getSum_service_time(), ""));

                        // The adapter is created only here, after all nine entries are in the
                        // list.
                        rvData.setAdapter(new CommonAdapter<HMStatisticalData>(HMStatisticalActivity.this, R.layout.item_hm_data, hmStatisticalDataList) {
                            @Override
                            protected void convert(ViewHolder holder, HMStatisticalData listBean, int position) {
                                holder.setText(R.id.tv_title, listBean.getTitle());
                                // Appending an empty string turns the number into text before it
                                // reaches setText.
                                holder.setText(R.id.tv_number, listBean.getNumber() + "");
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For example, tapping the monthly service count card
                                        // passes "2" to the list screen.
                                        getDataList(listBean.getType());
                                    }
                                });
                            }
                        });
                    } else {
                        ac.showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转数据列表
     *
     * @param type 统计类型
     */
    private void getDataList(String type) {
        // The type travels as the "type" string extra, which HMStatisticalListActivity reads in
        // its onCreate.
        Intent intent = new Intent(HMStatisticalActivity.this, HMStatisticalListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as back, and the super result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
