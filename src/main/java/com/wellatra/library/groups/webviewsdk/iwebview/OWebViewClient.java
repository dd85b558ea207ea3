/*
 * Web view client that routes page loads into the SDK's own handling. When a page finishes, it
 * pushes the common register data from the WebViewSdk singleton to the page through the view's
 * ajax callback. Each link the page tries to open is checked against the configured scheme and
 * host. Matching links are decoded and split into an action and a param, which go to the view's
 * parseDoAction. All other links are loaded in the same view and reported to the analytics helper.
 * The view passed in must be an OWebView, since both paths cast it.
 */
package com.wellatra.library.groups.webviewsdk.iwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.enity.AjaxRegisterBean;
import com.wellatra.library.groups.webviewsdk.view.OWebView;

import java.net.URLDecoder;

public class OWebViewClient extends IWebViewClient {
    private final Context context;

    public OWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void pageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void pageFinished(WebView view, String url) {
        //页面结束 调用Ajax注册字段
        if (!NetUtil.isEmpty(url)) {
            // The bean is read from the singleton on every finished page rather than held by the
            // client.
            AjaxRegisterBean ajaxRegisterBean = WebViewSdk.getInstance().getCommonAjaxRegisterBean();
            ((OWebView) view).ajaxCallback("register", ajaxRegisterBean, "mapi");
        }
    }

    @Override
    public boolean needOverrideUrlLoading(WebView view, String url) {
        // A true result means processUrl claimed the url; otherwise the client loads it itself
        // here and returns false.
        boolean parseAction = processUrl(view, url);
        if (!parseAction) {
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
        }
        return parseAction;
    }

    private boolean processUrl(WebView view, String url) {
        boolean parseAction = false;
        String urlPre = WebViewSdk.getInstance().getScheme() + WebViewSdk.getInstance().getHost() + "/";
        if (url.startsWith(urlPre)) {  //如果传入了设置的scheme+host 那么就解析url由我们的处理
            try {
                url = URLDecoder.decode(url, "UTF-8");
                parseAction = true;
                url = url.substring(urlPre.length());
                String[] infos = url.split("\\?");
                if (infos.length > 0) {
                    String action = infos[0];
                    String param = "";
                    if (infos.length > 1) {
                        // Everything after the first "?" is kept whole, so further "?" characters
                        // stay inside the param; when that remainder does not start with "param=",
                        // the action runs with an empty param.
                        url = url.substring(action.length() + 1);
                        if (url.startsWith("param=")) {
                            param = url.substring("param=".length());
                            Log.e("webview", "action = " + action + ", param = " + param);
                        }
                    }
                    ((OWebView) view).parseDoAction(action, param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("EK======>", "处理后url = " + url);
        return parseAction;
    }
}
