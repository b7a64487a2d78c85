package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * Binds an elder to the family doctor: the home-bed elders of the service, a page at a time
 * (上一页 / 下一页); a tapped elder is signed to the worker after a confirmation.
 */
public class BangDingOlderActivity extends AppCompatActivity {

    RecyclerView mRvOldman;
    TextView tvCurrentPage;

    private final AppContext ac = AppContext.getInstance();
    private final List<BedOldman.DataBean.ListBean> list = new ArrayList<>();
    private int page = 1;
    private int allPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bang_ding_older);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRvOldman.setLayoutManager(new LinearLayoutManager(this));
        mRvOldman.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvOldman.setAdapter(new CommonAdapter<BedOldman.DataBean.ListBean>(this, R.layout.item_bed_oldman, list) {
            @Override
            protected void convert(ViewHolder holder, BedOldman.DataBean.ListBean oldman, int position) {
                holder.setText(R.id.tv_name, oldman.getName());
                holder.setText(R.id.tv_address, oldman.getAddress());
                holder.itemView.setOnClickListener(v -> bind(oldman));
            }
        });
        getPage();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.bt_last_page) {
            if (page > 1) {
                page--;
                getPage();
            } else {
                AppContext.showToast("已经是第一页");
            }
        } else if (id == R.id.bt_next_page) {
            if (page < allPage) {
                page++;
                getPage();
            } else {
                AppContext.showToast("已经是最后一页");
            }
        }
    }

    private void getPage() {
        OkHttpUtils.post().url(HttpApi.BED_OLDMAN_APPLY_STATUS())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id"), "page=" + page, "limit=10"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") != 200) {
                        AppContext.showToast(object.getString("msg"));
                        return;
                    }
                    allPage = Math.max(1, object.getJSONObject("data").optInt("allPage", 1));
                    list.clear();
                    list.addAll(new Gson().fromJson(response, BedOldman.class).getData().getList());
                    mRvOldman.getAdapter().notifyDataSetChanged();
                    tvCurrentPage.setText(page + "/" + allPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bind(BedOldman.DataBean.ListBean oldman) {
        new AlertDialog.Builder(this).setTitle("绑定老人").setMessage("确定绑定" + oldman.getName() + "吗？")
                .setPositiveButton("绑定", (d, w) -> OkHttpUtils.post().url(HttpApi.BED_SIGN())
                        .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                                "service_id=" + ac.getProperty("user.service_id"), "oldman_id=" + oldman.getOldman_id()))
                        .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppContext.showToast("网络错误:" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    AppContext.showToast(new JSONObject(response).getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }))
                .setNegativeButton("取消", null).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
