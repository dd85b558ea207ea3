/*
 * Shows one web page opened by intent, taking its address from a "url" extra or from a "url" key
 * inside a JSON "param" extra. onCreate sets the layout, makes the system bars transparent, wires
 * the web view's clients and then loads the address. Ordinary addresses load directly. Addresses
 * under the SDK's scheme-and-host prefix are instead split into an action and a parameter, and
 * only a "page" action reaches the web view. Lifecycle, save-restore and back-key events are
 * passed to the web view, and an optional SDK lifecycle listener hears about creation and
 * destruction.
 */
package com.wellatra.library.groups.webviewsdk.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.StatusBarUtil;
import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.uis.uikeyboard.util.KeyboardUtil;
import com.wellatra.library.groups.webviewsdk.R;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.enity.PageConfig;
import com.wellatra.library.groups.webviewsdk.iwebview.IWebViewClient;
import com.wellatra.library.groups.webviewsdk.iwebview.OWebViewClient;
import com.wellatra.library.groups.webviewsdk.iwebview.WMWebChromeClient;
import com.wellatra.library.groups.webviewsdk.view.OWebView;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WMWebViewActivity extends AppCompatActivity {

    private OWebView webview;
    private FrameLayout videoFrameLay;
    private WMWebChromeClient wmWebChromeClient;

    /**
     * "url" is also the key read inside the JSON of the "param" extra, and "param=" is the query
     * part that loadLocalUrl parses.
     */
    private static final String EXTRA_KEY_URL = "url";
    private static final String EXTRA_KEY_PARAM = "param";

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_sdk_activity_webview_layout);
        // Must come after setContentView, because the keyboard workaround it may install reads the
        // content frame's first child.
        initStatusBar();
        // initView runs before initData, since loading the address needs the web view and its
        // clients in place.
        initView();
        initData();
        // Runs even when initData has called finish, since finish does not end onCreate early.
        notifyWebActivityOnCreate();
    }

    private void notifyWebActivityOnCreate() {
        WebViewSdk.IWebActivityLifecycle webActivityLifecycle = WebViewSdk.getInstance().getWebActivityLifecycle();
        if (webActivityLifecycle != null) {
            webActivityLifecycle.onCreate(this, webview);
        }
    }

    private void notifyWebActivityOnDestroy() {
        WebViewSdk.IWebActivityLifecycle webActivityLifecycle = WebViewSdk.getInstance().getWebActivityLifecycle();
        if (webActivityLifecycle != null) {
            webActivityLifecycle.onDestroy(this, webview);
        }
    }

    private void initStatusBar() {
        StatusBarUtil.setMIUIStatusBarDarkIcon(this, true);
        StatusBarUtil.setMeizuStatusBarDarkIcon(this, true);

        Window window = getWindow();
        View view = window.getDecorView();
        // Both branches let content draw under the status and navigation bars with stable insets.
        // API 23 and later also add the light status bar flag, which gives dark icons.
        int options = Build.VERSION.SDK_INT >= 23 ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        view.setSystemUiVisibility(options);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // Installed only for hybrid addresses, debug ones included, and only when the SDK's
        // listener approves this address. With no listener it is never installed.
        if ((isHybrid() || isHybridDebug()) && isCompatibleKeyboard()) {
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    /**
     * 是否兼容弹出键盘时序问题
     */
    private boolean isCompatibleKeyboard() {
        WebViewSdk.ICompatibleKeyboardListener compatibleKeyboardListener = WebViewSdk.getInstance().getCompatibleKeyboardListener();
        if (compatibleKeyboardListener != null) {
            return compatibleKeyboardListener.compatibleKeyboard(getUrl());
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//还原字体大小
        // Every resource lookup passes through here, and resetting all configuration fields to
        // defaults keeps the font scale at 1 whatever the system setting is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's press is handled; other keys and the release go to default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // An open fullscreen video is closed first, consuming the press without touching page
            // history.
            if (wmWebChromeClient != null && wmWebChromeClient.isVideoFullscreen()) {
                wmWebChromeClient.onHideCustomView();
                return true;
            }
            if (isHybrid() || isHybridDebug()) {
                // The page decides. A result of "true", in any letter case, means it handled back
                // itself; any other result, null included, closes the activity. The press is
                // consumed before the callback runs.
                webview.callJsBack(result -> {
                    if (!"true".equalsIgnoreCase(result)) {
                        finish();
                    }
                });
                return true;
            } else {
                // Ordinary pages step back through history; with no history left, the default key
                // handling takes over.
                if (webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (WebViewSdk.getInstance().isSaveRestoreStateEnable()) {
            webview.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (WebViewSdk.getInstance().isSaveRestoreStateEnable()) {
            webview.restoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        webview.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the rest of teardown, and the SDK listener is told
        // last.
        webview.destroy();
        super.onDestroy();
        if (keyboardLayoutListener != null) KeyboardUtil.detach(this, keyboardLayoutListener);
        notifyWebActivityOnDestroy();
    }

    private void initView() {
        videoFrameLay = findViewById(R.id.videoFrameLay);
        webview = findViewById(R.id.webview);
        // The chrome client gets the video frame to show fullscreen video in; dispatchKeyEvent
        // asks it whether such video is showing.
        wmWebChromeClient = new WMWebChromeClient(this, videoFrameLay, webview);
        webview.requestFocus(View.FOCUS_DOWN);
        // The built-in page-finished handling runs first, then the SDK's global client if one is
        // registered.
        webview.setWebViewClient(new OWebViewClient(this) {
            @Override
            public void pageFinished(WebView view, String url) {
                super.pageFinished(view, url);
                IWebViewClient globalWebViewClient = WebViewSdk.getInstance().getGlobalWebViewClient();
                if (globalWebViewClient != null) {
                    globalWebViewClient.pageFinished(view, url);
                }
            }
        });
        webview.setWebChromeClient(wmWebChromeClient);
        // The web view's go-back callback closes the activity.
        webview.setOnGoBackListener(new OWebView.OnGoBackListener() {
            @Override
            public void goBack() {
                WMWebViewActivity.this.finish();
            }
        });
    }

    private void initData() {
        String url = getUrl();
        // A missing or empty address closes the activity at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Addresses under this prefix are never loaded as pages here; they go to loadLocalUrl
        // instead.
        String localUrl = WebViewSdk.getInstance().getScheme() + WebViewSdk.getInstance().getHost() + "/";
        if (url.startsWith(localUrl)) {
            loadLocalUrl(localUrl, url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            webview.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webview, url);
        } else {
            webview.loadUrl("http://" + url);
            SensorsDataAutoTrackHelper.loadUrl2(webview, "http://" + url);
        }
    }

    /**
     * 是否hybrid规范
     *
     * @return
     */
    private boolean isHybrid() {
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Uses the same prefix as initData, so hybrid means exactly the addresses routed to
            // loadLocalUrl.
            if (url.startsWith(WebViewSdk.getInstance().getScheme() + WebViewSdk.getInstance().getHost() + "/")) {
                return true;//hybrid 的H5方案
            }
        }
        return false;
    }

    /**
     * 兼容测试地址，按H5方案处理
     *
     * @return
     */
    private boolean isHybridDebug() {
        // Counts only in debug mode, and only for http addresses with these two prefixes; https
        // ones never match.
        if (WebViewSdk.getInstance().isDebugMode()) {
            String url = getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://172.") || url.startsWith("http://192.")) {
                    return true;//hybrid 的H5方案
                }
            }
        }
        return false;
    }

    private String getUrl() {
        Intent intent = getIntent();
        // The "url" extra wins. The JSON in "param" is read only when that extra is missing or
        // empty.
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_KEY_URL);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            String param = intent.getStringExtra(EXTRA_KEY_PARAM);
            if (!TextUtils.isEmpty(param)) {
                // Malformed JSON is caught and logged and leaves the result null, which callers
                // treat as no address.
                try {
                    HashMap<String, String> paramMap = WJSON.parseObject(param, new WTypeReference<HashMap<String, String>>() {
                    }.getType());
                    if (paramMap != null && paramMap.size() > 0) {
                        String mapUrl = paramMap.get(EXTRA_KEY_URL);
                        if (!TextUtils.isEmpty(mapUrl)) {
                            return mapUrl;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    private void loadLocalUrl(String localUrl, String url) {
        final String action;
        // Example: after the prefix is removed, "page?param={...}" gives action "page", parameter
        // part "param={...}" and param "{...}". Without "?" the parameter part is empty.
        String urls = url.substring(localUrl.length());
        String[] split = urls.split("\\?");
        // A remainder of just "?" splits into an empty array, which is why the action falls back
        // to an empty string.
        if (split.length > 0) {
            action = split[0];
        } else {
            action = "";
        }
        String param = "";
        // 没有"?"时不存在参数部分
        String paramUrl = urls.length() > action.length() ? urls.substring(action.length() + 1) : "";
        if (paramUrl.startsWith(EXTRA_KEY_PARAM + "=")) {
            param = paramUrl.substring(EXTRA_KEY_PARAM.length() + 1);
            WebViewSdk.getInstance().log2("action = " + action + ", param = " + param, true);
        }
        if (NetUtil.isEmpty(action)) {
            return;
        }
        //"page"单独可以强制跳转H5业务方原生页
        if (!"page".equalsIgnoreCase(action)) {
            return;
        }
        if (NetUtil.isEmpty(param)) {
            return;
        }
        try {
            // The parameter must parse as a PageConfig with type "H5" and a non-empty page name.
            // Only then are the action and the raw parameter text passed to the web view; parse
            // errors are only logged.
            PageConfig pageConfig = WJSON.parseObject(param, PageConfig.class);
            if (pageConfig != null) {
                String type = pageConfig.getType();
                String pageName = pageConfig.getPageName();
                pageConfig.getData();
                if (!NetUtil.isEmpty(type)) {
                    if ("H5".equalsIgnoreCase(type)) {
                        if (!NetUtil.isEmpty(pageName)) {
                            if (webview != null) {
                                webview.parseDoAction(action, param);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLoadUrl() {
        // Null until initView has found the web view.
        return webview != null ? webview.getUrl() : null;
    }

    /**
     * Asks the page's router script for its route path; the answer arrives later through the
     * callback. With no web view, the callback gets null at once.
     */
    public void getCurrRoutePath(ValueCallback<String> mValueCallback) {
        if (webview != null) {
            webview.evaluateJavascript("javascript:window.WRouter.getCurrRoutePath()", mValueCallback);
        } else if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
        }
    }

    /**
     * 暂时无用
     */
    static class KeyboardShowingListener implements KeyboardUtil.OnKeyboardShowingListener {

        /**
         * Held weakly so this listener does not keep the view alive.
         */
        private WeakReference<View> navigationBarViewWeak;

        public KeyboardShowingListener(View navigationBarView) {
            this.navigationBarViewWeak = new WeakReference<>(navigationBarView);
        }

        @Override
        public void onKeyboardShowing(boolean isShowing) {
            if (navigationBarViewWeak == null) return;
            View navigationBarView = navigationBarViewWeak.get();
            if (navigationBarView == null) return;
            // The view is hidden while the keyboard shows and made visible again when the keyboard
            // hides.
            navigationBarView.setVisibility(isShowing ? View.GONE : View.VISIBLE);
        }
    }

}
