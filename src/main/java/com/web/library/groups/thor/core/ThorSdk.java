/*
 * Process-wide entry point that holds configuration and wires the request, download and storage
 * parts together. init must run first: it creates the DownLoadResManager and LoadResManager and
 * derives the storage keys from the package name. Until then, the public methods either throw or
 * silently do nothing. The managers call back into this object for the URL, headers, params and
 * download path, and for the cached FileInfo, status and path maps kept as JSON strings in the
 * ThorSP store. They also call the notify methods, which fan events out to every registered
 * FilesDownloadListener. Logging goes to L and, when asked, to an optional ILogListener.
 */
package com.web.library.groups.thor.core;

import android.app.Application;
import android.text.TextUtils;

import com.web.library.groups.thor.enity.FileInfo;
import com.web.library.groups.thor.enity.ResourceConfig;
import com.web.library.groups.thor.sp.ThorSP;
import com.web.library.groups.thor.util.ThorUtil;
import com.wellatra.library.groups.common.CommonLibrary;
import com.wellatra.library.groups.common.sp.BaseSP;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Constructed only inside the enum holder, so getInstance returns one shared object.
 */
public class ThorSdk {
    /**
     * 配置获取地址
     */
    private String requestUrl;
    /**
     * 下载后文件的路径
     */
    private String downloadPath;
    /**
     * 路径键值对
     */
    private String CONFIG_KEY = null;
    /**
     * 文件集合键值对
     */
    private String FILE_MAP_KEY = null;
    /**
     * 下载状态集合键值对
     */
    private String FILE_STATUS_KEY = null;
    /**
     * 是否开启调试
     */
    private boolean isDebug;
    /**
     * 普通post请求头
     */
    private Map<String, String> headers;
    /**
     * 普通post请求参数
     */
    private Map<String, Object> paramMap;
    /**
     * 文件下载监听回调
     */
    private FilesDownloadListener listener;
    /**
     * The notify methods iterate a snapshot, so a listener may remove itself while it is notified
     * (H5CheckNewestRouterInterceptor's does) and other threads may add or remove listeners.
     */
    private List<FilesDownloadListener> filesDownloadListenerList = new CopyOnWriteArrayList<>();
    /**
     * 下载资源管理
     */
    private DownLoadResManager downLoadResManager;
    /**
     * 加载资源管理
     */
    private LoadResManager loadResManager;
    /**
     * 日志回调
     */
    private ILogListener logListener;

    /**
     * 需要优先加载的模块集合
     */
    private List<String> priorityModuleNameList = new ArrayList<>();
    /**
     * 需要清除的模块集合
     */
    private List<String> deleteModuleNameList = new ArrayList<>();
    /**
     * Created with the instance, before init, unlike the three keys, which stay null until init
     * sets them from the package name.
     */
    private BaseSP sp = new ThorSP();
    /**
     * When set, takes precedence over headers in geRequestHeaders; setting it back to null
     * restores the fixed map.
     */
    private ThorRequestHeaderInterface headerListener;

    private ThorSdk() {

    }

    /**
     * 枚举单例
     */
    private enum Singleton {
        /**
         * Java creates the enum constant once, during class initialisation on first use, which
         * makes getInstance lazy and thread-safe without explicit locking.
         */
        INSTANCE;
        private ThorSdk singleton;

        //JVM保证这个方法绝对只调用一次
        Singleton() {
            singleton = new ThorSdk();
        }

        public ThorSdk getInstance() {
            return singleton;
        }
    }

    /**
     * 获取单例对象
     */
    public static ThorSdk getInstance() {
        return ThorSdk.Singleton.INSTANCE.getInstance();
    }


    @Deprecated
    public synchronized void init(Application application, boolean isDebug) {
        // Passes a null URL and path, so the checks that test requestUrl stay idle until the
        // deprecated downloadResource(url, path) supplies them.
        init(application, null, null, isDebug);
    }

