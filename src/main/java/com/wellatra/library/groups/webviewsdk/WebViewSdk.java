/*
 * Holds process-wide configuration for an embedded web container and hands it to pages, network
 * clients and the resource downloader. `init` records the debug flag, derives the environment from
 * the package name and sets the download directory. `initThor` configures the resource downloader
 * and starts a download into the web root directory. `initSourceConfig` later reads `config.txt`
 * from that same directory into a map. The remaining members are callbacks and clients that
 * callers register. Getters fall back to defaults when nothing was registered. Only `init` is
 * synchronized; the maps are plain HashMaps.
 */
package com.wellatra.library.groups.webviewsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.web.library.groups.thor.core.ThorSdk;
import com.web.library.groups.webserver.WebServer;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.CommonLibrary;
import com.wellatra.library.groups.common.util.AppUtils;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.network.net.httpclient.httputil.HttpUtil;
import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.rxnetwork.NetworkClient;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.rxnetwork.common.CommonClient;
import com.wellatra.library.groups.webviewsdk.controler.IWebViewMethodController;
import com.wellatra.library.groups.webviewsdk.enity.AjaxRegisterBean;
import com.wellatra.library.groups.webviewsdk.enity.ResourceConfig;
import com.wellatra.library.groups.webviewsdk.interceptors.IAjaxInterceptor;
import com.wellatra.library.groups.webviewsdk.iwebview.IWebViewClient;
import com.wellatra.library.groups.webviewsdk.view.OWebView;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class WebViewSdk {
    /**
     * Enum holder for the single instance: the JVM runs the enum constructor once, during class
     * initialization on the first `getInstance()` call, so every caller receives the same object.
     */
    private static enum Singleton {
        /**
         * 实例对象
         */
        INSTANCE;

        private WebViewSdk singleton;

        private Singleton() {
            singleton = new WebViewSdk();
        }

        public WebViewSdk getInstance() {
            return singleton;
        }
    }

    /**
     * 获取单例模式实例
     */
    public static WebViewSdk getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * Stays empty until `initEnvironment` runs, either from `init` or from `initThor`.
     */
    private String environment = "";
    /**
     * json配置信息
     */
    private HashMap<String, ResourceConfig> resourceConfigHashMap = null;
    private CommonClient commonClient = null;
    private CommonClient customCommonClient = null;
    /**
     * Exposed only through `getDownloadQueMap`, which returns this live map rather than a copy, so
     * callers add and remove entries on it directly.
     */
    private HashMap<String, Object> downloadQueMap = new HashMap<>();
    private IWebViewMethodController controller;
    private IWebActivityLifecycle webActivityLifecycle;
    /**
     * Empty until `init` runs; afterwards it always ends with a slash.
     */
    private String downloadPath = "";
    private RequestHeaderInterface listener;
    /**
     * Each value is the JSON form produced by `WJSON.toJSONString`, not the original object.
     */
    private Map<String, String> cacheWebDataMap = new HashMap<>();//key为webkey，value为json
    private String localIpPrefix; // 本地ip前缀，例如127.0.0.1:8080
    private boolean saveRestoreStateEnable = true; // 是否开启保存恢复web页面功能，默认开启
    private boolean isDebug;

    private WebViewSdk() {
    }

    public interface ILogListener {
        void log(String message, boolean isErrorMsg);
    }

    private ILogListener logListener;

    public interface IErrorLogReportListener {
        void doReport(String msg);
    }

    public void log(String message) {

        log2(message, false);
    }

    /**
     * Always writes to `L.e`. The registered listener is called only when `isErrorMsg` is true and
     * a listener is set, so `log(message)` never reaches the listener.
     */
    public void log2(String message, boolean isErrorMsg) {
        L.e("WebViewSDK", message);
        if (isErrorMsg) {
            if (logListener != null) {
                logListener.log(message, isErrorMsg);
            }
        }

    }

    /**
     * AjaxRegisterBean
     */
    public AjaxRegisterBean getCommonAjaxRegisterBean() {
        // Combines the package-derived domain, scheme and host with device data. The environment
        // stays empty unless `init` or `initThor` ran earlier, and `ApplicationWrapper` must
        // already hold the application or the density lookup fails. Status and navigation bar
        // heights are converted from px to dp before storing.
        AjaxRegisterBean registerBean = new AjaxRegisterBean();
        registerBean.setDomain(getDomain());
        registerBean.setScheme(getScheme());
        registerBean.setHost(getHost());
        registerBean.setOsVersion(android.os.Build.VERSION.RELEASE);
        registerBean.setVersion(AppUtils.getVersionName());
        registerBean.setPlatform("android");
        registerBean.setEnvironment(WebViewSdk.getInstance().getEnvironment());
        registerBean.setDensity(ApplicationWrapper.getAInstance().getApplication().getResources().getDisplayMetrics().density);
        registerBean.setStatusBarHeight(DensityUtil.px2dp(DensityUtil.getStatusBarHeight()));
        registerBean.setNavigationBarHeight(DensityUtil.px2dp(DensityUtil.getNavigationBarHeight()));
        registerBean.setNavigationBarShow(DensityUtil.isNavigationBarExist());
        return registerBean;
    }

    /**
     * 初始化调试模式、运行环境和下载目录
     */
    public synchronized void init(Application application,boolean isDebug) {
        // `HttpUtil` receives the debug flag before `CommonLibrary.init` runs. For a files dir of
        // `/data/x/files`, the download path becomes `/data/x/files/temFile/`.
        this.isDebug=isDebug;
        HttpUtil.getInstance().setDebug(isDebug);
        initEnvironment(application);
        CommonLibrary.init(application,isDebug);
        downloadPath = application.getFilesDir().getAbsolutePath() + "/temFile/";
    }

    /**
     * 创建通用请求客户端
     */
    public void createCommonClient(NetworkClient networkClient) {
        // Replaces any earlier client; until this is called, `getCommonClient` builds defaults.
        commonClient = new CommonClient(networkClient, null);
    }

    /**
     * 初始化资源下载
     *
     * @param application 上下文
     * @param headerMap   请求header参数
     * @param requestMap  请求json参数
     * @param isPre       是否是预发布环境，
     * @param filesDownloadListener  监听更新资源包
     */
    public void initThor(Application application, HashMap<String, String> headerMap, HashMap<String, Object> requestMap, boolean CacheEnabled,boolean isPre, ThorSdk.FilesDownloadListener filesDownloadListener) {
        String url;
        // The listing URL depends only on `isPre`.
        if(isPre){
            url = "https://assets-dev.example/channelResource/listAllFile";
        }else {
            url = "https://assets.example/channelResource/listAllFile";
        }
        // Built as filesDir + "/" + root dir, the same directory that `initSourceConfig` reads
        // `config.txt` from.
        String wfPath = application.getFilesDir().getAbsolutePath() + "/" + WebViewSdk.getInstance().getWebRootDir();
        ThorSdk.getInstance().init(application, url, wfPath, CacheEnabled);
        // Listener, headers and params are set before `downloadResource` so the download sees
        // them. `initEnvironment` runs again here, so the environment is filled even if `init` was
        // never called.
        ThorSdk.getInstance().addFilesDownloadListener(filesDownloadListener);
        ThorSdk.getInstance().setRequestHeaders(headerMap);
        ThorSdk.getInstance().setParamMap(requestMap);
        initEnvironment(application);
        ThorSdk.getInstance().downloadResource();
    }

    /**
     * 获取资源跟目录名字
     */
    public String getWebRootDir() {
        return WebServer.getInstance().getRootDir();
    }

    public String getDomain() {
        return getPrefix() + "app";
    }

    public String getScheme() {
        return getPrefix() + "app://";
    }

    public String getHost() {
        return getPrefix() + ".app";
    }

    /**
     * 去掉包名中的点和comweimob前缀  comweimobbusiness --->business
     */
    private String getPrefix() {
        // Dots are stripped first, so the second `replaceAll` matches the fixed literal against
        // the joined name. Both arguments are regexes, so `[.]` matches a literal dot.
        return ApplicationWrapper.getAInstance().getApplication().getPackageName().replaceAll("[.]", "").replaceAll("comweimob", "");
    }

    public void clearCache() {
        ThorSdk.getInstance().clearCache();
    }


    public IWebViewMethodController getWebViewMethodController() {
        return controller;
    }

    public void setWebViewMethodController(IWebViewMethodController methodController) {
        this.controller = methodController;
    }


    public IWebActivityLifecycle getWebActivityLifecycle() {
        return webActivityLifecycle;
    }

    public void setWebActivityLifecycle(IWebActivityLifecycle webActivityLifecycle) {
        this.webActivityLifecycle = webActivityLifecycle;
    }

    //设置okhttp客户端
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        HttpUtil.getInstance().setOkHttpClient(okHttpClient);
    }

    public OkHttpClient getOkHttpClient() {
        return HttpUtil.getInstance().getOkHttpClient();
    }

    /**
     * 获取当前App运行环境
     */
    public String getEnvironment() {
        return environment;
    }

    /**
     * 初始化release，qa，pl，dev环境
     */
    private void initEnvironment(Context context) {
        // The environment is the last package segment when it is `dev`, `qa` or `pl`; otherwise it
        // is `release`. For example, `x.y.qa` gives `qa` and `x.y.app` gives `release`. An empty
        // package name leaves the previous value unchanged.
        String packageName = context.getPackageName();
        if (!NetUtil.isEmpty(packageName)) {
            String[] splits = packageName.split("\\.");
            if (splits != null) {
                String split = splits[splits.length - 1];
                if ("dev".equals(split) || "qa".equals(split) || "pl".equals(split))
                {
                    environment = split;
                } else {
                    environment = "release";
                }
            }
        }
    }

    /**
     * 初始化json配置信息
     */
    public void initSourceConfig(Context context) {
        // If the file is absent, the map keeps its previous value, which is null before the first
        // successful load.
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + WebViewSdk.getInstance().getWebRootDir() + "/config.txt");

        if (file.exists()) {
            InputStream inputStream = null;
            ByteArrayOutputStream bos = null;
            try {
                inputStream = new FileInputStream(file);
                bos = new ByteArrayOutputStream();

                // Copies the file in 4096-byte chunks until `read` returns -1. The bytes are then
                // decoded with the platform default charset.
                byte[] data = new byte[4096];
                int length;
                while ((length = inputStream.read(data)) != -1) {
                    bos.write(data, 0, length);
                }

                String json = new String(bos.toByteArray());
                resourceConfigHashMap = (HashMap) WJSON.parseObject(json, new WTypeReference<HashMap<String, ResourceConfig>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 存入web层信息
     */
    public void putWebData(String key, Object value) {
        // A null value is ignored, and any existing entry for the key is kept rather than removed.
        if (value != null) {
            cacheWebDataMap.put(key, WJSON.toJSONString(value));
        }
    }

    public String getWebData(String key) {
        return cacheWebDataMap.get(key);
    }

    public void removeWebData(String key) {
        cacheWebDataMap.remove(key);
    }

    /**
     * Returns the stored map itself, which may be null before `initSourceConfig` succeeds.
     */
    public Map<String, ResourceConfig> getResourceConfig() {
        return resourceConfigHashMap;
    }

    /**
     * 设置调试URL前缀，例如127.0.0.1
     *
     * @param ip IP
     */
    public void setLocalIpPrefix(String ip) {
        localIpPrefix = ip;
    }

    public String getLocalIpPrefix() {
        return localIpPrefix;
    }

    /**
     * 是否开启保存恢复web页面功能，默认开启
     *
     * @return Web页面功能
     */
    public boolean isSaveRestoreStateEnable() {
        return saveRestoreStateEnable;
    }

    /**
     * 是否开启保存恢复web页面功能，默认开启
     *
     * @param saveRestoreStateEnable 是否开启
     */
    public void setSaveRestoreStateEnable(boolean saveRestoreStateEnable) {
        this.saveRestoreStateEnable = saveRestoreStateEnable;
    }

    /**
     * Without a registered client, this returns a newly built default on every call, so two calls
     * give two distinct objects.
     */
    public CommonClient getCommonClient() {
        if (commonClient == null) {
            return new CommonClient();
        } else {
            return commonClient;
        }
    }

    /**
     * The fallback is rebuilt on each call and passes the current `isDebug` value.
     */
    public CommonClient getCustomCommonClient() {
        if (customCommonClient == null) {
            return new CommonClient(null, null,isDebug);
        } else {
            return customCommonClient;
        }
    }
    public boolean isDebugMode(){
        return isDebug;
    }

    public CommonClient getHttpClient(String sign) {
        // Only the exact string `custom` selects the custom client; null or any other value gets
        // the common one.
        if ("custom".equals(sign)) {//sign为custom时启用自定义client
            return getCustomCommonClient();
        } else {
            return getCommonClient();
        }
    }

    public HashMap<String, Object> getDownloadQueMap() {
        return downloadQueMap;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * 请求头提供接口
     */
    public interface RequestHeaderInterface {
        Map<String, String> getHeaders();
    }

    public void setRequestHeadersListener(RequestHeaderInterface headersListener) {
        listener = headersListener;
    }

    public RequestHeaderInterface getRequestHeadersListener() {
        // Lazily installs a provider whose `getHeaders` returns null, so the listener is never
        // null but callers must handle a null header map.
        if (listener == null) {
            listener = new RequestHeaderInterface() {
                @Override
                public Map<String, String> getHeaders() {
                    return null;
                }
            };

        }
        return listener;
    }

    public IWebViewClient getGlobalWebViewClient() {
        return globalWebViewClient;
    }

    public void setGlobalWebViewClient(IWebViewClient globalWebViewClient) {
        this.globalWebViewClient = globalWebViewClient;
    }

    /**
     * No-op implementation that callers can extend to override only the callbacks they need.
     */
    public static class SimpleAjaxInterceptor implements IAjaxInterceptor {
        @Override
        public void onResponseInterceptor(WResult<String> webViewResult) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }


    /**
     * No-op lifecycle that callers can extend to override only one callback.
     */
    public static class SimpleWebActivityLifecycle implements IWebActivityLifecycle {
        @Override
        public void onCreate(Activity activity, OWebView webView) {
        }

        @Override
        public void onDestroy(Activity activity, OWebView webView) {
        }
    }


    /**
     * Callbacks that receive the hosting activity and its `OWebView` at create and destroy.
     */
    public interface IWebActivityLifecycle {
        void onCreate(Activity activity, OWebView webView);

        void onDestroy(Activity activity, OWebView webView);
    }

    private IWebViewClient globalWebViewClient;
    private ICompatibleKeyboardListener compatibleKeyboardListener;
    private IAjaxInterceptor ajaxInterceptor;

    public ICompatibleKeyboardListener getCompatibleKeyboardListener() {
        return compatibleKeyboardListener;
    }

    public void setCompatibleKeyboardListener(ICompatibleKeyboardListener compatibleKeyboardListener) {
        this.compatibleKeyboardListener = compatibleKeyboardListener;
    }

    /**
     * 是否处理键盘兼容
     */
    public interface ICompatibleKeyboardListener {
        boolean compatibleKeyboard(String className);
    }

    public IAjaxInterceptor getAjaxInterceptor() {
        return ajaxInterceptor;
    }

    public void setAjaxInterceptor(IAjaxInterceptor ajaxInterceptor) {
        this.ajaxInterceptor = ajaxInterceptor;
    }

    public void setLogListener(ILogListener logListener) {
        this.logListener = logListener;
    }

    /**
     * Lets the host app supply dynamic configuration; stays null until `setDynamicConfigBridge` is
     * called.
     */
    public interface DynamicConfigBridge {
        /**
         * 目前动态配置仅支持 notifyRPTimers配置项
         *
         * @return boolean
         */
        boolean isNotifyRPTimers();
    }

    private DynamicConfigBridge dynamicConfigBridge; //动态配置桥接
    public void setDynamicConfigBridge(DynamicConfigBridge dynamicConfigBridge) {
        this.dynamicConfigBridge = dynamicConfigBridge;
    }

    public DynamicConfigBridge getDynamicConfigBridge() {
        return dynamicConfigBridge;
    }
}
