package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.bed.health.HealthDocActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The elders bound to the worker (family doctor). A row opens, as chosen, the elder's profile
 * (InfoHomeTwoActivity) or health-check documents (HealthDocActivity).
 */
public class AllOldmanListActivity extends AppCompatActivity {

    private final AppContext ac = AppContext.getInstance();
    private final List<BedOldman.DataBean.ListBean> list = new ArrayList<>();
    private RecyclerView rvOldman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_oldman_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvOldman = findViewById(R.id.rv_oldman);
        rvOldman.setLayoutManager(new LinearLayoutManager(this));
        rvOldman.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvOldman.setAdapter(new CommonAdapter<BedOldman.DataBean.ListBean>(this, R.layout.item_bed_oldman, list) {
            @Override
            protected void convert(ViewHolder holder, BedOldman.DataBean.ListBean oldman, int position) {
                holder.setText(R.id.tv_name, oldman.getName());
                holder.setText(R.id.tv_address, oldman.getAddress());
                Glide.with(AllOldmanListActivity.this).load(AppContext.HOST + oldman.getPhoto_path())
                        .placeholder(R.drawable.ic_person_black).into((android.widget.ImageView) holder.getView(R.id.iv_avatar));
                holder.itemView.setOnClickListener(v -> open(oldman));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    /** The elder's profile or health-check documents, as the worker chooses. */
    private void open(BedOldman.DataBean.ListBean oldman) {
        new AlertDialog.Builder(this).setTitle(oldman.getName())
                .setItems(new String[]{"居家老人信息管理", "健康体检单"}, (d, which) -> {
                    if (which == 0) {
                        startActivity(new Intent(this, InfoHomeTwoActivity.class).putExtra("oldman", oldman));
                    } else {
                        startActivity(new Intent(this, HealthDocActivity.class).putExtra("data", oldman));
                    }
                }).show();
    }

    private void getList() {
        OkHttpUtils.post().url(HttpApi.BED_GET_MY_OLDMAN())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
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
                    list.clear();
                    list.addAll(new Gson().fromJson(response, BedOldman.class).getData().getList());
                    if (list.isEmpty()) {
                        AppContext.showToast("暂无老人");
                    }
                    rvOldman.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
