package com.dalrotor.happiness2.home.bed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;

import butterknife.ButterKnife;

/** An assessment web page (extra "url") in a web view, with its loading progress. */
public class PingGuActivity extends AppCompatActivity {

    ProgressBar mPbLoadWeb;
    LinearLayout mLlWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_gu);
        // Binds mPbLoadWeb and mLlWebview before they are used below.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The web view is built in code and placed in mLlWebview, filling it.
        WebView webView = new WebView(this);
        // The assessment page may rely on JavaScript, so it is turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoadWeb.setProgress(newProgress);
                // The bar hides at 100 and shows again as soon as a new page reports lower
                // progress.
                mPbLoadWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mLlWebview.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Loads whatever URL the "url" extra holds.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
