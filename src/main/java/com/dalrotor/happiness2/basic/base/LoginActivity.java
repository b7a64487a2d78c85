/*
 * Signs a user in: on each resume it fetches a list of selectable server addresses, lets the user
 * pick one, stores it in AppContext.HOST and the PasswordRecord preferences, then checks the form
 * and posts username and password to the login endpoint. A response with code 200 is parsed into a
 * LoginUser, which is saved through AppContext and optionally remembered in PasswordRecord; the
 * activity then opens one of two home screens and finishes. The sp/editor pair opened in initData
 * is shared by the address picker and the login handler, so both rely on initData having run
 * first. Network callbacks fill cityList and urlNames and close the wait dialog.
 */
package com.dalrotor.happiness2.basic.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.ServiceSettings;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.bean.CityUrl;
import com.dalrotor.happiness2.basic.bean.LoginUser;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.TextViewClickSpan;
import com.dalrotor.happiness2.basic.utils.TextViewUtil;
import com.dalrotor.happiness2.basic.utils.onTextViewClickListener;
import com.dalrotor.happiness2.home.MainOldmanListActivity;
import com.dalrotor.happiness2.home.health.HealthDeviceActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toolbar menu clicks arrive in onMenuItemClick, because initView registers this activity as the
 * toolbar's listener.
 */