    /**
     * 初始化
     *
     * @param application 应用
     * @param requestUrl  获取资源的请求地址
     * @param downloadPath 下载文件的磁盘路径
     * @param isDebug     是否开启调试
     */
    public synchronized void init(Application application, String requestUrl, String downloadPath, boolean isDebug) {
        CommonLibrary.init(application, isDebug);
        this.isDebug = isDebug;
        // Creating the download manager is what makes isInited true, and LoadResManager receives
        // this same instance. Calling init again replaces both managers and the keys.
        this.downLoadResManager = new DownLoadResManager(isDebug);
        this.loadResManager = new LoadResManager(isDebug, downLoadResManager);
        this.requestUrl = requestUrl;
        this.downloadPath = downloadPath;
        // The keys depend on the package name. For example, package com.example.app gives
        // ThorSdk_com.example.app, ThorSdk_com.example.appFileMap and
        // ThorSdk_com.example.appFileStatus, with no separator before the suffix.
        this.CONFIG_KEY = "ThorSdk_" + application.getPackageName();
        this.FILE_MAP_KEY = "ThorSdk_" + application.getPackageName() + "FileMap";
        this.FILE_STATUS_KEY = "ThorSdk_" + application.getPackageName() + "FileStatus";
    }

    /**
     * 设置统一header
     */
    public void setRequestHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 支持动态的header
     */
    public void setRequestHeadersV2(ThorRequestHeaderInterface headerListener) {
        this.headerListener = headerListener;
    }

    public Map<String, String> geRequestHeaders() {
        // The provider is asked on every call, so each config request can carry fresh headers; the
        // fixed map is used only while no provider is set.
        if (headerListener != null) {
            return headerListener.getHeaders();
        }

        return headers;
    }

    public Map<String, Object> getParamMap() {
        // Returned as stored; it is null until setParamMap is called, and requestResConfig passes
        // it on unchanged.
        return paramMap;
    }

    /**
     * 设置统一参数
     */
    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

/* =============== PUBLIC METHOD =============== */

    /**
     * 请求配置文件并下载
     *
     * @param requestUrl  配置文件地址
     * @param downloadPath 下载文件保持的路径
     */
    @Deprecated
    public void downloadResource(String requestUrl, String downloadPath) {
        // Throws when not initialised, unlike the check methods, which return silently.
        if (!isInited()) {
            throw new IllegalArgumentException("ThorSDK must be initialized");
        }
        // Overwrites the URL and path set by init, so later checks and downloads use these values
        // too.
        this.requestUrl = requestUrl;
        this.downloadPath = downloadPath;
        downLoadResManager.download(requestUrl, downloadPath);
    }

    /**
     * 请求配置文件并下载
     */
    public void downloadResource() {
        if (!isInited()) {
            throw new IllegalArgumentException("ThorSDK must be initialized");
        }
        downLoadResManager.download(this.requestUrl, this.downloadPath);
    }

    /**
     * 返回路径map
     */
    public HashMap<String, ResourceConfig> getPathMap() {
        if (!isInited()) {
            throw new IllegalArgumentException("ThorSDK must be initialized");
        }
        HashMap<String, ResourceConfig> map = null;
        // map stays null when nothing is stored or when parsing fails, since every Throwable from
        // parsing is swallowed.
        String jsonString = sp.getString(CONFIG_KEY);
        if (!ThorUtil.isEmpty(jsonString)) {
            try {
                Type pathMapWTypeReferenceType = new WTypeReference<HashMap<String, ResourceConfig>>() {
                }.getType();
                map = WJSON.parseObject(jsonString, pathMapWTypeReferenceType);
            } catch (Throwable e) {
            }
        }
        return map;
    }

    /**
     * 缓存文件集合map
     */
    final void cacheFilesInfoMap(HashMap<String, FileInfo> map) {
        // A null map leaves the stored JSON as it was; an empty map overwrites it with an empty
        // one.
        if (map != null) {
            sp.store(FILE_MAP_KEY, WJSON.toJSONString(map));
        }
    }

    /**
     * 获取文件集合map
     */
    final HashMap<String, FileInfo> getFilesInfoMap() {
        // Returns null when nothing is stored or when parsing fails, so callers must handle null
        // rather than an empty map.
        HashMap<String, FileInfo> map = null;
        String jsonString = sp.getString(FILE_MAP_KEY);
        if (!ThorUtil.isEmpty(jsonString)) {
            try {
                Type pathMapWTypeReferenceType = new WTypeReference<HashMap<String, FileInfo>>() {
                }.getType();
                map = WJSON.parseObject(jsonString, pathMapWTypeReferenceType);
            } catch (Throwable e) {
            }
        }
        return map;
    }

    /**
     * 更新缓存
     */
    final void updateCacheFilesInfoMap(FileInfo info) {
        // Rewrites the whole stored map to change one entry, keyed by file name. For example, with
        // a.zip and b.zip stored, updating b.zip replaces its entry and keeps a.zip. A null info
        // stores nothing.
        if (info != null) {
            HashMap<String, FileInfo> map = getFilesInfoMap();
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(info.getFileName(), info);
            cacheFilesInfoMap(map);
        }
    }

