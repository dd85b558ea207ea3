/*
 * Bridges calls from a web page into native Android features and sends results back to the page's
 * JavaScript. The page's JSON arguments are parsed into parameter objects, and each feature
 * (dialogs, toasts, key-value storage, image picking, file checks and previews, sizing) does its
 * work and then goes through callBackJs, which wraps the result and runs it as a script in the
 * held OWebView. The context, the view and the helper managers are shared state set by init, so
 * init must run before any bridge method. release drops the view, and from then on script calls
 * and tag access do nothing.
 */
package com.wellatra.library.groups.webviewsdk.controler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.sp.BaseSP;
import com.wellatra.library.groups.image.ImagePicker;
import com.wellatra.library.groups.image.ImageUtil;
import com.wellatra.library.groups.imageloader.assist.ImageLoaderInfo;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.imageloader.listener.ImageLoadingListener;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.common.util.UIOnMainThread;
import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.library.groups.webviewsdk.R;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.enity.ActivityDataParam;
import com.wellatra.library.groups.webviewsdk.enity.CheckFileParam;
import com.wellatra.library.groups.webviewsdk.enity.DialogButtons;
import com.wellatra.library.groups.webviewsdk.enity.DialogData;
import com.wellatra.library.groups.webviewsdk.enity.DialogEnity;
import com.wellatra.library.groups.webviewsdk.enity.GetDataParm;
import com.wellatra.library.groups.webviewsdk.enity.ImageCallBack;
import com.wellatra.library.groups.webviewsdk.enity.ImageConfig;
import com.wellatra.library.groups.webviewsdk.enity.ImagePickerParam;
import com.wellatra.library.groups.webviewsdk.enity.PhoneParam;
import com.wellatra.library.groups.webviewsdk.enity.PreviewFileParam;
import com.wellatra.library.groups.webviewsdk.enity.SaveDataParm;
import com.wellatra.library.groups.webviewsdk.enity.ToastEnity;
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject;
import com.wellatra.library.groups.webviewsdk.enity.resp.BaseWebResp;
import com.wellatra.library.groups.webviewsdk.enity.resp.WebResponse;
import com.wellatra.library.groups.webviewsdk.manager.DownloadManager;
import com.wellatra.library.groups.webviewsdk.manager.HybridAjaxManager;
import com.wellatra.library.groups.webviewsdk.manager.UploadManager;
import com.wellatra.library.groups.webviewsdk.util.OUtil;
import com.wellatra.library.groups.webviewsdk.view.OWebView;
import com.wellatra.library.groups.wjson.WJSON;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one web view and its context. Managers built in init receive this controller so their own
 * results reach the page through callBackJs as well.
 */
public class WebViewMethodController implements IWebViewMethodController, Serializable {
    /**
     * Result code that setWebResult passes to the hosting Activity's setResult, together with the
     * "webData" extra.
     */
    public static final int RESULT_CODE_SET_DATA = 619;

    /**
     * Both fields are null until init runs; release sets webView back to null, which is how
     * hasRelease reports the released state.
     */
    protected Context context = null;
    protected OWebView webView = null;
    private IControllerListener iControllerListener;

    private HybridAjaxManager ajaxManager;
    /**
     * Key-value store used by saveData, getData and deleteData for the "file" cache and for any
     * unrecognized cache name.
     */
    private BaseSP sp = new BaseSP();
    private DownloadManager downloadManager;
    private UploadManager uploadManager;
    private ImagePicker imagePicker;

    /**
     * Extension-to-MIME table for the documents previewFile may hand to another app. Lookups are
     * case-sensitive, so "pdf" matches but "PDF" does not and is not opened.
     */
    private HashMap<String, String> mimeTypeMap = new HashMap<String, String>() {
        {
            put("doc", "application/msword");
            put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            put("xls", "application/vnd.ms-excel");
            put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            put("pdf", "application/pdf");
            put("ppt", "application/vnd.ms-powerpoint");
            put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        }
    };


    /**
     * Must be called before the bridge methods: ajax, upload and download quietly do nothing until
     * their managers exist here, and the other features use context and webView directly.
     */
    public void init(Context context, OWebView webView) {
        this.context = context;
        this.webView = webView;
        ajaxManager = new HybridAjaxManager(context, this);
        downloadManager = new DownloadManager(this);
        uploadManager = new UploadManager(this);
        imagePicker = new ImagePicker();
    }

