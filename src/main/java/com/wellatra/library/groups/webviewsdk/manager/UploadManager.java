/*
 * Uploads local files named by page script and returns the server's reply to the page. upload
 * parses the JSON param and collects the file paths under one form key. It then merges the
 * SDK-wide headers with the request's own and sends everything, with the request's extra data,
 * through the SDK's common client. OUploadSubscriber turns the response into either the parsed
 * body map or an HttpResp error. callBackJs wraps that result with the request key for the
 * controller's JavaScript call. Requests without a url or file list are dropped with no reply.
 */
package com.wellatra.library.groups.webviewsdk.manager;

import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController;
import com.wellatra.library.groups.webviewsdk.enity.AjaxResponse;
import com.wellatra.library.groups.webviewsdk.enity.HttpResp;
import com.wellatra.library.groups.webviewsdk.enity.UploadParam;
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject;
import com.wellatra.library.groups.wjson.WJSON;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 文件上传类
 */

public class UploadManager {
    private WebViewMethodController webViewMethodController = null;

    public UploadManager(WebViewMethodController webViewMethodController) {
        this.webViewMethodController = webViewMethodController;
    }

    public void upload(String param) {
        UploadParam uploadParam = WJSON.parseObject(param, UploadParam.class);
        if (uploadParam == null || NetUtil.isEmpty(uploadParam.getUrl()) || uploadParam.getFilePathList() == null || uploadParam.getFilePathList().size() <= 0) {
            return;
        }
        ArrayList<String> imgsPathList = uploadParam.getFilePathList();
        // The form key defaults to "file" when the request gives none.
        String imgKey = NetUtil.isEmpty(uploadParam.getFileKey()) ? "file" : uploadParam.getFileKey();
        // IdentityHashMap compares keys by reference; creating a new String per file lets every
        // path share the same form key without overwriting the previous one.
        IdentityHashMap<String, String> imgs = new IdentityHashMap<>();
        for (int i = 0; i < imgsPathList.size(); i++) {
            try {
                String imgPath = imgsPathList.get(i);
                if (NetUtil.isEmpty(imgPath)) {
                    continue;
                }
                if (imgPath.startsWith("file://")) {
                    imgPath = imgPath.substring("file://".length());
                }
                imgs.put(new String(imgKey), imgPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Map<String, String> headers = uploadParam.getHeader();
        headers = appendHeaders(headers);
        WebViewSdk.getInstance().getCommonClient().uploadImgString(uploadParam.getUrl(), headers, imgs, (Map) uploadParam.getData())
                .subscribe(new OUploadSubscriber(uploadParam));
    }

    private Map<String, String> appendHeaders(Map<String, String> requestHeaders) {
        // Starts from the SDK's global headers and lets the request's own entries override them by
        // key, skipping empty keys.
        Map<String, String> headers = WebViewSdk.getInstance().getRequestHeadersListener().getHeaders();
        if (headers == null)
            headers = new HashMap<>();
        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (String key : requestHeaders.keySet()) {
                if (NetUtil.isEmpty(key)) {
                    continue;
                }
                headers.put(key, requestHeaders.get(key));
            }
        }
        return headers;
    }

    public class OUploadSubscriber extends DisposableSubscriber<WResult<String>> {
        private WebBaseObject webBaseObject;

        public OUploadSubscriber(WebBaseObject webBaseObject) {
            this.webBaseObject = webBaseObject;
        }

        @Override
        public void onNext(WResult<String> baseResponse) {
            // Any missing or unsuccessful response is answered with code -1 and an upload-failed
            // message; the body is not passed on.
            if (baseResponse == null || baseResponse.response() == null || !baseResponse.response().isSuccessful()) {
                HttpResp result = new HttpResp();
                result.setCode(-1);
                result.setMessage("上传失败");
                callBackJs(webBaseObject, result);
                return;
            }
            String body = baseResponse.response().body();
            // A successful body goes to the page as the parsed map itself, not wrapped in an
            // HttpResp.
            HashMap<String, String> bodyMap = WJSON.parseObject(body, HashMap.class);
            callBackJs(webBaseObject, bodyMap);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            HttpResp result = new HttpResp();
            result.setCode(-1);
            // Transport errors use code -1 with a network message, so the page sees the same code
            // for both kinds of failure.
            result.setMessage("网络异常");
            callBackJs(webBaseObject, result);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * A null request object means no reply; the key is set only when non-empty.
     */
    private void callBackJs(WebBaseObject webBaseObject, Object obj) {
        if (webBaseObject == null) {
            return;
        }
        AjaxResponse jsonParse = new AjaxResponse();
        if (!NetUtil.isEmpty(webBaseObject.getKey())) {
            jsonParse.setKey(webBaseObject.getKey());
        }
        jsonParse.setData(obj);
        if (webViewMethodController != null) {
            webViewMethodController.callJavaScript(webBaseObject.getJsCallBack(), WJSON.toJSONString(jsonParse), webBaseObject.getJsObjName());
        }
    }
}
