/*
 * A WebView wired to a page-side bridge object, window.mapi. Construction builds the method
 * controller and router, applies fixed settings and a user agent carrying serialized common
 * parameters, and subscribes to app-status events. Lifecycle calls (onResume, onPause, destroy),
 * app-status changes and keyboard changes are pushed into the page as JavaScript, and
 * native-to-page calls go through WebViewMethodController. When the dynamic config asks for it,
 * resuming also re-runs resumeTimers every three seconds, up to ten times, until pause, detach or
 * destroy cancels it. destroy lets the page react first and tears the view down shortly after its
 * script returns.
 */
package com.wellatra.library.groups.webviewsdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatra.library.groups.common.rxbus.IRxBusCallback;
import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.common.util.UIOnMainThread;
import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.uis.uikeyboard.util.KeyboardUtil;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController;
import com.wellatra.library.groups.webviewsdk.iwebview.OWebChromeClient;
import com.wellatra.library.groups.webviewsdk.iwebview.OWebViewClient;
import com.wellatra.library.groups.webviewsdk.router.WebRouter;
import com.wellatra.library.groups.wjson.WJSON;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class OWebView extends WebView {

    private Context context = null;
    private OnWebListener webListener = null;

    private WebViewMethodController webViewMethodController;
    private WebRouter webRouter;
    /**
     * Counts onResume calls. The first one follows creation, so only later resumes are reported to
     * the page.
     */
    private int onResumeCount = 0;
    private Disposable appStatusDispose;

    private ScrollInterface mScrollInterface;
    private OnGoBackListener goBackListener;
    private OnLogoutListener logoutListener;

    /**
     * Gates each ResumeTimersRunnable run. releaseResumeTimersRunnable clears it together with
     * removeCallbacks, so the loop also stops if a run still executes.
     */
    private boolean resumeTimersRunnableRun = false;
    private ResumeTimersRunnable resumeTimersRunnable = null;
    /**
     * Layout listener returned by KeyboardUtil.attach, kept so onDetachedFromWindow can hand the
     * same instance to detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public OWebView(Context context) {
        super(context);
        init(context);
    }

    public OWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Keyboard tracking needs an Activity. With any other context the view gets no keyboard
        // events, and detach is skipped as well.
        if (context instanceof Activity) {
            keyboardListener = KeyboardUtil.attach((Activity) context, null, new KeyboardListener(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the app-status subscription made in init; nothing in this class registers it
        // again if the view is reattached.
        unRegisterAppStatusEvent();
        releaseResumeTimersRunnable();

        if (keyboardListener != null && context instanceof Activity) {
            KeyboardUtil.detach((Activity) context, keyboardListener);
        }

        Log.e("owebview", "onDetachedFromWindow");
    }

    private void init(Context context) {
        this.context = context;

        // The controller is built first because the router, the SDK singleton and the
        // callNativeMethod helpers all receive or use it.
        webViewMethodController = new WebViewMethodController();
        webViewMethodController.init(context, this);
        WebViewSdk.getInstance().setWebViewMethodController(webViewMethodController);

        webRouter = new WebRouter();
        webRouter.init(webViewMethodController, context);

        WebViewSdk.getInstance().initSourceConfig(context);

        registerAppStatusEvent();

        initWebSettings();

        setWebChromeClient(new OWebChromeClient());
    }

    private void registerAppStatusEvent() {
        // Disposing any earlier subscription first keeps one subscription per view, so each
        // app-status event reaches the page once.
        unRegisterAppStatusEvent();
        appStatusDispose = RxBus.registerCommon(AppStatusEvent.class, new IRxBusCallback<AppStatusEvent>() {
            @Override
            public void receive(AppStatusEvent bean) {
                // The guard "window.mapi &&" makes this a no-op on pages without the bridge. The
                // event enum's name is passed as a quoted string, and the script's result is
                // ignored.
                String jsCallback = "javascript: window.mapi && window.mapi.appStatusEvent(\"" + bean.getCurrAppStatus().name() + "\")";
                OWebView.this.evaluateJavascript(jsCallback, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            }
        });
    }

    private void unRegisterAppStatusEvent() {
        if (appStatusDispose != null) {
            appStatusDispose.dispose();
        }
        appStatusDispose = null;
    }

    /**
     * Re-issues resumeTimers on a 3-second loop. With the first post from onResume at 3 s, runs
     * happen at 3, 6, … 30 s while curCount goes from 0 to 9. After the tenth call it reaches 10,
     * so the wake-up at 33 s stops rescheduling.
     */
    private class ResumeTimersRunnable implements Runnable {

        private int curCount = 0;
        /**
         * Weak so the queued runnable does not keep the view alive; a collected view ends the
         * loop.
         */
        private WeakReference<OWebView> webViewWeakReference;

        public ResumeTimersRunnable(OWebView curWeb) {
            webViewWeakReference = new WeakReference<>(curWeb);
        }

        @Override
        public void run() {
            OWebView curWeb = webViewWeakReference.get();

            if (curWeb != null && curCount < 10
                    && curWeb.resumeTimersRunnableRun) {
                if (WebViewSdk.getInstance().isDebugMode()) {
                    L.d("ResumeTimersRunnable---run--" + "curRunnable: " + this
                            + "   -" + "curWebView: " + curWeb + "   -" + "curCount : " + curCount);
                }

                curWeb.resumeTimers();
                curCount++;
                curWeb.postDelayed(this, 3 * 1000);
            }
        }

    }

    /**
     * Unlike the resume and pause calls, the caller's callback is passed through; destroy relies
     * on it to wait for the page.
     */
    public void callJsDestroy(ValueCallback<String> valueCallback) {
        String jsCallback = "javascript: window.mapi && window.mapi.webviewDestroyEvent()";
        this.evaluateJavascript(jsCallback, valueCallback);
    }

    public void callJsResume() {
        String jsCallback = "javascript: window.mapi && window.mapi.onResumeEvent()";
        this.evaluateJavascript(jsCallback, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //此处为 js 返回的结果
            }
        });
    }

    public void callJsPause() {
        String jsCallback = "javascript: window.mapi && window.mapi.onPauseEvent()";
        this.evaluateJavascript(jsCallback, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //此处为 js 返回的结果
            }
        });
    }

    public void callJsBack(ValueCallback<String> valueCallback) {
        String jsCallback = "javascript: window.mapi && window.mapi.onBackAndroid()";
        this.evaluateJavascript(jsCallback, valueCallback);
    }

    private void initWebSettings() {
        // Goes through the overridden setWebViewClient below, which accepts only OWebViewClient
        // instances.
        setWebViewClient(new OWebViewClient(context));

        WebSettings webSettings = this.getSettings();

        initUserAgent(webSettings);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        webSettings.setAllowFileAccess(true);
        // Pages loaded from file URLs may read file resources, but their scripts may not reach
        // other file URLs or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);

        //使用默认缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //开启database storage API功能
        webSettings.setDatabaseEnabled(true);

        //开启Application Cache功能
        webSettings.setAppCacheEnabled(true);

        // The app cache lives in a private directory named "cache", resolved through the
        // application context.
        String cacheDirPath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Remote debugging follows the DEBUG_MODE field read reflectively from the app's
            // BuildConfig. Any failure, such as a missing class or field, is only printed, and
            // debugging stays off.
            try {
                String packageName = context.getPackageName();
                String environment = WebViewSdk.getInstance().getEnvironment();
                if (!NetUtil.isEmpty(environment)) {
                    // Strips the environment suffix so the lookup targets the base package's
                    // BuildConfig. For example, package a.b.app.dev with environment dev yields
                    // a.b.app.
                    if (packageName.endsWith("." + environment)) {
                        packageName = packageName.replace("." + environment, "");
                    }
                }

                Class<?> clazz = Class.forName(packageName + ".BuildConfig");
                Field field = clazz.getField("DEBUG_MODE");
                field.setAccessible(true);
                boolean isDebug = field.getBoolean(null);
                if (isDebug) {
                    setWebContentsDebuggingEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // setMixedContentMode exists from API 21 onward.
        if (Build.VERSION.SDK_INT >= 21) {
            //禁止https页面加载http资源
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    private void initUserAgent(WebSettings webSettings) {
        // The user agent becomes the platform string, then ";", then the JSON of the SDK's common
        // register bean, then a final ";". Pages can read these values from the user agent.
        Object webViewRegCommonBean = WebViewSdk.getInstance().getCommonAjaxRegisterBean();
        String newUserAgent = WJSON.toJSONString(webViewRegCommonBean);
        String oldUserAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(oldUserAgent + ";" + newUserAgent + ";");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * view callback
     **/
    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Null is still accepted. Any other client must extend OWebViewClient or this throws, for
        // outside callers as well as for initWebSettings.
        if (client != null && !(client instanceof OWebViewClient)) {
            throw new RuntimeException("client not extends OWebViewClient");
        }
        super.setWebViewClient(client);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();

        onResumeCount++;
        if (onResumeCount > 1) {
            callJsResume();
        }

        // Timer handling runs only when the dynamic config bridge exists and enables it; otherwise
        // onResume never calls resumeTimers.
        WebViewSdk.DynamicConfigBridge dynamicConfigBridge = WebViewSdk.getInstance().getDynamicConfigBridge();
        if (dynamicConfigBridge != null && dynamicConfigBridge.isNotifyRPTimers()) {
            this.resumeTimers();

            // Only one loop runs at a time. A second onResume while one is pending just calls
            // resumeTimers once, without posting again.
            if (resumeTimersRunnable == null) {
                resumeTimersRunnable = new ResumeTimersRunnable(this);

                resumeTimersRunnableRun = true;
                this.postDelayed(resumeTimersRunnable, 3 * 1000);
            }
        }
    }

    @Override
    public void destroy() {
        // Teardown waits for the page. The base destroy and the controller release run 350 ms
        // after the webviewDestroyEvent script reports back, posted to the main thread.
        callJsDestroy(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                UIOnMainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OWebView.super.destroy();

                        if (webViewMethodController != null) {
                            webViewMethodController.release();
                        }

                        Log.e("owebview", "destroy");
                    }
                }, 350);
            }
        });
        // Runs immediately, before the deferred teardown, so no resumeTimers loop outlives the
        // call.
        releaseResumeTimersRunnable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is notified on every pause, unlike onResume, which skips the first call.
        callJsPause();

        WebViewSdk.DynamicConfigBridge dynamicConfigBridge = WebViewSdk.getInstance().getDynamicConfigBridge();
        if (dynamicConfigBridge != null && dynamicConfigBridge.isNotifyRPTimers()) {
            // WebView pauseTimers acts on all WebViews in the process, not only this one.
            this.pauseTimers();
        }
        // Cancels the pending loop. The next onResume starts a fresh runnable with curCount back
        // at 0.
        releaseResumeTimersRunnable();
    }

    private void releaseResumeTimersRunnable() {
        if (resumeTimersRunnable != null) {
            resumeTimersRunnableRun = false;
            this.removeCallbacks(resumeTimersRunnable);
            resumeTimersRunnable = null;
        }
    }

    public void parseDoAction(String action, String params) {
        if (webRouter != null) {
            // Action strings are delegated to the router built in init, with this view as the
            // target.
            webRouter.parseDoAction(action, params, this);
        }
    }

    public void notifyWebSizeChange(int height, int width) {
        if (this.webListener != null) {
            this.webListener.onWebSizeChange(height, width);
        }
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    public void setOnGoBackListener(OnGoBackListener goBackListener) {
        this.goBackListener = goBackListener;
    }

    public void setOnLogoutListener(OnLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void logout() {
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    /**
     * 监听 H5 界面尺寸变化
     */
    public interface OnWebListener {
        void onWebSizeChange(int t, int h);
    }

    public interface OnGoBackListener {
        void goBack();
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public void callGoBack() {
        if (goBackListener != null) {
            goBackListener.goBack();
        }
    }

    public void setWebListener(OnWebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * Defers to the controller. Without one, it returns width and height of -1 so callers can tell
     * that no size is known.
     */
    public Map<String, Integer> getCacheSize() {
        if (this.webViewMethodController != null) {
            return this.webViewMethodController.getCacheSize();
        }
        Map<String, Integer> map = new HashMap<>();
        map.put("width", -1);
        map.put("height", -1);
        return map;
    }

    /**************************************************************************
     * --------------- H5 函数方法 -----------------
     **************************************************************************/

    /**
     * 调用H5函数，参数为已序列化的字符串(带有回调)
     */
    public final void callNativeMethod(String method, String callBackMethod, String functionName) {
        // Here the params string is already serialized. The Object overload below serializes with
        // WJSON before making the same controller call.
        if (this.webViewMethodController != null) {
            this.webViewMethodController.callJavaScript(method, callBackMethod, functionName);
        }
    }

    /**
     * 调用H5的带单个参数函数(带有回调)
     */
    public final void callNativeMethod(String method, Object params, String functionName) {
        if (this.webViewMethodController != null) {
            this.webViewMethodController.callJavaScript(method, WJSON.toJSONString(params), functionName);
        }
    }


    /**
     * 主动调用H5方法，(无callbackMethod)
     */
    public final void callWebEvent(String method, Object params) {
        // Passes params to the controller as the raw object, without serializing it here.
        if (this.webViewMethodController != null) {
            this.webViewMethodController.callWebEvent(method, params);
        }
    }

    public final void ajaxCallback(String method, Object params, String functionName) {
        // Same path as the Object overload of callNativeMethod: params serialized with WJSON, then
        // handed to callJavaScript.
        if (this.webViewMethodController != null) {
            this.webViewMethodController.callJavaScript(method, WJSON.toJSONString(params), functionName);
        }
    }
}