    /**
     * 缓存模块状态map
     */
    final void cacheDownLoadStatusMap(HashMap<String, Boolean> map) {
        if (map != null) {
            sp.store(FILE_STATUS_KEY, WJSON.toJSONString(map));
        }
    }

    /**
     * 更新缓存
     */
    final void updateCacheDownLoadStatusMap(String key, Boolean isDownLoaded) {
        // Same read, change and rewrite cycle as the file map, keyed by the caller's key; a
        // missing or unparsable stored map starts again as empty.
        HashMap<String, Boolean> map = getFilesStatusMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, isDownLoaded);
        cacheDownLoadStatusMap(map);
    }

    /**
     * 获取文件状态map
     */
    final HashMap<String, Boolean> getFilesStatusMap() {
        HashMap<String, Boolean> map = null;
        String jsonString = sp.getString(FILE_STATUS_KEY);
        if (!ThorUtil.isEmpty(jsonString)) {
            try {
                Type pathMapWTypeReferenceType = new WTypeReference<HashMap<String, Boolean>>() {
                }.getType();
                map = WJSON.parseObject(jsonString, pathMapWTypeReferenceType);
            } catch (Throwable e) {
            }
        }
        return map;
    }

    final BaseSP getSp() {
        return sp;
    }

    @Deprecated
    final String getConfigKey() {
        return CONFIG_KEY;
    }

    /**
     * 返回sdk是否初始化
     */
    private boolean isInited() {
        // Initialisation is judged only by the download manager being set, which every init call
        // assigns.
        return downLoadResManager != null;
    }
    /* =============== LoadResManager METHOD =============== */

    /**
     * 单模块检查并下载
     *
     * @param moduleName 模块名字，不含.zip
     *                   如果必须使用此方法，可以移步至setOnFilesDownloadListener方法中的
     *                   onCheckModuleEnd、onCheckModuleError两个方法来接收回调
     */
    public void checkModule(String moduleName) {
        // Silently does nothing when not initialised, when moduleName is empty or when no URL is
        // set. Results come only through the listeners' onCheckModuleEnd and onCheckModuleError.
        if (isInited() && !TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(requestUrl)) {
            if (loadResManager != null) {
                loadResManager.checkModuleNewest(moduleName);
            }
        }
    }

    /**
     * 刷新sdk文件路径信息
     */
    public void requestPathMap() {
        // Needs both init and a non-empty URL; otherwise the refresh is skipped without any log or
        // exception.
        if (isInited() && !TextUtils.isEmpty(requestUrl)) {
            if (downLoadResManager != null) {
                downLoadResManager.requestPathMap(requestUrl);
            }
        }
    }


    /**
     * 回调单模块检查
     *
     * @param moduleName        模块名字，不含.zip
     * @param checkModuleNewest 回调接口
     */
    public void checkModule(String moduleName, ICheckModuleNewest checkModuleNewest) {
        // If the guard fails, checkModuleNewest is never invoked, so a caller waiting on it gets
        // no answer at all.
        if (isInited() && !TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(requestUrl)) {
            if (loadResManager != null) {
                loadResManager.checkModuleNewest(moduleName, checkModuleNewest);
            }
        }
    }

    /**
     * 回调最新状态信息
     */
    public void checkAllNewest(ICheckAllNewest checkAllNewest) {
        // If not initialised or no URL is set, the callback is never invoked, not even checkError.
        if (isInited() && !TextUtils.isEmpty(requestUrl)) {
            if (loadResManager != null) {
                loadResManager.checkAllNewest(checkAllNewest);
            }
        }
    }

