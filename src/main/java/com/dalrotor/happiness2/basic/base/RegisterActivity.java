/*
 * Runs the sign-up screen for the app's server. onResume fetches a list of city endpoints into
 * cityList and urlNames. Picking one in a dialog sets AppContext.HOST, saves it in the
 * "PasswordRecord" preferences and then requests the service organisations into serviceOrgList and
 * serviceOrgNames. Picking an organisation sets mServiceId. The register button checks the privacy
 * box, validates and copies the form through prepareForRegister, and posts the fields. A reply
 * with code 200 opens a dialog that cannot be cancelled and leads to LoginActivity. The
 * organisation list stays empty until a city has been chosen.
 */
package com.dalrotor.happiness2.basic.base;

import android.Manifest;
import android.content.DialogInterface;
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

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.bean.CityUrl;
import com.dalrotor.happiness2.basic.bean.LoginUser;
import com.dalrotor.happiness2.basic.bean.ServiceOrg;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.TextViewClickSpan;
import com.dalrotor.happiness2.basic.utils.TextViewUtil;
import com.dalrotor.happiness2.basic.utils.onTextViewClickListener;
import com.dalrotor.happiness2.home.health.HealthDeviceActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * requestCode never changes from REQUEST_CODE_INIT (0). On success that value is put into the
     * result intent under BUNDLE_KEY_REQUEST_CODE.
     */
    public static final int REQUEST_CODE_INIT = 0;
    private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";
    private final int requestCode = REQUEST_CODE_INIT;
    /**
     * ButterKnife fills these views from act_register in initView. Each id must exist in the
     * layout with the declared type, or binding throws.
     */
    @BindView(R.id.et_name)
    AppCompatEditText mEtName;
    @BindView(R.id.et_username)
    AppCompatEditText mEtUsername;
    @BindView(R.id.et_password)
    AppCompatEditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    AppCompatEditText mEtConfirmPassword;

    @BindView(R.id.bt_choose_service_org)
    Button mBtChooseServiceOrg;
    @BindView(R.id.et_phone)
    AppCompatEditText mEtPhone;
    @BindView(R.id.et_id_card)
    AppCompatEditText mEtIdCard;

    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.btn_to_login)
    Button mBtnToLogin;

    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.bt_choose_url)
    Button btChooseUrl;
    /**
     * getUrl fills both fields from the same response, so urlNames[i] is the name of
     * cityList.get(i). The dialog's which index therefore selects the matching bean. Both stay
     * null until the first successful response.
     */
    List<CityUrl.DataBean> cityList;
    String[] urlNames;

    /**
     * prepareForRegister refreshes these from the form just before each submit. mServiceId is set
     * only by setServiceOrg, so it stays "" and is sent empty when no organisation was picked.
     */
    private String mName = "";
    private String mUserName = "";
    private String mPassword = "";
    private String mServiceId = "";
    private String mPhone = "";
    private String mIdCard = "";

    private String mConfirmPassword = "";

    /**
     * Both are opened in initData. setCurrentUrl writes through editor, so initData must have run
     * before a city is chosen.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * getUrl runs on every return to the foreground, so the city list is replaced each time. Until
     * the first reply arrives, the city dialog shows its empty toast.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    protected void initView() {
        // The binding must happen first, because every bound field below is null until it does.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.register);

        toolbar.setOnMenuItemClickListener(this);

        /**隐私政策*/
        //加载文本
        Pattern pattern = Pattern.compile(getString(R.string.privacy));
        // Both patterns are built from the same resource strings that are placed into the sentence
        // below. Each match in the formatted text becomes a clickable, underlined keyword.
        Pattern userpattern = Pattern.compile(getString(R.string.user));
        // The text is set before the SpannableString is built, because the spannable takes the
        // text tvPrivacy holds at that moment.
        tvPrivacy.setText(getString(R.string.title_register_privacy,
                getString(R.string.privacy), getString(R.string.user)));
        //文本点击事件
        SpannableString spannable = new SpannableString(tvPrivacy.getText());
        // Both calls receive the same spannable. The privacy keyword opens the privacy web page,
        // and the user keyword opens the user agreement page.
        TextViewUtil.setKeyworkClickable(tvPrivacy, spannable, pattern,
                new TextViewClickSpan(new onTextViewClickListener() {
                    @Override
                    public void clickTextView() {
                        TextViewUtil.goToWebViewPrivacy(RegisterActivity.this);
                    }

                    @Override
                    public void setStyle(TextPaint textPaint) {
                        textPaint.setUnderlineText(true);
                    }
                }));
        TextViewUtil.setKeyworkClickable(tvPrivacy, spannable, userpattern,
                new TextViewClickSpan(new onTextViewClickListener() {
                    @Override
                    public void clickTextView() {
                        TextViewUtil.goToWebViewUser(RegisterActivity.this);
                    }

                    @Override
                    public void setStyle(TextPaint textPaint) {
                        textPaint.setUnderlineText(true);
                    }
                }));

        /**按钮点击事件*/
        btChooseUrl.setOnClickListener(view -> showChooseUrlDialog());
        // The register and login buttons are wired alongside the two chooser buttons. Each lambda
        // only calls the matching private method.
        mBtnRegister.setOnClickListener(view -> handleRegister());
        mBtnToLogin.setOnClickListener(view -> switchToLogin());
        mBtChooseServiceOrg.setOnClickListener(view -> showChooseServiceOrgDialog());
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void initData() {
        // host_name is written by setCurrentUrl, so the button shows the city picked in an earlier
        // session. When nothing is saved, the button keeps its layout text.
        sp = getSharedPreferences("PasswordRecord", MODE_PRIVATE);
        editor = sp.edit();

        String host_name = sp.getString("host_name", null);
        if (host_name != null) {
            btChooseUrl.setText(sp.getString("host_name", null));
        }
    }

    private void getPhonePermission() {
        if ((ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED)
                && (!ActivityCompat.shouldShowRequestPermissionRationale(RegisterActivity.this,
                Manifest.permission.CALL_PHONE))) {
            ActivityCompat.requestPermissions(RegisterActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, 4);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays. Each entry that was not granted gets
        // its own toast naming that permission.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限" + permissions[i] + "申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 弹出城市选择对话框
     */
    private void showChooseUrlDialog() {
        // cityList is null before getUrl succeeds and empty if the server returned no cities.
        // Either way no dialog opens.
        if (cityList == null || cityList.size() == 0) {
            AppContext.showToast("当前没有可选路径");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
        builder.setTitle("请选择路径");
        builder.setItems(urlNames, (dialog, which) -> {
            setCurrentUrl(cityList.get(which));
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * 保存所选城市路径并重新获取服务组织
     */
    private void setCurrentUrl(CityUrl.DataBean urlBean) {
        // The label, the shared HOST and both preference keys are updated before getServiceOrg is
        // called. commit writes synchronously, so the saved choice stays even if the organisation
        // request fails.
        btChooseUrl.setText(urlBean.getName());
        AppContext.HOST = urlBean.getUrl();

        editor.putString("host", AppContext.HOST);
        editor.putString("host_name", urlBean.getName());
        editor.commit();

        getServiceOrg();

    }


    //获取城市路径
    private void getUrl() {
        // Posts from=app. Code 200 is parsed with Gson into CityUrl and refills the parallel
        // arrays. Any other code toasts the server's msg. A reply that is not JSON only prints a
        // stack trace and leaves the old lists in place. Network errors are logged and shown as a
        // toast.
        OkHttpUtils.post()
                .url(HttpApi.GET_CITY_URL())
                .params(MathUtil.getParams("from=app"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast("获取城市路径错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + responseObject);
                            int code = responseObject.getInt("code");
                            if (code == 200) {
                                // The parsed object is turned back into a string so Gson can map
                                // the whole reply onto CityUrl.
                                CityUrl cityUrl = new Gson().fromJson(responseObject.toString(), CityUrl.class);
                                cityList = cityUrl.getData();
                                // The array is sized to the list, so a reply with 3 cities gives
                                // urlNames[0..2] in the same order as cityList.
                                urlNames = new String[cityList.size()];
                                DalrotorLog.log_d(TAG, "城市数量：" + cityList.size());
                                for (int i = 0; i < cityList.size(); i++) {
                                    urlNames[i] = cityList.get(i).getName();
                                }

                            } else {
                                AppContext.showToast(responseObject.getString("msg"));
                            }

                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });

    }

    /**
     * getServiceOrg fills both fields with the same index pairing as cityList and urlNames. They
     * stay null until a city is chosen and its request succeeds.
     */
    List<ServiceOrg.DataBean.ListBean> serviceOrgList;
    String[] serviceOrgNames;

    /**
     * 弹出服务组织选择对话框
     */
    private void showChooseServiceOrgDialog() {
        if (serviceOrgList == null || serviceOrgList.size() == 0) {
            AppContext.showToast("当前没有可选服务组织");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
        builder.setTitle("请选择服务组织");
        // which indexes serviceOrgList directly, because serviceOrgNames was built from it in
        // order.
        builder.setItems(serviceOrgNames, (dialog, which) -> {
            setServiceOrg(serviceOrgList.get(which));
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    private void setServiceOrg(ServiceOrg.DataBean.ListBean serviceBean) {
        // The name is only shown on the button. The id is what handleRegister sends as service_id.
        mBtChooseServiceOrg.setText(serviceBean.getService_name());
        mServiceId = serviceBean.getService_id();
    }

    //获取服务机构
    private void getServiceOrg() {
        // Follows the same pattern as getUrl. On code 200 the organisations come from data.list of
        // the parsed ServiceOrg, and other codes toast msg.
        OkHttpUtils.post()
                .url(HttpApi.GET_SERVICE_ORG())
                .params(MathUtil.getParams("from=app"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GET_SERVICE_ORG onError: " + e);
                        AppContext.showToast("获取服务组织错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_SERVICE_ORG onResponse: " + responseObject);
                            int code = responseObject.getInt("code");
                            if (code == 200) {
                                ServiceOrg serviceOrg = new Gson().fromJson(responseObject.toString(), ServiceOrg.class);
                                serviceOrgList = serviceOrg.getData().getList();
                                serviceOrgNames = new String[serviceOrgList.size()];
                                DalrotorLog.log_d(TAG, "服务组织数量：" + serviceOrgList.size());
                                for (int i = 0; i < serviceOrgList.size(); i++) {
                                    serviceOrgNames[i] = serviceOrgList.get(i).getService_name();
                                }

                            } else {
                                AppContext.showToast(responseObject.getString("msg"));
                            }

                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Runs its steps in order: privacy check, then prepareForRegister (true means stop), then the
     * wait dialog, then the request. The dialog is shown only after every early return, so a
     * failed check never leaves a spinner up.
     */
    private void handleRegister() {
        DalrotorLog.log_d(TAG, "handle Register");
        if (!cbPrivacy.isChecked()) {
            AppContext.showToast("请先同意《隐私政策和用户协议》");
            return;
        }

        if (prepareForRegister()) {
            return;
        }
        showWaitDialog(getString(R.string.register_progress));

        DalrotorLog.log_d(TAG, "handleRegister: " + HttpApi.NEW_LOGIN_URL());
        // Each "key=value" string carries a field just refreshed by prepareForRegister. For
        // example, username "li" becomes user_name=li.
        Map<String, String> params = MathUtil.getParams("from=app",
                "user_name=" + mUserName,
                "name=" + mName,
                "password=" + mPassword,
                "service_id=" + mServiceId,
                "phone=" + mPhone,
                "id_card=" + mIdCard
        );

        OkHttpUtils.post()
                .url(HttpApi.REGISTER_URL())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The wait dialog is hidden on both paths, so a network failure also
                        // releases the screen.
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast("" + e);
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideWaitDialog();
                        // Only code 200 is a submitted registration; any other code shows the server's msg.
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            if (responseObject.getInt("code") == 200) {
                                // The LoginUser argument is passed as null, and
                                // handleRegisterSuccess does not read it.
                                handleRegisterSuccess(null);
                            } else {
                                AppContext.showToast(responseObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // This catches a reply that is not JSON or lacks code or msg. It only
                            // prints the error, and the dialog is already hidden.
                            System.out.println(e.toString());
                            hideWaitDialog();
                        }
                    }
                });

    }

    private void handleRegisterSuccess(LoginUser loginUser) {
        hideWaitDialog();

        // The dialog title tells the user the registration was submitted and now waits for
        // approval by the organisation's administrator.
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
        builder.setTitle("已提交注册，等待对应服务组织管理员审核中");

        builder.setPositiveButton("前往登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // RESULT_OK is set before finish, so an activity that started this one for a
                // result receives it together with request code 0.
                Intent intent = new Intent();
                intent.putExtra(BUNDLE_KEY_REQUEST_CODE, requestCode);
                setResult(RESULT_OK, intent);
                DalrotorLog.log_d(TAG, "我进入LoginActivity");
                Intent intent2 = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent2);
                finish();
            }
        });

        // Back and outside taps cannot dismiss the dialog, so the only way out is the positive
        // button that opens login.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 注册账号前的准备工作
     */
    private boolean prepareForRegister() {
        // Snackbar.make needs a view, so it is anchored to the register button; the offline
        // action opens HealthDeviceActivity without leaving this
        // screen.
        if (!NetUtil.isNetworkConnected(RegisterActivity.this)) {
            Snackbar.make(mBtnRegister, R.string.tip_no_internet, Snackbar.LENGTH_LONG)
                    .setAction("离线测量", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RegisterActivity.this, HealthDeviceActivity.class);
                            startActivity(intent);
                        }
                    }).show();
            return true;
        }

        // Only username, password and confirmation are required, checked in that order. The first
        // empty one gets an error and focus, and true is returned. Name, phone and ID card may
        // stay empty. For example, username "li" with an empty password marks the password field.
        if (mEtUsername.length() == 0) {
            mEtUsername.setError("请输入用户名");
            mEtUsername.requestFocus();
            return true;
        } else if (mEtPassword.length() == 0) {
            mEtPassword.setError("请输入密码");
            mEtPassword.requestFocus();
            return true;
        } else if (mEtConfirmPassword.length() == 0) {
            mEtConfirmPassword.setError("请输入密码");
            mEtConfirmPassword.requestFocus();
            return true;
        }

        // The fields are copied only after the emptiness checks pass. The values seen by
        // handleRegister therefore always come from the current submit.
        mName = mEtName.getText().toString();
        mUserName = mEtUsername.getText().toString();
        mPassword = mEtPassword.getText().toString();
        mConfirmPassword = mEtConfirmPassword.getText().toString();

        mPhone = mEtPhone.getText().toString();
        mIdCard = mEtIdCard.getText().toString();

        // A mismatch such as "abc" against "abd" marks the confirmation field and stops the
        // submit.
        if (!mConfirmPassword.equals(mPassword)) {
            mEtConfirmPassword.setError("两次输入不一致");
            mEtConfirmPassword.requestFocus();
            return true;
        }

        // false tells handleRegister to continue with the request.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wait dialog is hidden whenever the screen leaves the foreground, so it is not left
        // showing over a paused activity.
        hideWaitDialog();
    }


    /**
     * 处理注册成功返回的loginUser
     */
    private void handleRegisterBean(LoginUser loginUser) {
        if (loginUser.getCode() == 200) {
            loginUser.setaccount(mUserName);
            loginUser.setpwd(mPassword);
            AppContext.getInstance().saveUserInfo(loginUser);
            hideWaitDialog();
            System.out.println("admin_id : " + loginUser.getData().getAdmin_id());

            editor.clear();
            editor.commit();
            handleRegisterSuccess(loginUser);

        } else {
            hideWaitDialog();
            AppContext.showToast(loginUser.getMsg());
        }
    }

    private void switchToLogin() {
        DalrotorLog.log_d(TAG, "我进入LoginActivity");
        // finish removes this screen, so Back from LoginActivity does not return to the form.
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an options menu with no items.
        return true;
    }

}
