/*
 * Shows one page at a time of service records for the statistic type passed in the "type" extra.
 * onCreate reads the type, wires the previous and next buttons, then loads page 1. Each button
 * press changes page and repeats the same request with user id, type and page. A code 200 reply
 * updates the total page count and the page label. When the page has rows, it also replaces the
 * list adapter with one that shows service name, elder name and first thumbnail. page and allPage
 * are the state both buttons check before any request.
 */
package com.dalrotor.happiness2.home.hmstatistical;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.bed.HMDataList;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务数据列表
 */
public class HMStatisticalListActivity extends AppCompatActivity {

    static final String TAG = "HMStatisticalListActivity";
    AppContext ac = AppContext.getInstance();
    /**
     * These four fields are filled by ButterKnife.bind in onCreate, before initView uses them.
     */
    @BindView(R.id.bt_last_page)
    Button btLastPage;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.bt_next_page)
    Button btNextPage;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    //分页
    int allPage, page = 1;
    /**
     * Replaced in onCreate by the "type" extra, which is "1", "2" or an empty string when opened
     * from HMStatisticalActivity.
     */
    String type = "";       //类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmstatistical_list);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        type = getIntent().getStringExtra("type");

        initView();
        initData();
    }

    private void initView() {
        rvData.setLayoutManager(new LinearLayoutManager(this));

        btLastPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page never drops below 1; on the first page a press only shows a toast.
                if (page > 1) {
                    page--;
                    initData();
                } else {
                    ac.showToast("已是第一页");
                }
            }
        });

        btNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allPage is 0 until the first reply arrives, so next only shows a toast until
                // then; with allPage 3 and page 3 it also only shows a toast.
                if (page < allPage) {
                    page++;
                    initData();
                } else {
                    ac.showToast("已是最后一页");
                }
            }
        });
    }

    /**
     * 获取数据列表
     */
    private void initData() {
        // Each call sends the current page and type, and the reply sets allPage and the page
        // label.
        OkHttpUtils.post().url(HttpApi.HM_GET_SERVICER_DATA_LIST())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "type=" + type, "page=" + page))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "HM_GET_SERVICER_DATA_LIST: " + e.toString());
                ac.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "HM_GET_SERVICER_DATA_LIST: " + jsonObject.toString());
                    if (jsonObject.optInt("code") == 200) {
                        HMDataList hmDataList = new Gson().fromJson(jsonObject.toString(), HMDataList.class);
                        // Updated on every successful reply, so the next button always checks the
                        // latest total.
                        allPage = hmDataList.getData().getAllPage();     //总页
                        // The label shows the page number from the reply, not the local page
                        // field.
                        tvCurrentPage.setText("当前第" + hmDataList.getData().getPage() + "页");       //当前页码
                        // An empty page leaves the current adapter and its rows in place.
                        if (hmDataList.getData().getList().size() > 0) {
                            rvData.setAdapter(new CommonAdapter<HMDataList.DataBean.ListBean>(HMStatisticalListActivity.this, R.layout.item_qr_service, hmDataList.getData().getList()) {
                                @Override
                                protected void convert(ViewHolder holder, final HMDataList.DataBean.ListBean listBean, int position) {

                                    // The shared row layout has a cancel button that this screen
                                    // hides.
                                    holder.setVisible(R.id.bt_cancel_service, false);
                                    holder.setText(R.id.tv_service_name, listBean.getService_item_name());
                                    holder.setText(R.id.tv_oldman_name, listBean.getOldman_name());
                                    // Only the first thumbnail is loaded, with its relative path
                                    // prefixed by AppContext.HOST; rows with no thumbnail load
                                    // nothing.
                                    if (listBean.getThumb_path().size() > 0) {
                                        Glide.with(HMStatisticalListActivity.this).load(AppContext.HOST + listBean.getThumb_path().get(0)).into((ImageView) holder.getView(R.id.iv_service_pic));
                                    }
                                }
                            });
                        }
                    } else {
                        ac.showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts as back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