/* =============== downLoadResManager METHOD =============== */

    /**
     * 重试 （或单模块下载）
     *
     * @param info 文件参数信息
     */
    public void retryModuleDownloadFile(FileInfo info) {
        // Uses the stored downloadPath, not one chosen by the caller; a null info or a missing URL
        // skips the retry.
        if (isInited() && info != null && !TextUtils.isEmpty(requestUrl)) {
            if (downLoadResManager != null) {
                // The file info is cached once the download has started, as in
                // LoadResManager.checkModuleNewest.
                boolean downloadStarted = downLoadResManager.retryModuleDownloadFile(info, downloadPath);
                if (downloadStarted) {
                    updateCacheFilesInfoMap(info);
                }
            }
        }
    }

    /**
     * 下载所有模块
     *
     * @param files           下载的数据集
     * @param fileInfoHashMap 文件信息集合map  （模块状态在getPathMap()方法里面，查看的时候用到一些模块信息）
     */
    public void downloadAllNeedFiles(List<FileInfo> files, HashMap<String, FileInfo> fileInfoHashMap) {
        // A null or empty list is ignored, as is a missing URL, so no completion callback can be
        // expected in those cases.
        if (isInited() && files != null && files.size() != 0 && !TextUtils.isEmpty(requestUrl)) {
            if (downLoadResManager != null) {
                downLoadResManager.downloadAllNeedFiles(files, downloadPath, fileInfoHashMap);
            }
        }
    }

    /**
     * 是否开启调试
     */
    public boolean isDebug() {
        return isDebug;
    }

    /* =============== LOG =============== */

    public void log(String message) {
        log(message, false);
    }

    /**
     * logMsg 日志输出，同时交由logListener进行回调，方便上传后台
     *
     * @param logMsg 日志内容
     * @param isNeedListener 是否回调logListener
     */
    public void log(String logMsg, boolean isNeedListener) {
        // Null or empty messages are dropped before the prefix is added.
        if (TextUtils.isEmpty(logMsg)) {
            return;
        }
        logMsg = ">>>>" + logMsg;
        L.vEvent(ThorSdk.class.getSimpleName(), logMsg);
        // The single-argument log passes false here, so its messages stay in L and never reach
        // logListener.
        if (isNeedListener && logListener != null) {
            logListener.log(logMsg, null);
        }
    }

    public void error(String logMsg, Throwable t) {
        if (TextUtils.isEmpty(logMsg)) {
            return;
        }
        // Unlike log, error always forwards to logListener when one is set, together with the
        // throwable.
        logMsg = ">>>>" + logMsg;
        L.eEvent(ThorSdk.class.getSimpleName(), logMsg);
        if (logListener != null) {
            logListener.log(logMsg, t);
        }
    }
    /* =============== 设置相关Get/Set =============== */

    /**
     * 清除静态资源文件信息
     */
    public void clearCache() {
        if (sp != null) {
            // Calls clearAll on the same store that the path, file and status maps are read from.
            sp.clearAll();
        }
    }

    /**
     * 返回获取资源的请求地址
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 返回下载文件的磁盘路径
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /* =============== 设置回调相关Get/Set =============== */

    /**
     * sdk下载任务进度变更回调，接口
     */
    void notifyFilesDownloadProgress(float curProgress, long curPosition, FileInfo info) {
        // Iterates in registration order. An exception from one listener stops the remaining ones
        // and propagates to the caller; the other notify methods behave the same way.
        for (FilesDownloadListener listener : filesDownloadListenerList) {
            listener.onProgress(curProgress, curPosition, info);
        }
    }

    /**
     * sdk全部下载任务结束，接口
     */
    void notifyFilesDownloadComplete() {
        for (FilesDownloadListener listener : filesDownloadListenerList) {
            listener.onComplete();
        }
    }

    /**
     * 每个下载任务结束，接口
     *
     * @param isSuccess true为下载成功， false为下载失败
     */
    void notifyFilesDownloadEnd(FileInfo info, boolean isSuccess) {
        for (FilesDownloadListener listener : filesDownloadListenerList) {
            listener.onDownloadEnd(info, isSuccess);
        }
    }

    /**
     * 每个下载任务出现异常，接口
     */
    void notifyFilesDownloadError(FileInfo info, boolean isRetryFlag) {
        for (FilesDownloadListener listener : filesDownloadListenerList) {
            listener.onDownloadError(info, isRetryFlag);
        }
    }

    /**
     * 单模块检查是否最新回调
     */
    void notifyFilesCheckModuleEnd(FileInfo module, boolean isLast) {
        for (FilesDownloadListener listener : filesDownloadListenerList) {
            listener.onCheckModuleEnd(module, isLast);
        }
    }

    /**
     * 单模块检查异常回调
     */
    void notifyFilesCheckModuleError(String moduleName, Throwable throwable) {
        for (FilesDownloadListener listener : filesDownloadListenerList) {
            listener.onCheckModuleError(moduleName, throwable);
        }
    }


    /**
     * 监听下载状态变更
     * 此方法已废弃，请使用addFilesDownloadListener
     */
    @Deprecated
    public void setOnFilesDownloadListener(FilesDownloadListener listener) {
        addFilesDownloadListener(listener);
    }

    /**
     * 设置回调
     */
    public void addFilesDownloadListener(FilesDownloadListener listener) {
        try {
            // Null and duplicates by equals are ignored, so adding the same listener twice still
            // notifies it once.
            if (listener != null && !this.filesDownloadListenerList.contains(listener)) {
                filesDownloadListenerList.add(listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除回调
     */
    public void removeFilesDownloadListener(FilesDownloadListener listener) {
        try {
            if (listener != null) {
                // Removes by equals; removing a listener that was never added does nothing.
                filesDownloadListenerList.remove(listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空回调
     */
    public void clearFilesDownloadListener() {
        // After this, all notify methods run with no receivers until a listener is added again.
        filesDownloadListenerList.clear();
    }

    public ILogListener getLogListener() {
        return logListener;
    }

    public void setLogListener(ILogListener logListener) {
        this.logListener = logListener;
    }

    /**
     * 获取需要优先加载的模块集合
     */
    public List<String> getPriorityModuleNameList() {
        // Returns the live list, so changes made by callers are seen here as well.
        return priorityModuleNameList;
    }

    /**
     * 设置需要优先加载的模块名称
     */
    public void addPriorityModuleName(String priorityModuleName) {
        // Neither null nor duplicates are filtered, so the same name added twice appears twice.
        priorityModuleNameList.add(priorityModuleName);
    }

    public List<String> getDeleteModuleNameList() {
        // Like the priority list, returned live and unfiltered.
        return deleteModuleNameList;
    }

    /**
     * 设置需要优先删除的模块名称
     */
    public void addDeleteModuleNameList(String deleteModuleName) {
        this.deleteModuleNameList.add(deleteModuleName);
    }

/* =============== 接口相关 =============== */

    /**
     * 处理资源加载进度的回调接口
     */
    public interface FilesDownloadListener {
        /**
         * 文件下载进度变更
         */
        void onProgress(float curProgress, long curPosition, FileInfo info);

        /**
         * 文件全部结束
         */
        void onComplete();

        /**
         * 每个下载任务结束
         *
         * @param isSuccess true为下载成功， false为下载失败（可以重试一下）
         */
        void onDownloadEnd(FileInfo info, boolean isSuccess);

        /**
         * 文件下载出现异常(可以重试一下)
         */
        void onDownloadError(FileInfo info, boolean isRetryFlag);


        /**
         * 单模块检查是否最新
         *
         * @param isLast true表示最新文件 ,false表示文件不是最新的
         */
        void onCheckModuleEnd(FileInfo module, boolean isLast);

        /**
         * 单模块检查异常
         */
        void onCheckModuleError(String moduleName, Throwable throwable);
    }

    /**
     * 用例： 方便只需要实现一个方法时使用，如果您需要都实现，请使用FilesDownloadListener
     */
    public static class SimpleFilesDownloadListenerImpl implements FilesDownloadListener {
        /**
         * Every method is empty, so subclasses override only the events they need.
         */
        @Override
        public void onProgress(float curProgress, long curPosition, FileInfo info) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onDownloadEnd(FileInfo info, boolean isSuccess) {

        }

        @Override
        public void onDownloadError(FileInfo info, boolean isRetryFlag) {

        }

        @Override
        public void onCheckModuleEnd(FileInfo module, boolean isLast) {

        }

        @Override
        public void onCheckModuleError(String moduleName, Throwable throwable) {

        }
    }


    /**
     * checkAllNewest回调
     */
    public interface ICheckAllNewest {
        /**
         * @param isAllNewest      是否所有模块最新
         * @param needDownLoadList 需要下载的文件集合
         * @param fileInfoMap      fileName  -  FileInfo 集合，不管本身是否需要下载都直接全放在一起统一返回
         */
        void result(boolean isAllNewest, List<FileInfo> needDownLoadList, HashMap<String, FileInfo> fileInfoMap);

        /**
         * 异常回调
         */
        void checkError(Throwable throwable);
    }

    /**
     * checkModule(String moduleName, ICheckModuleNewest checkModuleNewest) 回调
     */
    public interface ICheckModuleNewest {
        /**
         * 结果回调
         *
         * @param isLast 是否最新模块
         * @param module 模块信息，如果找不到模块将返回null
         */
        void result(boolean isLast, FileInfo module);
    }

    /**
     * 日志回调
     */
    public interface ILogListener {
        /**
         * t is null for messages from log and is the passed throwable for messages from error.
         */
        void log(String logMsg, Throwable t);
    }

    /**
     * 动态提供请求头
     */
    public interface ThorRequestHeaderInterface {
        /**
         * Called on every geRequestHeaders call, which means once per config request.
         */
        Map<String, String> getHeaders();
    }

}
