/*
 * Shows a fixed help web page in a WebView. A progress bar is made visible as loading starts.
 * JavaScript and DOM storage are turned on before the page loads. Page events go to a
 * HelpWebViewClient built with this activity.
 */
package com.chat.android.user.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.base.BaseActivity;

import com.chat.android.R;

import handlers.HelpWebViewClient;

public class HelpActivity extends BaseActivity {
    public WebView webView;

    public ProgressBar progressBar;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setStatusBarMode(0);
        setContentView(R.layout.help_activity);
        webView = findViewById(R.id.helpWebView);
        progressBar = findViewById(R.id.helpProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Both settings are applied before loadUrl, so the page loads with script and DOM storage
        // already available.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl("https://docs.example/hlp-and.html");

        webView.setWebViewClient(new HelpWebViewClient(this));
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
