package com.dalrotor.happiness2.home.services;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * The details of the elder an order is for (extra "oldman_id"), from GOV_GET_OLDMAN_DETAILS.
 */
public class ElderlyDetailsActivity extends AppCompatActivity {

    static final String TAG = "ElderlyDetailsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elderly_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loaded once in onCreate and never refreshed. A missing "oldman_id" extra is sent as the
        // text "null".
        OkHttpUtils.post().url(HttpApi.GOV_GET_OLDMAN_DETAILS())
                .params(MathUtil.getParams("from=app", "oldman_id=" + getIntent().getStringExtra("oldman_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GOV_GET_OLDMAN_DETAILS onResponse: " + jsonObject);
                    if (jsonObject.getInt("code") != 200) {
                        AppContext.showToast(jsonObject.getString("msg"));
                        return;
                    }
                    // A reply without "data" throws here and leaves every label as the layout sets
                    // it. Missing fields inside "data" show as an empty value after their label.
                    JSONObject data = jsonObject.getJSONObject("data");
                    show(R.id.tv_name, "姓名：", data.optString("name"));
                    // Only "1" counts as male; anything else, a missing value included, shows
                    // female.
                    show(R.id.tv_sex, "性别：", "1".equals(data.optString("sex")) ? "男" : "女");
                    show(R.id.tv_age, "年龄：", data.optString("age"));
                    show(R.id.tv_id_card, "身份证号：", data.optString("id_card"));
                    show(R.id.tv_phone, "电话：", data.optString("phone"));
                    show(R.id.tv_address, "住址：", data.optString("now_address"));
                    show(R.id.tv_category, "老人类别：", data.optString("oldman_category_name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes label and value into one TextView, e.g. "年龄：" and "80" give "年龄：80".
     */
    private void show(int id, String title, String value) {
        ((TextView) findViewById(id)).setText(title + value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
