package com.dalrotor.happiness2.home.peikanbing;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The worker's notices (system and personal); a notice's delete button takes it off the list.
 */
public class PKBNoticeListActivity extends AppCompatActivity {

    static final String TAG = "PKBNoticeListActivity";

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkb_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        OkHttpUtils.post().url(HttpApi.PKB_GET_NOTICE_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + AppContext.getInstance().getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_GET_NOTICE_LIST onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_GET_NOTICE_LIST: " + jsRet);
                    if (jsRet.getInt("code") == 200) {
                        Message message = new Gson().fromJson(response, Message.class);
                        boolean none = message.getData().getList() == null || message.getData().getList().isEmpty();
                        findViewById(R.id.tv_empty).setVisibility(none ? View.VISIBLE : View.GONE);
                        if (!none) {
                            recyclerView.setAdapter(new MessageAdapter(message.getData().getList()));
                        }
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
}
