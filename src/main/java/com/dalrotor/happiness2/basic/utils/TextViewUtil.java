package com.dalrotor.happiness2.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalrotor.happiness2.basic.base.WebViewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clickable keywords in a TextView, and the privacy policy and user agreement pages they open.
 */
public class TextViewUtil {

    public static final String URL_PRIVACY = "file:///android_asset/privacy.html";
    public static final String URL_USER = "file:///android_asset/user_agreement.html";

    /**
     * Makes every match of the pattern in the text clickable and shows the text in the view.
     */
    public static void setKeyworkClickable(TextView textView, SpannableString spannableString,
                                           Pattern pattern, ClickableSpan clickableSpan) {
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // A transparent highlight hides the box drawn behind a pressed keyword.
        textView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass touches on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void goToWebViewPrivacy(Context context) {
        goToWebView(context, "隐私政策", URL_PRIVACY);
    }

    public static void goToWebViewUser(Context context) {
        goToWebView(context, "用户协议", URL_USER);
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so pass an Activity; startActivity from another Context
     * throws.
     */
    private static void goToWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        context.startActivity(intent);
    }
}