public class LoginActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.et_username)
    AppCompatEditText mEtUsername;
    @BindView(R.id.et_password)
    AppCompatEditText mEtPassword;
    @BindView(R.id.cb_rememberPassword)
    CheckBox cbRememberPassword;

    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_to_register)
    TextView mBtnToRegister;

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.bt_choose_url)
    Button btChooseUrl;

    // 请求码：初始状态
    private final int requestCode = REQUEST_CODE_INIT;
    /**
     * Value 0. It is held by the final requestCode field and returned to the caller under
     * BUNDLE_KEY_REQUEST_CODE in handleLoginSuccess.
     */
    public static final int REQUEST_CODE_INIT = 0x0;

    private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";
    /**
     * getUrl's response replaces cityList and urlNames together. Index i of urlNames is the name
     * of cityList entry i, so a position clicked in the dialog selects the matching entry.
     */
    List<CityUrl.DataBean> cityList;
    String[] urlNames;

    /**
     * Opened in initData on the PasswordRecord file. The editor saves remembered credentials and
     * the chosen host, and its commit calls write synchronously.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the address list on every resume. Until a response with code 200 arrives, the
        // picker reports that there is nothing to choose.
        getUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Binding must happen before any use of the annotated view fields below.
        ButterKnife.bind(this);
        // 初始化toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.login));
        toolbar.setOnMenuItemClickListener(this);

        // 隐私协议
        Pattern pattern = Pattern.compile(getString(R.string.privacy));
        Pattern pattern2 = Pattern.compile(getString(R.string.user));
        // Both keywords are formatted into one text so that both patterns search the same
        // SpannableString. Each pattern gets its own underlined click span with a different
        // TextViewUtil target.
        tvPrivacy.setText(getString(R.string.title_login_privacy, getString(R.string.privacy), getString(R.string.user)));
        SpannableString spannableString = new SpannableString(tvPrivacy.getText());
        TextViewUtil.setKeyworkClickable(tvPrivacy, spannableString, pattern, new TextViewClickSpan(new onTextViewClickListener() {
            @Override
            public void clickTextView() {
                TextViewUtil.goToWebViewPrivacy(LoginActivity.this);
            }

            @Override
            public void setStyle(TextPaint textPaint) {
                textPaint.setUnderlineText(true);
            }
        }));
        TextViewUtil.setKeyworkClickable(tvPrivacy, spannableString, pattern2, new TextViewClickSpan(new onTextViewClickListener() {
            @Override
            public void clickTextView() {
                TextViewUtil.goToWebViewUser(LoginActivity.this);
            }

            @Override
            public void setStyle(TextPaint textPaint) {
                textPaint.setUnderlineText(true);
            }
        }));

        btChooseUrl.setOnClickListener(view -> {
            showChooseUrlDialog();
        });

        mBtnLogin.setOnClickListener(v ->
                handleLogin()
        );
        mBtnToRegister.setOnClickListener(v -> {
            switchToRegister();
        });
    }

    @Override
    protected void initData() {
        // 记住登录信息时填充账号密码
        LoginUser loginUser = AppContext.getInstance().getLoginUser();
        // Saved LoginUser values are filled in first. The PasswordRecord values below overwrite
        // them when an account is stored there, so the preferences take precedence.
        if (loginUser != null && loginUser.isRememberMe()) {
            mEtPassword.setText(loginUser.getpwd());
            mEtUsername.setText(loginUser.getaccount());
        }

        //实例化SP
        sp = getSharedPreferences("PasswordRecord", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Only the presence of the account key decides the checkbox state. A missing password
        // falls back to an empty string.
        if (sp.getString("account", null) != null) {
            //存在账号,填充文本框
            cbRememberPassword.setChecked(true);
            mEtPassword.setText(sp.getString("password", ""));
            mEtUsername.setText(sp.getString("account", ""));

        } else {
            //不存在账号
            cbRememberPassword.setChecked(false);
        }
        // Only the chosen name is restored into the button here; this method does not read the
        // stored host value.
        if (sp.getString("host_name", null) != null) {
            btChooseUrl.setText(sp.getString("host_name", null));
        }
    }

    private void getPhonePermission() {
        // 未授权且无需向用户解释时申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 4);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults runs parallel to permissions. One toast is shown per denied entry, and none
        // when every entry is granted or both arrays are empty.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限" + permissions[i] + "申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 选择城市，设置路径
     */
    private void showChooseUrlDialog() {
        // cityList stays null until the first response with code 200, and it is empty if the
        // server returns no entries. In either case the dialog is skipped.
        if (cityList == null || cityList.size() == 0) {
            AppContext.showToast("当前没有可选路径");
            return;
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择路径");
        // which is the clicked position in urlNames, and the same index is used in cityList.
        listDialog.setItems(urlNames, (dialogInterface, which) -> {
            setCurrentUrl(cityList.get(which));
        });
        listDialog.setNegativeButton("关闭", null);
        listDialog.show();
    }

    /**
     * 设置当前路径
     */
    private void setCurrentUrl(CityUrl.DataBean dataBean) {
        btChooseUrl.setText(dataBean.getName());
        // HOST is static, so every later reader of AppContext.HOST sees the newly chosen address.
        AppContext.HOST = dataBean.getUrl();
        editor.putString("host", AppContext.HOST);
        editor.putString("host_name", dataBean.getName());
        // The saved name is what initData later restores into the button.
        editor.commit();
    }

    /**
     * 获取接口路径
     */
    private void getUrl() {
        String url = HttpApi.GET_CITY_URL();
        Map<String, String> params = MathUtil.getParams(
                "from=app"
        );
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url);
        //处理参数
        postFormBuilder.params(params);
        // The callback runs after the request completes. On error the previous cityList and
        // urlNames are kept.
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast("获取城市路径错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + json);
                    // Only code 200 replaces the list; any other code shows the server's msg and
                    // leaves the old list in place. Example: data with 3 entries yields a urlNames
                    // array of length 3, filled in list order.
                    if (json.getInt("code") == 200) {
                        Gson gson = new Gson();
                        CityUrl cityUrl = gson.fromJson(json.toString(), CityUrl.class);
                        cityList = cityUrl.getData();
                        urlNames = new String[cityList.size()];
                        DalrotorLog.log_d(TAG, "城市数量：" + cityList.size());
                        for (int i = 0; i < cityList.size(); i++) {
                            urlNames[i] = cityList.get(i).getName();
                        }
                    } else {
                        AppContext.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON ends here, with no toast.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("忘记密码");
        dialog.setMessage("如忘记密码或账号，请联系给您分配账号的服务组织机构管理员。");
        dialog.setPositiveButton("好的", null);
        dialog.show();
    }

    // 提交登陆
    private void handleLogin() {
        DalrotorLog.log_d(TAG, "handle Login");
        // The privacy checkbox gates everything below, including the map SDK privacy calls.
        if (!cbPrivacy.isChecked()) {//没有选中
            AppContext.showToast("请先同意《隐私政策和用户协议》");
            return;
        }
        // the AMap search SDK makes no GeocodeSearch or RouteSearch until told of the agreement
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        // prepareForLogin returns true when login must stop: the device is offline, the username
        // is empty or the password is empty.
        if (prepareForLogin()) {
            return;
        }
        // The values are captured into fields before sending, so handleLoginBean stores exactly
        // what was submitted even if the inputs change during the request.
        mUserName = mEtUsername.getText().toString();
        mPassword = mEtPassword.getText().toString();

        // 提交请求
        showWaitDialog(getString(R.string.login_progress));
        DalrotorLog.log_d(TAG, "handleLogin: " + HttpApi.NEW_LOGIN_URL());
        Map<String, String> params = MathUtil.getParams(
                "from=app",
                "username=" + mUserName,
                "password=" + mPassword
        );
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(HttpApi.NEW_LOGIN_URL());
        //处理参数
        postFormBuilder.params(params);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast("" + e);
                // The wait dialog opened before the request is closed on failure as well.
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // Hiding the dialog before parsing closes it on every path below.
                hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    // optInt yields 0 for a missing or non-numeric code, which falls through to
                    // the msg toast.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        try {
                            String admin_id = dataObject.optString("admin_id");
                            if (admin_id == null) {
                                dataObject.put("admin_id", "0");
                                jsonObject.put("data", dataObject);
                            }
                            String role_id = dataObject.optString("role_id");
                            if (role_id == null) {
                                dataObject.put("role_id", "0");
                                jsonObject.put("data", dataObject);
                            }
                        } catch (Exception e) {

                        }

                        try {
                            // The whole response is parsed, not just data. A parse or handling
                            // exception returns here, and no msg toast is shown.
                            LoginUser loginBean = gson.fromJson(jsonObject.toString(), LoginUser.class);
                            handleLoginBean(loginBean);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            hideWaitDialog();
                            return;
                        }
                    }
                    // This line is also reached after handleLoginBean completes normally, so the
                    // server's msg is shown on success as well as on a non-200 code.
                    String msg = jsonObject.optString("msg");
                    AppContext.showToast(msg);
                } catch (Exception e) {
                    System.out.println(e.toString());
                    hideWaitDialog();
                }
            }

        });
    }

    private String mUserName = "", mPassword = "";

    /**
     * requestCode is always REQUEST_CODE_INIT. It is returned with RESULT_OK to any caller that
     * started this screen for a result.
     */
    private void handleLoginSuccess(LoginUser loginBean) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_REQUEST_CODE, requestCode);
        setResult(Activity.RESULT_OK, intent);
        // An exact match on this service name opens MainOldmanListActivity. Any other name,
        // including null, opens MainActivity.
        if ("示范服务站点".equals(loginBean.getData().getService_name())) {
            DalrotorLog.log_d(TAG, "我进入MainOldmanListActivity");
            startActivity(new Intent(LoginActivity.this, MainOldmanListActivity.class));
        } else {
            DalrotorLog.log_d(TAG, "我进入MainActivity");
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }

        // Finishing removes the login screen so that back navigation does not return to it.
        finish();
    }

    private boolean prepareForLogin() {
        // The offline check runs first. The snackbar action opens HealthDeviceActivity without
        // signing in.
        if (!NetUtil.isNetworkConnected(this)) {

            Snackbar.make(mBtnLogin, R.string.tip_no_internet, Snackbar.LENGTH_LONG).setAction("离线测量", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this, HealthDeviceActivity.class));
                }
            }).show();
            return true;
        }
        // length counts characters, so input made only of spaces passes.
        if (mEtUsername.length() == 0) {
            mEtUsername.setError("请输入用户名");
            mEtUsername.requestFocus();
            return true;
        }
        if (mEtPassword.length() == 0) {
            mEtPassword.setError("请输入密码");
            mEtPassword.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the wait dialog if the screen leaves the foreground while a request is pending.
        hideWaitDialog();
    }

    private void handleLoginBean(LoginUser loginBean) {
        // The code is checked again on the parsed bean; onResponse calls this method only after
        // the raw code was 200.
        if (loginBean.getCode() == 200) {
            // The submitted account and password are attached to the bean before it is passed to
            // both AppContext save calls.
            loginBean.setaccount(mUserName);
            loginBean.setpwd(mPassword);
            AppContext.getInstance().saveUserInfo(loginBean);
            AppContext.getInstance().saveTimeBankUserInfo(loginBean);
            hideWaitDialog();
            System.out.println("admin_id : " + loginBean.getData().getAdmin_id());

            if (cbRememberPassword.isChecked()) {//选中
                editor.putString("account", mUserName);
                editor.putString("password", mPassword);
                editor.commit();
            } else {
                // clear removes every key in PasswordRecord, including host and host_name written
                // by setCurrentUrl, not only the credentials.
                editor.clear();
                editor.commit();
            }
            handleLoginSuccess(loginBean);
        } else {
            hideWaitDialog();
            AppContext.showToast(loginBean.getMsg());
        }
    }

    private void switchToRegister() {
        DalrotorLog.log_d(TAG, "我进入RegisterActivity");
        // Finishing after starting registration leaves this screen off the back stack.
        startActivity(new Intent(this, RegisterActivity.class));

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.question_menu, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Returns true only for the forget-password item, which marks the click as handled.
        if (id == R.id.action_forget_passwrod) {
            forgetPassword();
            return true;
        }
        return false;
    }
}
