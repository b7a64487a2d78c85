package com.dalrotor.happiness2.home.shopping;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase made on an elder's behalf (extra id): the elder, the goods, the price and when
 * they are wanted. While it is being bought (status 0) it can be finished or cancelled.
 */
public class ProductDetailActivity extends AppCompatActivity {

    private static final String TAG = "ProductDetailActivity";

    private final AppContext ac = AppContext.getInstance();
    /**
     * The purchase id from extra "id"; the same id is sent by the load, finish and cancel
     * requests.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        id = getIntent().getStringExtra("id");
        // Both buttons go through confirm and send with the same parameters; only the question and
        // the endpoint differ.
        findViewById(R.id.bt_overProduct).setOnClickListener(v -> confirm("确定已完成代购？", HttpApi.PROCUREMENT_FINISH()));
        findViewById(R.id.bt_cancelProduct).setOnClickListener(v -> confirm("确定取消代购？", HttpApi.PROCUREMENT_CANCEL()));
        // Loaded once. After finishing or cancelling, the screen closes instead of reloading.
        load();
    }

    private void load() {
        OkHttpUtils.post().url(HttpApi.GET_PRODUCT_ONE_DETAIL_INFO())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "id=" + id))
                .build().execute(new StringCallback() {
            // Inside this callback and the one in send, id is the callback's request number, not
            // the purchase id field.
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    JSONObject p = json.getJSONObject("data");
                    text(R.id.tv_oldman_name, p.optString("name"));
                    text(R.id.tv_address, p.optString("address"));
                    text(R.id.tv_product_name, p.optString("pro_name"));
                    text(R.id.tv_product_price, p.optString("pro_price") + "元");
                    text(R.id.tv_product_time, MathUtil.TimeStamp2Date(p.optString("pro_expect_time"), "yyyy-MM-dd"));
                    text(R.id.tv_note, p.optString("note"));
                    // optInt gives 0 when pro_status is missing or not a number, which reads as
                    // 代购中 and shows the buttons. 1 is finished; every other value shows as
                    // cancelled.
                    int status = p.optInt("pro_status");
                    text(R.id.tv_productStatus, status == 0 ? "代购中" : status == 1 ? "已完成" : "已取消");
                    // The finish and cancel buttons appear only while status is 0.
                    findViewById(R.id.ll_buttons).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_PRODUCT_ONE_DETAIL_INFO: " + e);
                }
            }
        });
    }

    private void text(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /**
     * Nothing is sent until "确定" is pressed; "取消" just closes the dialog.
     */
    private void confirm(String question, String url) {
        new AlertDialog.Builder(this).setTitle(question)
                .setPositiveButton("确定", (dialog, which) -> send(url))
                .setNegativeButton("取消", null)
                .show();
    }

    private void send(String url) {
        OkHttpUtils.post().url(url)
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "id=" + id))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The message shows either way; only code 200 closes the screen.
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, url + ": " + e);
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
