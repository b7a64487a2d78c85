package com.dalrotor.happiness2.profiles;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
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
 * Changes the logged-in account's password; the stored and remembered password follow.
 */
public class EditPasswordActivity extends AppCompatActivity {
    public static final String TAG = "EditPasswordActivity";

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> submit());
    }

    /**
     * Checks run in order and stop at the first failure, marking only that field.
     */
    private void submit() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            etOldPassword.setError("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            etNewPassword.setError("请输入新密码");
            return;
        }
        // Compared exactly as typed, with no trimming, so trailing spaces count.
        if (!newPassword.equals(etConfirmPassword.getText().toString())) {
            etConfirmPassword.setError("两次输入的新密码不一致");
            return;
        }
        AppContext ac = AppContext.getInstance();
        // user.user_id is read from AppContext when the user submits, not when the screen opens.
        OkHttpUtils.post().url(HttpApi.CHANGE_PWD())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "old_password=" + oldPassword,
                        "new_password=" + newPassword))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success is decided by the reply's code field, not the HTTP status;
                            // any code but 200 shows the server's msg and keeps the screen open.
                            if (json.getInt("code") != 200) {
                                AppContext.showToast(json.getString("msg"));
                                return;
                            }
                            // Only after success is the stored password updated, and before the
                            // remembered one.
                            ac.setProperty("user.pwd", newPassword);
                            SharedPreferences sp = getSharedPreferences("PasswordRecord", MODE_PRIVATE);
                            // The remembered password is overwritten only when an account is
                            // remembered; none is created here.
                            if (sp.getString("account", null) != null) {
                                // commit writes synchronously, before finish closes the screen.
                                sp.edit().putString("password", newPassword).commit();
                            }
                            AppContext.showToast("密码修改成功");
                            finish();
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
