/*
 * Adapts WebViewClient to three abstract hooks. Each page callback runs the framework default
 * first and then its hook, while URL loading is decided by the hook alone.
 */
package com.wellatra.library.groups.webviewsdk.iwebview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient whose page start, page finish and url loading callbacks are handed to
 * pageStarted, pageFinished and needOverrideUrlLoading.
 */
public abstract class IWebViewClient extends WebViewClient {

    public abstract void pageStarted(WebView view, String url, Bitmap favicon);

    public abstract void pageFinished(WebView view, String url);

    public abstract boolean needOverrideUrlLoading(WebView view, String url);

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true means the host took the URL and the WebView must not load it; false lets the
        // WebView load it.
        return needOverrideUrlLoading(view, url);
    }
}
