/*
 * Runs HTTP requests on behalf of page script and returns the results to it as JavaScript calls.
 * executeRequest parses the JSON string into an AjaxBean, and execute sends it as POST or GET on
 * the SDK client for the bean's request mode. A WebDisposableSubscriber observes each request,
 * calls callBackJs, then calls the SDK's optional ajax interceptor. callBackJs wraps the parsed
 * body or an error object with the request key and hands it to the controller under the bean's
 * callback and JS object names. Once release clears the context, execute drops every request
 * without answering.
 */
package com.wellatra.library.groups.webviewsdk.manager;

import android.content.Context;
import android.net.Uri;

import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController;
import com.wellatra.library.groups.webviewsdk.enity.AjaxBean;
import com.wellatra.library.groups.webviewsdk.enity.AjaxResponse;
import com.wellatra.library.groups.webviewsdk.enity.HttpResp;
import com.wellatra.library.groups.webviewsdk.interceptors.IAjaxInterceptor;
import com.wellatra.library.groups.wjson.WJSON;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;

public class HybridAjaxManager {
    private Context context;
    private final String POST = "post";
    private final String GET = "get";
    private final String CALLBACKJS = "callBackJs";
    /**
     * Status codes passed between the subscriber and callBackJs; a failure reaches the page as
     * -1000, not -1.
     */
    private final int SUCCESS_STATUS = 0;
    private final int FAILED_STATUS = -1;
    private String jsObjName;
    private WebViewMethodController webViewMethodController;

    public HybridAjaxManager(Context context, WebViewMethodController webViewMethodController) {
        this.context = context;
        this.webViewMethodController = webViewMethodController;
    }


