package com.dalrotor.happiness2.basic.base;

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

import com.dalrotor.happiness2.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows one web page (the privacy policy, the user agreement) with a load progress bar.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Callers must put both extras; a missing title leaves the bar title null.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @BindView(R.id.pb_load_web)
    ProgressBar mPbLoadWeb;
    @BindView(R.id.ll_webview)
    LinearLayout mLlWebview;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        // Built from the application context and added in code, so the WebView holds no reference
        // to this activity.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoadWeb.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next page load reports less.
                mPbLoadWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mLlWebview.addView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, and both happen before
        // super.onDestroy.
        mLlWebview.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
