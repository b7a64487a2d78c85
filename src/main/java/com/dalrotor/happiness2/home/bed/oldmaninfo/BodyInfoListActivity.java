package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * An elder's physical examinations (extra "oldman"), newest as the server sends them; a row opens
 * the exam (BodyInforActivity), 新增 records a new one.
 */
public class BodyInfoListActivity extends AppCompatActivity {

    private final List<JSONObject> list = new ArrayList<>();
    private BedOldman.DataBean.ListBean oldman;
    private RecyclerView rvBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_oldman_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oldman = (BedOldman.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        rvBody = findViewById(R.id.rv_oldman);
        rvBody.setLayoutManager(new LinearLayoutManager(this));
        rvBody.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvBody.setAdapter(new CommonAdapter<JSONObject>(this, R.layout.item_bed_oldman, list) {
            @Override
            protected void convert(ViewHolder holder, JSONObject exam, int position) {
                holder.setText(R.id.tv_name, "体检日期：" + exam.optString("check_date"));
                holder.setText(R.id.tv_address, "责任医生：" + exam.optString("doctor"));
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(BodyInfoListActivity.this,
                        BodyInforActivity.class).putExtra("oldman", oldman).putExtra("id", exam.optString("id"))));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkHttpUtils.post().url(HttpApi.GET_BODY_INFO_LIST())
                .params(MathUtil.getParams("from=app", "oldman_id=" + oldman.getOldman_id(),
                        "user_id=" + AppContext.getInstance().getProperty("user.user_id")))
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
                    JSONArray rows = object.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < rows.length(); i++) {
                        list.add(rows.getJSONObject(i));
                    }
                    if (list.isEmpty()) {
                        AppContext.showToast("暂无体检表");
                    }
                    rvBody.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_add, 0, "新增").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_add) {
            startActivity(new Intent(this, BodyInforActivity.class).putExtra("oldman", oldman));
        }
        return super.onOptionsItemSelected(item);
    }
}