    private void execute(AjaxBean ajaxBean) {
        // A null bean or a released context means no request and no callback to the page.
        if (ajaxBean == null || context == null) {
            return;
        }
        jsObjName = ajaxBean.getJsObjName();

        String type = ajaxBean.getType();
        Map<String, String> header = ajaxBean.getHeader();
        if (header == null) {
            header = new HashMap<>();
        }

        Object dataMap = ajaxBean.getData();

        // The body is the bean's data serialized to JSON; if serialization throws, the request
        // goes out with a null body.
        String postData = null;
        try {
            postData = WJSON.toJSONString(dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //请求类型(post、get)
        if (NetUtil.isEmpty(type)) {
            // A missing type is sent as POST with the client's default retrying call.
            WebViewSdk.getInstance().getHttpClient(ajaxBean.getRequestMode()).postString(ajaxBean.getUrl(), header, postData)
                    .subscribe(new WebDisposableSubscriber(ajaxBean));
        } else {
            // Types other than post and get match no case, so nothing is sent and the page gets no
            // reply.
            switch (type.toLowerCase()) {
                case POST:
                    // RetryCount is compared as the string "0"; any other value, including an
                    // absent one, uses the retrying POST.
                    if ("0".equals(ajaxBean.getRetryCount())) {
                        WebViewSdk.getInstance().getHttpClient(ajaxBean.getRequestMode()).postStringNoRetry(ajaxBean.getUrl(), header, postData)
                                .subscribe(new WebDisposableSubscriber(ajaxBean));
                    } else {
                        WebViewSdk.getInstance().getHttpClient(ajaxBean.getRequestMode()).postString(ajaxBean.getUrl(), header, postData)
                                .subscribe(new WebDisposableSubscriber(ajaxBean));
                    }
                    break;
                case GET:
                    // GET turns the JSON body back into a map to build the query string. The
                    // params map passed to getString stays empty, so the url itself carries all
                    // parameters.
                    String url = ajaxBean.getUrl();
                    Map<String, Object> parameterMap = null;
                    if (postData != null) {
                        parameterMap = WJSON.parseObject(postData, Map.class);
                    }
                    String parameter = insertParam(parameterMap);
                    if (!NetUtil.isEmpty(parameter)) {
                        url = url + "?" + parameter;
                    }
                    Map<String, String> parameterMaps = new HashMap<>();
                    WebViewSdk.getInstance().getHttpClient(ajaxBean.getRequestMode()).getString(url, header, parameterMaps)
                            .subscribe(new WebDisposableSubscriber(ajaxBean));
                    break;
            }
        }

    }

    /**
     * One subscriber per request, holding the bean so the reply reaches the right callback.
     */
    class WebDisposableSubscriber extends DisposableSubscriber<WResult<String>> {
        private AjaxBean ajaxBean;

        public WebDisposableSubscriber(AjaxBean ajaxBean) {
            this.ajaxBean = ajaxBean;
        }

        @Override
        public void onNext(WResult<String> baseResponse) {
            // A disposed subscriber ignores the result and also skips the interceptor.
            if (!isDisposed()) {
                if (baseResponse != null && baseResponse.response() != null && baseResponse.response().isSuccessful()) {
                    callBackJs(baseResponse.response().body(), SUCCESS_STATUS, ajaxBean);
                } else if (baseResponse != null) {//失败的错误
                    // On an unsuccessful response the body is passed along, but callBackJs
                    // replaces it with a generic error for any failure state.
                    callBackJs(baseResponse.response() != null ? baseResponse.response().body() : null, FAILED_STATUS, ajaxBean);
                } else { //系统的错误
                    callBackJs(null, FAILED_STATUS, ajaxBean);
                }
                // The interceptor sees the raw result after the page has been answered.
                IAjaxInterceptor iAjaxInterceptor = WebViewSdk.getInstance().getAjaxInterceptor();
                if (iAjaxInterceptor != null) {
                    iAjaxInterceptor.onResponseInterceptor(baseResponse);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            //失败的回调
            callBackJs(null, FAILED_STATUS, ajaxBean);
            IAjaxInterceptor iAjaxInterceptor = WebViewSdk.getInstance().getAjaxInterceptor();
            if (iAjaxInterceptor != null) {
                iAjaxInterceptor.onError(e);
            }
        }

        @Override
        public void onComplete() {
            IAjaxInterceptor iAjaxInterceptor = WebViewSdk.getInstance().getAjaxInterceptor();
            if (iAjaxInterceptor != null) {
                iAjaxInterceptor.onComplete();
            }
        }
    }


    /**
     * Builds a query string from the map in its iteration order, URL-encoding keys and values and
     * dropping empty keys; e.g. {a:"1 2", b:3} gives "a=1%202&b=3". The trailing "&" is removed. A
     * null or empty map gives an empty string, which execute treats as no query.
     */
    private String insertParam(Map<String, Object> params) {
        StringBuffer parameter = new StringBuffer();
        if (params != null) {
            for (String key : params.keySet()) {
                if (!NetUtil.isEmpty(key)) {
                    parameter.append(Uri.encode(key) + "=" + Uri.encode(params.get(key).toString()) + "&");
                }
            }
            if (parameter.length() > 0) {
                parameter = parameter.deleteCharAt(parameter.length() - 1);
            }
        }
        return parameter.toString();
    }


    private void callBackJs(String callbackStr, int state, AjaxBean ajaxBean) {
        AjaxResponse jsonParse = new AjaxResponse();
        if (ajaxBean == null) {
            return;
        }
        // On success the body is parsed into a map and sent as data; any other state sends an
        // HttpResp with a fixed message instead of the body.
        if (state == SUCCESS_STATUS) {
            Map map = WJSON.parseObject(callbackStr, HashMap.class);
            jsonParse.setData(map);
        } else {
            if (state == FAILED_STATUS) {
                state = -1000;
            }
            HttpResp errResp = new HttpResp();
            errResp.setCode(state);
            errResp.setMessage("网络异常");
            jsonParse.setData(errResp);
        }
        // The key is copied only when present, so the page can match replies to requests it
        // tagged.
        if (!NetUtil.isEmpty(ajaxBean.getKey())) {
            jsonParse.setKey(ajaxBean.getKey());
        }
        if (webViewMethodController != null) {
            webViewMethodController.callJavaScript(ajaxBean.getJsCallBack(),
                    WJSON.toJSONString(jsonParse), ajaxBean.getJsObjName());
        }
    }

    /**
     * Parse and request errors are caught and printed; the page receives no reply for a bad param.
     */
    public void executeRequest(String param){
        if(!NetUtil.isEmpty(param)){
            try{
                execute(WJSON.parseObject(param, AjaxBean.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void release() {
        context = null;
    }
}
