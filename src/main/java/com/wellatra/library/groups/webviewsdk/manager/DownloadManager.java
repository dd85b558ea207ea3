/*
 * Handles download requests that page script sends as JSON. A request is parsed into a
 * DownloadParam and its url is hashed into a local file name. If the controller reports that file
 * as already present, the request is answered at once; otherwise the download runs through the
 * SDK's common client. The SDK-wide download queue map, keyed by url, both blocks duplicate
 * downloads and holds the param the listener later answers. The listener clears the entry when the
 * download ends, is cancelled or fails.
 */
package com.wellatra.library.groups.webviewsdk.manager;

import android.webkit.MimeTypeMap;

import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.rxnetwork.download.DownloadListener;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController;
import com.wellatra.library.groups.webviewsdk.enity.DownloadParam;
import com.wellatra.library.groups.webviewsdk.enity.resp.BaseWebResp;
import com.wellatra.library.groups.wjson.WJSON;

import java.io.File;
import java.util.HashMap;

/**
 * 处理下载事件
 */

public class DownloadManager {
    private WebViewMethodController webViewMethodController = null;

    public DownloadManager(WebViewMethodController webViewMethodController) {
        this.webViewMethodController = webViewMethodController;
    }

    public void download(String param) {
        DownloadParam downloadParam = WJSON.parseObject(param, DownloadParam.class);
        String downloadUrl = downloadParam.getUrl();
        if (NetUtil.isEmpty(downloadUrl)) {
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
        // The file name is the url's hashCode plus its extension, e.g. a url hashing to -42 with
        // extension "pdf" gives "-42.pdf"; with no extension the bare number is used. Equal urls
        // always map to the same name, which the file check relies on.
        String fileName = downloadUrl.hashCode() + (NetUtil.isEmpty(extension) ? "" : "." + extension);
        boolean result = false;
        if (webViewMethodController != null) {
            // Without a controller the file check is skipped, and the download always starts or
            // queues.
            result = webViewMethodController.checkFileState(fileName);
        }
        if (result) {
            // The file is already downloaded: answer code 0 with the url as data and start
            // nothing.
            BaseWebResp senRsp = new BaseWebResp();
            senRsp.setCode(0);
            senRsp.setData(downloadUrl);
            if (webViewMethodController != null) {
                webViewMethodController.callBackJs(downloadParam, senRsp);
            }
            return;
        }


        // Only the first request for a url starts a transfer; a repeat while it runs just replaces
        // the stored param, so the completion callback goes to the latest requester only.
        if (!WebViewSdk.getInstance().getDownloadQueMap().keySet().contains(downloadUrl)) {
            WebViewSdk.getInstance().getDownloadQueMap().put(downloadUrl, downloadParam);
            WebViewSdk.getInstance().getCommonClient().download(downloadUrl
                    , WebViewSdk.getInstance().getDownloadPath()
                    , fileName, new ODonloadListener(WebViewSdk.getInstance().getDownloadQueMap(), downloadUrl), null);
        } else {
            WebViewSdk.getInstance().getDownloadQueMap().put(downloadUrl, downloadParam);
        }
    }


    /**
     * Listener tied to one url; it reads the param from the shared map at callback time, so it
     * answers whichever request last replaced the entry.
     */
    public class ODonloadListener implements DownloadListener {
        private String url;
        private HashMap<String, Object> downloadQueMap;

        public ODonloadListener(HashMap<String, Object> downloadQueMap, String originUrl) {
            this.downloadQueMap = downloadQueMap;
            this.url = originUrl;
        }

        @Override
        public void onStartDownload() {
        }

        @Override
        public void onProgress(float progress, long total) {
        }

        @Override
        public void onEndDownload(File file) {
            BaseWebResp senRsp = new BaseWebResp();
            senRsp.setCode(0);
            senRsp.setData(url);
            if (webViewMethodController != null) {
                webViewMethodController.callBackJs((DownloadParam) downloadQueMap.get(url), senRsp);
            }
            // Removing the entry after the callback lets a later request for the same url start
            // again or hit the file check.
            downloadQueMap.remove(url);
        }

        @Override
        public void onCancelDownload() {
            // Cancelling sends nothing to the page; it only frees the url for a new request.
            downloadQueMap.remove(url);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            BaseWebResp senRsp = new BaseWebResp();
            // Failures answer code -1 with a fixed message and no data.
            senRsp.setCode(-1);
            senRsp.setMessage("下载失败");
            if (webViewMethodController != null) {
                webViewMethodController.callBackJs((DownloadParam) downloadQueMap.get(url), senRsp);
            }
            downloadQueMap.remove(url);
        }
    }

}
