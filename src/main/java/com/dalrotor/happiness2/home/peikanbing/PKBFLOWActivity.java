package com.dalrotor.happiness2.home.peikanbing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The worker's account flow, newest first: what each finished order brought in and each
 * withdrawal took out.
 */
public class PKBFLOWActivity extends AppCompatActivity {

    static final String TAG = "PKBFLOWActivity";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkb_list);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initData();
    }

    private void initData() {
        OkHttpUtils.post().url(HttpApi.PKB_ACCOUNT_FLOW())
                .params(MathUtil.getParams("from=app", "user_id=" + AppContext.getInstance().getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_ACCOUNT_FLOW onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_ACCOUNT_FLOW: " + jsRet);
                    if (jsRet.getInt("code") == 200) {
                        Flow flow = new Gson().fromJson(response, Flow.class);
                        findViewById(R.id.tv_empty).setVisibility(flow.data.list.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setAdapter(new FlowAdapter(flow.data.list));
                    } else {
                        AppContext.showToast(jsRet.getString("msg"));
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
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /** The answer of getAccountFlow: type 1 income, 2 withdrawal; money in yuan; add_time in seconds. */
    static class Flow {
        Data data;

        static class Data {
            List<Item> list;
        }

        static class Item {
            int type;
            String money;
            String remark;
            String add_time;
        }
    }

    static class FlowAdapter extends RecyclerView.Adapter<EvaluateViewHolder> {
        private final List<Flow.Item> list;

        FlowAdapter(List<Flow.Item> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EvaluateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_bank_liushui, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int position) {
            Flow.Item item = list.get(position);
            holder.getTvType().setText(item.remark);
            holder.getTvNum().setText((item.type == 2 ? "-" : "+") + item.money);
            holder.getTvTime().setText(MathUtil.TimeStamp2Date(item.add_time, "yyyy-MM-dd HH:mm:ss"));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
