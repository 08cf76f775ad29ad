package handlers;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chat.android.user.settings.HelpActivity;

/** Keeps the help page's links in its WebView and hides the progress bar once a page is loaded. */
public final class HelpWebViewClient extends WebViewClient {
    public final HelpActivity activity;

    public HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
