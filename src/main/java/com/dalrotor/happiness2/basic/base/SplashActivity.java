/*
 * Acts as the launch screen: it initializes Hawk storage, checks the app signature through
 * SigUtil, and then does one of three things. It shows a dialog that ends the process, shows the
 * privacy-policy consent dialog, or routes on to the next screen. The Hawk key "first" carries
 * consent across launches: true skips the dialog, while false or an absent key shows it again.
 * Routing initializes AppContext, then picks the login screen or one of two home screens from the
 * stored login user.
 */
package com.dalrotor.happiness2.basic.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DialogHelp;
import com.dalrotor.happiness2.basic.utils.SigUtil;
import com.dalrotor.happiness2.basic.utils.TextViewClickSpan;
import com.dalrotor.happiness2.basic.utils.TextViewUtil;
import com.dalrotor.happiness2.basic.utils.onTextViewClickListener;
import com.dalrotor.happiness2.home.MainOldmanListActivity;
import com.orhanobut.hawk.Hawk;

import java.util.regex.Pattern;

public class SplashActivity extends Activity  {
    public static final String TAG = "SplashActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Hawk must be initialized here, before the get and put calls below that depend on it.
        Hawk.init(this).build();
        DalrotorLog.log_d(TAG, "Hawk.get(\"first\"): " + Hawk.get("first"));
        final boolean isValid = SigUtil.isSinValid(this);
        // 判断应用是否盗版
        if (isValid) {
            // 签名一致，判断是否已同意过隐私政策，否则弹出隐私信息弹框
            if (Hawk.get("first") != null) {
                // Reading into a primitive relies on the null check just above; a stored false
                // means the user declined last time, so the dialog is shown again.
                boolean hasFirst = Hawk.get("first");
                // 已同意过隐私政策则直接进入应用
                if (hasFirst){
                    gotoMainActivity();
                }else{
                    //弹出隐私信息弹框
                    showPrivacy();
                }
            } else {
                //弹出隐私信息弹框
                showPrivacy();
            }
        } else {
            // 签名不一致
            showSignatureErrorDialog();
        }
    }

    /**
     * 签名不一致提醒框
     */
    void showSignatureErrorDialog() {
        // Both buttons end the whole process, so no path past this dialog reaches the rest of the
        // app.
        DialogHelp.getConfirmDialog(this, "当前应用为盗版，为了您的信息安全，请勿使用盗版应用", (dialog, which) -> {
            System.exit(0);
        },(dialog, which) -> {
            System.exit(0);
        }).show();
    }

    private void showPrivacy(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("隐私政策及用户协议");
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.dialog_privacy, null);
        TextView tv = (TextView) dialogView.findViewById(R.id.tv_privacy);
        // The keyword strings are compiled as regular expressions, so any regex metacharacters in
        // those resources would be interpreted rather than matched literally.
        Pattern privacyPatten = Pattern.compile(getString(R.string.privacy));
        Pattern userPatten = Pattern.compile(getString(R.string.user));
        // Both keywords are placed into the formatted message so the patterns above can find them
        // in the displayed text.
        tv.setText(getString(R.string.title_pass_privacy, getString(R.string.privacy), getString(R.string.user)));
        // One SpannableString is shared by both setKeyworkClickable calls, so both link spans
        // accumulate on the same text.
        SpannableString spannableString = new SpannableString(tv.getText());
        TextViewUtil.setKeyworkClickable(tv, spannableString, privacyPatten, new TextViewClickSpan(new onTextViewClickListener() {
            @Override
            public void clickTextView() {
                TextViewUtil.goToWebViewPrivacy(SplashActivity.this);
            }

            @Override
            public void setStyle(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }));
        TextViewUtil.setKeyworkClickable(tv, spannableString, userPatten, new TextViewClickSpan(new onTextViewClickListener() {
            @Override
            public void clickTextView() {
                TextViewUtil.goToWebViewUser(SplashActivity.this);
            }

            @Override
            public void setStyle(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }));
        dialog.setView(dialogView);
        // Not cancelable, so the back key cannot dismiss it and the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton("同意", (dialog2, id) -> {
            //保存状态，记住已经显示过了
            Hawk.put("first", true);
            gotoMainActivity();
        });
        dialog.setNegativeButton("暂不使用", (dialog13, which) -> {
            // Storing false still brings the dialog back on the next launch, because only true
            // skips it.
            Hawk.put("first", false);
            finish();
        });
        dialog.show();
    }

    private void gotoMainActivity(){
        AppContext ac = AppContext.getInstance();
        ac.initSystem();
        // A non-null account marks a stored login; getLoginUser is dereferenced here without a
        // null check.
        if (ac.getLoginUser().getaccount() != null) {
            DalrotorLog.log_d(TAG,"loginUser != null  gotoLoginActivity.class");
            // Only this exact service name opens MainOldmanListActivity; every other logged-in
            // user goes to MainActivity.
            if("南京康惠通呼叫中心".equals(ac.getLoginUser().getData().getService_name())){
                DalrotorLog.log_d(TAG,"我进入MainOldmanListActivity");
                startActivity(new Intent(this, MainOldmanListActivity.class));
            }else{
                DalrotorLog.log_d(TAG,"我进入MainActivity");
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            DalrotorLog.log_d(TAG,"!ac.isLogin()  gotoLoginActivity.class");
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing in every branch removes the splash screen from the back stack.
        finish();
    }
}
