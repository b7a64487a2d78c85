package com.dalrotor.happiness2.home.peikanbing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a taken order (extra "order_id") to another worker: find the worker by name or phone, pick
 * them, confirm. The order then waits for that worker to take it.
 */
public class ZhuanDanActivity extends AppCompatActivity {

    static final String TAG = "ZhuanDanActivity";

    AppContext ac = AppContext.getInstance();
    EditText etKeyword;
    ListView lvUsers;
    /**
     * These two lists are parallel: index i in both is the same worker. The list view shows
     * userNames, so a row position indexes userIds too. Fill and clear them together.
     */
    final List<String> userIds = new ArrayList<>();
    final List<String> userNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_dan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        etKeyword = findViewById(R.id.et_zhuandan_keyword);
        lvUsers = findViewById(R.id.lv_zhuandan_users);
        findViewById(R.id.bt_zhuandan_search).setOnClickListener(v -> searchUser());
        lvUsers.setOnItemClickListener((parent, view, position, id) -> confirm(position));
    }

    private void searchUser() {
        String keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            AppContext.showToast("请输入姓名或手机号");
            return;
        }
        OkHttpUtils.post().url(HttpApi.PKB_SEARCH_USER())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "keyword=" + keyword))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_SEARCH_USER onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_SEARCH_USER: " + jsRet);
                    // On a non-200 reply or a network error the lists are left as they were, so
                    // the previous results stay on screen and can still be picked.
                    if (jsRet.getInt("code") != 200) {
                        AppContext.showToast(jsRet.getString("msg"));
                        return;
                    }
                    JSONArray list = jsRet.getJSONObject("data").getJSONArray("list");
                    userIds.clear();
                    userNames.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject user = list.getJSONObject(i);
                        userIds.add(user.getString("user_id"));
                        userNames.add(user.getString("name") + " " + user.getString("phone"));
                    }
                    // An empty result still resets the adapter below, so the old results disappear
                    // along with the toast.
                    if (userIds.isEmpty()) {
                        AppContext.showToast("没有找到接单人");
                    }
                    // A new adapter is built on every successful search, over the same userNames
                    // list.
                    lvUsers.setAdapter(new ArrayAdapter<>(ZhuanDanActivity.this, android.R.layout.simple_list_item_1, userNames));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The position is a row of the list, which equals the index into both lists.
     */
    private void confirm(int position) {
        new AlertDialog.Builder(this)
                .setTitle("转单")
                .setMessage("确定将订单转给 " + userNames.get(position) + "？")
                .setPositiveButton("确定", (dialog, which) -> changeOrderUser(userIds.get(position)))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The order comes from the launching intent's "order_id"; a missing extra is sent as the text
     * "null". The logged-in worker is sent as the one handing the order over.
     */
    private void changeOrderUser(String toUserId) {
        OkHttpUtils.post().url(HttpApi.PKB_CHAGNE_ORDER_TO_OTHER_USER())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "order_id=" + getIntent().getStringExtra("order_id"),
                        "change_user_id=" + toUserId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_CHAGNE_ORDER_TO_OTHER_USER onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_CHAGNE_ORDER_TO_OTHER_USER: " + jsRet);
                    // The message shows either way; only code 200 closes the screen.
                    AppContext.showToast(jsRet.getString("msg"));
                    if (jsRet.getInt("code") == 200) {
                        finish();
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
