package com.dalrotor.happiness2.recoveryreport;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;

/**
 * Opens one of the web assessments (extras "url", "title") for a person (extra "oldmanId", sent
 * to the page with the user as oldman_id and user_id).
 */
public class WebPingGuActivity extends AppCompatActivity {

    @BindView(R.id.ll_webview)
    LinearLayout mLlWebview;
    @BindView(R.id.pb_load_web)
    ProgressBar mPbLoadWeb;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        // Built on the application context rather than on this activity and added in code, so
        // onDestroy can detach and destroy it.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links loading in this WebView instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoadWeb.setProgress(newProgress);
                // Progress runs 0 to 100; the bar hides at 100 and shows again when a later load
                // reports less.
                mPbLoadWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mLlWebview.addView(mWebView);
        // The two values are encoded and appended after any query the url already carries.
        mWebView.loadUrl(Uri.parse(getIntent().getStringExtra("url")).buildUpon()
                .appendQueryParameter("oldman_id", getIntent().getStringExtra("oldmanId"))
                .appendQueryParameter("user_id", AppContext.getInstance().getProperty("user.user_id"))
                .build().toString());
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy(), which is meant for a view no
        // longer in the view tree.
        mLlWebview.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
