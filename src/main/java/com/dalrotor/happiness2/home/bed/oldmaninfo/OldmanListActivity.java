package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Picks an elder (e.g. an elder's spouse): the elders bound to the worker; the one tapped is
 * answered with result code 466452 and extras "oldman_id" and "oldman_name".
 */
public class OldmanListActivity extends AppCompatActivity {

    /**
     * Callers must compare resultCode with this value, because a pick is returned under it rather
     * than under RESULT_OK.
     */
    static final int RESULT_OLDMAN = 466452;

    /**
     * The adapter is given this same list, so rows appear only once the response fills it and
     * notifies the adapter.
     */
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
                // The listener captures this row's elder, so it is set again on every bind. A tap
                // answers the caller and closes the picker.
                holder.itemView.setOnClickListener(v -> {
                    setResult(RESULT_OLDMAN, new Intent().putExtra("oldman_id", oldman.getOldman_id())
                            .putExtra("oldman_name", oldman.getName()));
                    finish();
                });
            }
        });
        // This runs once per onCreate, so a recreated activity fetches again and the list stays
        // empty until the reply comes.
        OkHttpUtils.post().url(HttpApi.BED_GET_MY_OLDMAN())
                .params(MathUtil.getParams("from=app", "user_id=" + AppContext.getInstance().getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code 200 fills the list. Any other code shows the server's "msg", and
                    // the list stays as it was.
                    if (object.getInt("code") == 200) {
                        // The page is appended, not replaced.
                        list.addAll(new Gson().fromJson(response, BedOldman.class).getData().getList());
                        rvOldman.getAdapter().notifyDataSetChanged();
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back. No result is set, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