    /**
     * Navigates back through the page history when there is any; with no history left, the call is
     * passed to the view's callGoBack.
     */
    public void goBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.callGoBack();
            }
        }
    }

    /**
     * Skips the page history and goes straight to the view's callGoBack.
     */
    public void exit() {
        if (webView != null) {
            webView.callGoBack();
        }
    }

    /**
     * 调用拨打电话APIs
     */
    public void callPhone(String json) {
        // An empty phone value means no dial is attempted and nothing is reported back to the
        // page.
        PhoneParam param = WJSON.parseObject(json, PhoneParam.class);
        if (!NetUtil.isEmpty(param.getPhone())) {
            OUtil.callPhone(context, param.getPhone());
        }
    }


    /**
     * Calls made before init or after release are dropped because the manager is null.
     */
    public void ajax(String json) {
        if (ajaxManager != null) {
            ajaxManager.executeRequest(json);
        }
    }

    /**
     * A parsed entity with no message shows nothing.
     */
    public void showToast(String json) {
        ToastEnity enity = WJSON.parseObject(json, ToastEnity.class);
        if (enity != null && !NetUtil.isEmpty(enity.getMsg())) {
            ToastUtil.showCenter(context, enity.getMsg());
        }
    }

    /**
     * Builds a native dialog with up to three buttons and, when a button is clicked, reports which
     * one back to the page.
     */
    public void showDialog(String json) {
        final DialogData dialogData = WJSON.parseObject(json, DialogData.class);
        final DialogEnity data = dialogData.getData();
        if (data == null) {
            return;
        }
        String titleStr = data.getTitle(); //标题

        String contentStr = data.getContent(); //内容

        DialogButtons negativeButton = null;
        DialogButtons neutralButton = null;
        DialogButtons positiveButton = null;

        // Button type 0 becomes positive, 1 negative, 2 neutral; other types are ignored, and if
        // two buttons share a type the later one in the list wins.
        if (data.getButtons() != null && data.getButtons().size() > 0) {
            for (int i = 0; i < data.getButtons().size(); i++) {
                DialogButtons button = data.getButtons().get(i);
                switch (button.getType()) {
                    case 0: //确定按钮
                        positiveButton = button;
                        break;
                    case 1: //退出按钮
                        negativeButton = button;
                        break;
                    case 2: //不操作按钮
                        neutralButton = button;
                        break;
                }
            }
        } else {
            //当button没有设置的时候，默认给一个确定按钮
            positiveButton = new DialogButtons();
            // Used only when the page supplies no buttons, so the dialog can always be dismissed.
            positiveButton.setTitle("确定");
            positiveButton.setType(0);
        }

        //没有内容时用标题作为内容显示
        if (NetUtil.isEmpty(contentStr)) {
            contentStr = titleStr;
            titleStr = null;
        }

        // Filled in by the click listener; only the clicked button's type is ever stored, so the
        // response carries a single "type" entry.
        final HashMap<String, Integer> returnData = new HashMap<>();

        OUtil.show(context,
                titleStr,
                contentStr,
                negativeButton == null ? null : negativeButton.getTitle(),
                neutralButton == null ? null : neutralButton.getTitle(),
                positiveButton == null ? null : positiveButton.getTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int typeIndex) {
                        // Maps the platform button constant back to the page's own numbering, so
                        // clicking the negative button returns type 1, matching the type it was
                        // given.
                        switch (typeIndex) {
                            case DialogInterface.BUTTON_POSITIVE:
                                returnData.put("type", 0);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                returnData.put("type", 1);
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:
                                returnData.put("type", 2);
                                break;
                        }
                        BaseWebResp resp = new BaseWebResp();
                        resp.setCode(0);
                        resp.setData(returnData);
                        callBackJs(dialogData, resp);

                        // The click is also handed to the tracking helper after the page has been
                        // answered.
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, typeIndex);
                    }
                });
    }

    /**
     * Does nothing when the key or the data is missing. The cache name picks the target, and an
     * unknown or absent name falls back to the key-value store.
     */
    public void saveData(String json) {
        SaveDataParm parm = WJSON.parseObject(json, SaveDataParm.class);
        if (parm == null || NetUtil.isEmpty(parm.getDataKey()) || parm.getData() == null) return;

        // Memory-cached strings are kept as they are and other values are turned into JSON text
        // first; the same text is also set as the Activity result.
        if ("memory".equalsIgnoreCase(parm.getDataCache())) { //储存到内存
            String webData;
            if (parm.getData() instanceof String) {
                webData = parm.getData().toString();
            } else {
                webData = WJSON.toJSONString(parm.getData());
            }
            WebViewSdk.getInstance().putWebData(parm.getDataKey(), webData);
            setWebResult(webData);
        } else if ("file".equalsIgnoreCase(parm.getDataCache())) { //储存到文件
            // Unlike the memory branch, the file store always stores the JSON form of the data,
            // even when the data is already a string.
            sp.store(parm.getDataKey(), WJSON.toJSONString(parm.getData()));
        } else if ("db".equalsIgnoreCase(parm.getDataCache())) { //储存到数据库
        } else {
            sp.store(parm.getDataKey(), WJSON.toJSONString(parm.getData()));
        }
    }

    /**
     * Reads from the same place saveData writes to for that cache name. The page always gets code
     * 0, even when nothing is stored under the key.
     */
    public void getData(String json) {
        GetDataParm parm = WJSON.parseObject(json, GetDataParm.class);
        if (parm == null || NetUtil.isEmpty(parm.getDataKey())) return;

        String webData = null;
        if ("memory".equalsIgnoreCase(parm.getDataCache())) { //从内存中取
            webData = WebViewSdk.getInstance().getWebData(parm.getDataKey());
        } else if ("file".equalsIgnoreCase(parm.getDataCache())) { //从文件取
            webData = sp.getString(parm.getDataKey());
        } else if ("db".equalsIgnoreCase(parm.getDataCache())) { //从数据库
            webData = "";
        } else {
            webData = sp.getString(parm.getDataKey());
        }
        // The answer goes to the callback named in the request; if the lookup found nothing, the
        // data field is simply empty.
        BaseWebResp resp = new BaseWebResp();
        resp.setCode(0);
        resp.setData(webData);
        callBackJs(parm, resp);
    }

    /**
     * Uses the same cache-name rules as saveData; an unknown or absent name removes the key from
     * the key-value store.
     */
    public void deleteData(String json) {
        SaveDataParm parm = WJSON.parseObject(json, SaveDataParm.class);
        if (parm == null || NetUtil.isEmpty(parm.getDataKey())) return;
        if ("memory".equalsIgnoreCase(parm.getDataCache())) { //从内存中删除
            WebViewSdk.getInstance().removeWebData(parm.getDataKey());
        } else if ("file".equalsIgnoreCase(parm.getDataCache())) { //从文件中删除
            sp.remove(parm.getDataKey());
        } else if ("db".equalsIgnoreCase(parm.getDataCache())) { //TODO 从数据库中删除
        } else {
            sp.remove(parm.getDataKey());
        }
    }

    /**
     * Parse errors are caught and printed, so a bad payload leaves the Activity result unchanged.
     */
    public void setData(String json) {
        try {
            ActivityDataParam param = WJSON.parseObject(json, ActivityDataParam.class);
            if (param != null) {
                setWebResult(param.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only has an effect when the context is an Activity; the data lands in the "webData" extra of
     * the result Intent.
     */
    private void setWebResult(String data) {
        if (context instanceof Activity) {
            Intent intent = new Intent();
            intent.putExtra("webData", data);
            ((Activity) context).setResult(RESULT_CODE_SET_DATA, intent);
        }
    }

    public void logout() {
        if (webView != null) {
            webView.logout();
        }
    }

    /**
     * Opens the system album and returns the chosen image's name, size, file URI and, when asked,
     * a Base64 thumbnail.
     */
    public void gotoSystemAlbum(String json) {
        ImagePickerParam imagePickerParam = WJSON.parseObject(json, ImagePickerParam.class);
        final ImageConfig data = imagePickerParam != null ? imagePickerParam.getData() : null;
        // Without config data, the picker is created from the single boolean argument; otherwise
        // the page's crop flag and compress size are passed on.
        ImagePicker.ImagePickerConfig config = data == null ? new ImagePicker.ImagePickerConfig(false) :
                new ImagePicker.ImagePickerConfig(data.isCrop(), data.getCompressSize());

        // One callback object and one response are shared by every branch below, so each path
        // fills in its fields and then answers once.
        final ImageCallBack imageCallBack = new ImageCallBack();
        final BaseWebResp baseWebResp = new BaseWebResp();

        // The context is cast to Activity here, so this feature needs the controller to have been
        // initialised with an Activity.
        imagePicker.gotoSystemAlbum((Activity) context, null, config, new ImagePicker.ImagePickerCallback() {
            @Override
            public void onSuccess(File file) {
                final String imgPath = file.getAbsolutePath();
                imageCallBack.setImgName(file.getName());
                imageCallBack.setImgSize(file.length());

                // A thumbnail is built only when both thumb dimensions are positive; for example
                // 200 by 0 skips it and returns the path alone.
                if (data != null && data.getThumbWidth() > 0 && data.getThumbHeight() > 0) {
                    DisplayImageOptions options = new DisplayImageOptions
                            .Builder(context)
                            .cacheInMemory(false)
                            .targetSize(data.getThumbWidth(), data.getThumbHeight())
                            .build();

                    ImageLoader.getInstance().loadImage(changeFileProtcol(imgPath), options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        // A failed load is still reported as success, with a thumbnail encoded
                        // from the original file.
                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            imageCallBack.setImgPath(changeFileProtcol(imgPath));
                            imageCallBack.setThumbImgPath(ImageUtil.bitmap2StrByBase64(imgPath));

                            baseWebResp.setCode(0);
                            baseWebResp.setData(imageCallBack);
                            callBackJs(imagePickerParam, baseWebResp);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Drawable loadedImage) {
                            imageCallBack.setImgPath(changeFileProtcol(imgPath));
                            // Prefers the loader's disk-cached copy for the thumbnail and falls
                            // back to the original file when none exists.
                            File file = ImageLoader.getInstance().getDiskCacheFile(imgPath);
                            if (file != null) {
                                imageCallBack.setThumbImgPath(ImageUtil.bitmap2StrByBase64(file.getAbsolutePath()));
                            } else {
                                imageCallBack.setThumbImgPath(ImageUtil.bitmap2StrByBase64(imgPath));
                            }

                            baseWebResp.setCode(0);
                            baseWebResp.setData(imageCallBack);
                            callBackJs(imagePickerParam, baseWebResp);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, ImageLoaderInfo loadedImage) {
                        }

                        @Override
                        public void onLoadingProgressUpdate(String imageUri, View view, float currentPic, float totalPic) {

                        }
                    });
                } else {
                    // No thumbnail was requested, so only the name, size and file URI are sent.
                    imageCallBack.setImgPath(changeFileProtcol(imgPath));

                    baseWebResp.setCode(0);
                    baseWebResp.setData(imageCallBack);
                    callBackJs(imagePickerParam, baseWebResp);
                }
            }

            // Picker errors come back with code -1 and the message, along with whatever fields
            // were set so far.
            @Override
            public void onError(String errorMsg) {
                baseWebResp.setCode(-1);
                baseWebResp.setData(imageCallBack);
                baseWebResp.setMessage(errorMsg);
                callBackJs(imagePickerParam, baseWebResp);
            }
        });
    }

    /**
     * The name is appended directly to the download path, so that path must end with a separator.
     * An empty name returns false.
     */
    public boolean checkFileState(String fileName) {
        if (!NetUtil.isEmpty(fileName)) {
            File file = new File(WebViewSdk.getInstance().getDownloadPath() + fileName);
            return file.exists();
        }
        return false;
    }

    public void upload(String json) {
        if (uploadManager != null) {
            uploadManager.upload(json);
        }
    }

    public void download(String json) {
        if (downloadManager != null) {
            downloadManager.download(json);
        }
    }

    /**
     * Returns only the URLs that already have a local copy. A missing or empty list sends no
     * callback at all.
     */
    public void isFileExist(String json) {
        CheckFileParam param = WJSON.parseObject(json, CheckFileParam.class);
        if (param != null && param.getFileList() != null && param.getFileList().size() > 0) {
            List<String> exitList = new ArrayList<>();
            for (String url : param.getFileList()) {
                String extensionName = MimeTypeMap.getFileExtensionFromUrl(url);
                // The local name is the URL's hash code followed by its extension, the same naming
                // previewFile uses; a URL with no extension gives just the hash code.
                String fileName = url.hashCode() + (NetUtil.isEmpty(extensionName) ? "" : "." + extensionName);
                if (checkFileState(fileName)) {
                    exitList.add(url);
                }
            }
            // The reply is code 0 even when none of the files exist, in which case the list is
            // empty.
            BaseWebResp resp = new BaseWebResp();
            resp.setCode(0);
            resp.setData(exitList);
            callBackJs(param, resp);
        }
    }

    /**
     * Opens a local copy when one exists, or else the original URL.
     */
    public void previewFile(String json) {
        PreviewFileParam param = WJSON.parseObject(json, PreviewFileParam.class);
        if (param != null && !NetUtil.isEmpty(param.getUrl())) {
            String url = param.getUrl();
            String extensionName = MimeTypeMap.getFileExtensionFromUrl(url);
            String fileName = url.hashCode() + (NetUtil.isEmpty(extensionName) ? "" : "." + extensionName);
            File file = null;
            if (url.startsWith("file")) {
                file = new File(url.substring(7));
            } else {
                file = new File(WebViewSdk.getInstance().getDownloadPath() + fileName);
            }
            // When the file is missing, the original URL is used, which for http links means
            // viewing the remote address.
            if (file.exists()) { //文件存在则直接打开
                openFile(file.getAbsolutePath(), extensionName);
            } else { //文件不存在则用原地址打开
                openFile(url, extensionName);
            }
        }
    }

    /**
     * Images go to the built-in photo viewer; other extensions open only if mimeTypeMap knows
     * them, and anything else is ignored without a reply.
     */
    private void openFile(String url, String extensionName) {
        if (isImgFile(extensionName)) { //图片文件
            if (url != null && !url.toLowerCase().startsWith("http")) {
                url = "file://" + url;
            }
            ShowPhotoActivity.startActivity(context, url);
        } else if (isCanOpenFile(extensionName)) { //是否能打开文件
            openFileIntent(url, getMimeType(extensionName));
        }
    }

    /**
     * Hands the file to another app through an ACTION_VIEW intent. Failures such as no matching
     * app are caught and printed.
     */
    private void openFileIntent(String path, String mimeType) {
        try {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = null;
            // Remote addresses are passed as they are, and local paths need a content URI on API
            // 24 and above.
            if (path.toLowerCase().startsWith("http")) { //未下载的文件以原地址打开
                uri = Uri.parse(path);
            } else if (Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus a fixed suffix, so the app's manifest
                // must declare a FileProvider under that exact authority or getUriForFile throws.
                String provider = ApplicationWrapper.getInstance().getPackageName() + ".fileprovider.authorities.common";
                uri = FileProvider.getUriForFile(ApplicationWrapper.getInstance(), provider, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            // Needed because the context may not be an Activity, and starting an activity from
            // other contexts requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, mimeType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive, so "JPG" counts as an image.
     */
    private boolean isImgFile(String extensionName) {
        return "png".equalsIgnoreCase(extensionName) ||
                "bmp".equalsIgnoreCase(extensionName) ||
                "jpg".equalsIgnoreCase(extensionName) ||
                "jpeg".equalsIgnoreCase(extensionName);
    }

    /**
     * True only when the table has a non-empty MIME type for the extension.
     */
    private boolean isCanOpenFile(String extensionName) {
        return !NetUtil.isEmpty(mimeTypeMap.get(extensionName));
    }

    private String getMimeType(String extensionName) {
        String mimeType = mimeTypeMap.get(extensionName);
        if (NetUtil.isEmpty(mimeType)) {
            mimeType = "*/*";
        }
        return mimeType;
    }

    /**
     * Wraps resp in a WebResponse, adds the request's key when it has one, and calls the page
     * callback named in the request on the request's JS object. A null request is ignored.
     */
    @Override
    public void callBackJs(WebBaseObject baseObject, BaseWebResp resp) {
        if (baseObject == null) return;
        WebResponse webResponse = new WebResponse();
        // The key lets the page match this reply to the request that caused it.
        if (!NetUtil.isEmpty(baseObject.getKey())) {
            webResponse.setKey(baseObject.getKey());
        }
        webResponse.setData(resp);
        String json = WJSON.toJSONString(webResponse);
        callJavaScript(baseObject.getJsCallBack(), json, baseObject.getJsObjName());
    }

    private String changeFileProtcol(String path) {
        if (!NetUtil.isEmpty(path) && !path.startsWith("file:")) {
            return "file://" + path;
        }
        return path;
    }

    /**
     * @param method   js方法名
     * @param json     json
     * @param jsObjNme 所属js对象，如window.mapi
     */
    protected void runOnMainThread(final String method, final String json, final String jsObjNme) {
        // WebView scripts have to be run on the UI thread, and callJavaScript does not switch
        // threads, so callers on background threads come through here.
        UIOnMainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callJavaScript(method, json, jsObjNme);
            }
        });
    }

    /**
     * Builds a javascript: URL of the form object.method(json) and evaluates it in the view. After
     * release the call is dropped.
     */
    @Override
    public void callJavaScript(String method, String json, String jsObjNme) {
        L.e("{WebViewMethodController}");
        if (webView == null) return;
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        // "mapi" and "window.mapi" become "window.mapi && window.mapi", so the call short-circuits
        // instead of throwing when the page has not defined window.mapi.
        if ("mapi".equalsIgnoreCase(jsObjNme) || "window.mapi".equalsIgnoreCase(jsObjNme)) {
            jsObjNme = "window.mapi && window.mapi";
        }
        Log.e("callJavaScript===>", "javascript:" + jsObjNme + "." + method + "(" + json + ")");
        String scriptUrl = "javascript:" + jsObjNme + "." + method + "(" + json + ")";
        // The result the page returns is only logged.
        webView.evaluateJavascript(scriptUrl, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.e("onReceiveValue=====>", value);
            }
        });
    }


    /**
     * Sends {"eventName": ..., "param": ...} to window.mapi.onWebEvent.
     */
    @Override
    public void callWebEvent(String eventName, Object param) {
        Map map = new HashMap();
        map.put("eventName", eventName);
        map.put("param", param);
        callJavaScript("onWebEvent", WJSON.toJSONString(map), "window.mapi");
    }


    /**
     * Applies a size requested by the page. Before the view has layout params, the size is saved
     * in a view tag for getCacheSize.
     */
    @Override
    public void setWebSize(int width, int height) {
        if (webView != null) {
            Map map = new HashMap<>();
            map.put("width", width);
            map.put("height", height);
            // Only positive values are applied; for example setWebSize(300, -1) sets the width to
            // 300, keeps the height, and still sends (300, -1) to notifyWebSizeChange.
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            if (params != null) {
                boolean isChanged = false;
                // The saved size is cleared once real params exist, so getCacheSize reads the
                // params from then on.
                webView.setTag(R.id.general_webview_cache_size, null);
                if (width > 0) {
                    params.width = width;
                    isChanged = true;
                }
                if (height > 0) {
                    params.height = height;
                    isChanged = true;
                }
                if (isChanged) {
                    webView.setLayoutParams(params);
                    webView.notifyWebSizeChange(width, height);
                }
            } else {
                // Saves the raw numbers, including zero or negative ones, for getCacheSize to
                // return later.
                webView.setTag(R.id.general_webview_cache_size, map);
            }

        }
    }

    /**
     * Returns width and height: a saved size from setWebSize comes first, then the layout params,
     * and -1 for both when there is neither or the view is gone.
     */
    public Map<String, Integer> getCacheSize() {
        Map<String, Integer> map = new HashMap<>();
        map.put("width", -1);
        map.put("height", -1);

        if (webView != null) {
            //优先取宽高传递的数据
            Map mapTemp = (Map) webView.getTag(R.id.general_webview_cache_size);
            if (mapTemp != null) {
                map = mapTemp;
            } else {
                // Layout param values may be the platform's MATCH_PARENT (-1) or WRAP_CONTENT (-2)
                // rather than pixel sizes.
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                if (params != null) {
                    map.put("width", params.width);
                    map.put("height", params.height);
                }
            }
        }
        return map;
    }

    /**
     * After this, script calls and tag access do nothing. The ajax manager is released and
     * dropped, and the listener is told to release.
     */
    public void release() {
        webView = null;
        if (ajaxManager != null) {
            ajaxManager.release();
            ajaxManager = null;
        }
        if (iControllerListener != null) {
            iControllerListener.release();
        }
    }

    /**
     * True once release has run, or if init was never called.
     */
    @Override
    public boolean hasRelease() {
        return webView == null;
    }

    /**
     * Reads the tag from the held view; after release it always returns null.
     */
    @Override
    public Object getTag(int key) {
        if (webView != null) {
            return webView.getTag(key);
        }
        return null;
    }

    @Override
    public void setTag(int key, Object tag) {
        if (webView != null) {
            webView.setTag(key, tag);
        }
    }

    /**
     * The listener set here is only told about release.
     */
    @Override
    public void setControllerListener(IControllerListener listener) {
        this.iControllerListener = listener;
    }
}
