package com.dalrotor.happiness2.home.peikanbing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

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
 * Applies for a withdrawal of the worker's income; the server says whether the balance allows it.
 */
public class WithDrawActivity extends AppCompatActivity {

    static final String TAG = "WithDrawActivity";

    EditText etMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        etMoney = findViewById(R.id.et_withdraw_money);
        findViewById(R.id.bt_withdraw).setOnClickListener(v -> withdraw());
    }

    /**
     * Only an empty field is refused here. The trimmed text is sent as typed, and the server
     * decides whether the amount is valid and covered by the balance.
     */
    private void withdraw() {
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            AppContext.showToast("请输入提现金额");
            return;
        }
        OkHttpUtils.post().url(HttpApi.PKB_WITHDRAW())
                .params(MathUtil.getParams("from=app", "user_id=" + AppContext.getInstance().getProperty("user.user_id"), "money=" + money))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_WITHDRAW onError: " + e);
                // The raw exception text is what the worker sees on a network failure.
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_WITHDRAW: " + jsRet);
                    // The message is shown on success and failure alike. It is read before "code",
                    // so a reply without "msg" never closes the screen, even with code 200.
                    AppContext.showToast(jsRet.getString("msg"));
                    if (jsRet.getInt("code") == 200) {
                        // Only code 200 closes the screen; otherwise the amount stays in the field
                        // for another try.
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be read is only printed; the worker gets no toast and
                    // stays here.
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
