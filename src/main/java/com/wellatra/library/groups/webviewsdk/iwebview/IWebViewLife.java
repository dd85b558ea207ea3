/*
 * Lifecycle hooks a web view runs: client setup, post-init settings, and a hook before a url
 * loads.
 */
package com.wellatra.library.groups.webviewsdk.iwebview;

public interface IWebViewLife {
    void setWebViewClient();
    void afterInitSetting();
    void willLoading(String url);
}
