package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.TimeBankServiceLiuShui;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ledger of one service of the time-bank account (extra service_id): the hours earned and
 * paid for it, newest first.
 */
public class TimeBankServiceLiuShuiActivity extends AppCompatActivity {

    /**
     * Tag for this screen's log lines.
     */
    private static final String TAG = "TimeBankServiceLiuShui";

    RecyclerView mRvLiushui;

    private final AppContext ac = AppContext.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_bank_liushui);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The layout manager is set before the request, so the adapter set later in the callback
        // can lay out at once.
        mRvLiushui.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    /**
     * Asks for one service's ledger: the user kept under "timebank.user_id" and the extra
     * service_id. Without the extra, string concatenation sends "service_id=null".
     */
    private void initData() {
        OkHttpUtils.post().url(HttpApi.TB_GET_SERVICE_LIUSHUI())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("timebank.user_id"),
                        "service_id=" + getIntent().getStringExtra("service_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged, so the list stays empty and the user sees no
                // message.
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code 200 fills the list; any other code shows its msg.
                    if (json.getInt("code") == 200) {
                        TimeBankServiceLiuShui liuShui = new Gson().fromJson(response, TimeBankServiceLiuShui.class);
                        mRvLiushui.setAdapter(new TimeBankServiceLiuShuiAdapter(liuShui.getData().getList()));
                    } else {
                        AppContext.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks code or msg, is only logged and the list
                    // stays empty.
                    DalrotorLog.log_d(TAG, "TB_GET_SERVICE_LIUSHUI: " + e);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back, and the item is still passed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
