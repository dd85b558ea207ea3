/*
 * Fetches the remote resource configuration and compares each listed file with local state through
 * a shared DownLoadResManager. requestResConfig posts to ThorSdk's request URL with its current
 * headers and params, and maps the HTTP body into a BaseResponse<ConfigResponse>. The three public
 * check methods each subscribe to that request and read the file list from the response data.
 * Results go out through ThorSdk's listener notifications, through the caller's callback, or, in
 * the single-argument checkModuleNewest, by starting a download and caching the module's FileInfo.
 * Each call issues a new request, and nothing from one response is kept in this object.
 */
package com.web.library.groups.thor.core;

import android.text.TextUtils;

import com.web.library.groups.thor.enity.FileInfo;
import com.web.library.groups.thor.enity.resp.ConfigResponse;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.rxnetwork.common.CommonClient;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadResManager {
    private CommonClient commonClient;
    private DownLoadResManager downLoadResManager;

    /**
     * ThorSdk.init passes its own DownLoadResManager here, so the checks in this class and the
     * downloads started through ThorSdk use one instance.
     */
    public LoadResManager(boolean debug, DownLoadResManager downLoadResManager) {
        this.commonClient = new CommonClient(null, null, debug);
        this.downLoadResManager = downLoadResManager;
    }

    /**
     * 回调函数单检查模块是否最新
     */
    public void checkModuleNewest(final String moduleName, final ThorSdk.ICheckModuleNewest checkModuleNewest) {
        // On the callback path, a null file list or a non-zero code reaches only the listeners,
        // through notifyFilesCheckModuleError. checkModuleNewest is never called in those cases,
        // since that interface has no error method.
        requestResConfig()
                .subscribe(new DisposableSubscriber<BaseResponse<ConfigResponse>>() {
                    @Override
                    public void onNext(BaseResponse<ConfigResponse> response) {
                        ThorSdk.getInstance().log("单模块请求 >>>> moduleName: " + moduleName, true);
                        if (response.getCode() == 0 && response.getData() != null) {
                            List<FileInfo> files = response.getData().getFiles();
                            if (files == null) {
                                ThorSdk.getInstance().notifyFilesCheckModuleError(moduleName, new Throwable("获取H5配置请求失败"));
                                return;
                            }
                            boolean isLast = false;
                            FileInfo module = null;
                            for (FileInfo file : files) {
                                // The match is exact on moduleName plus .zip, so moduleName home
                                // matches home.zip but not Home.zip or home.zip.bak. Null entries
                                // and entries with empty names are skipped, and the first match
                                // wins, so later duplicates are ignored.
                                if (file != null && !TextUtils.isEmpty(file.getFileName()) && file.getFileName().equals(moduleName + ".zip")) {
                                    module = file;
                                    isLast = downLoadResManager.isModuleFileNewest(file, null, null);
                                    break;
                                }
                            }
                            // Runs even when no file matched. In that case module is null and
                            // isLast stays false, so a missing module reads the same as an
                            // outdated one except for the null module.
                            ThorSdk.getInstance().notifyFilesCheckModuleEnd(module, isLast);
                            ThorSdk.getInstance().log("模块-" + moduleName + " 是否最新：" + isLast, true);
                            if (checkModuleNewest != null) {
                                checkModuleNewest.result(isLast, module);
                            }
                        } else {
                            ThorSdk.getInstance().log("获取H5配置请求失败：code: " + response.getCode() + "  message: " + response.getMessage(), true);
                            ThorSdk.getInstance().notifyFilesCheckModuleError(moduleName, new Throwable("获取H5配置请求失败：code: " + response.getCode() + "  message: " + response.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Request and parsing failures land here; only listeners are told, and the
                        // caller's callback is not invoked.
                        ThorSdk.getInstance().notifyFilesCheckModuleError(moduleName, t);
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 回调函数获取所有资源最新状态
     */
    public void checkAllNewest(final ThorSdk.ICheckAllNewest checkAllNewest) {
        // Unlike the single-module check, this path sends no listener notifications; every outcome
        // goes only to checkAllNewest, and nothing happens if it is null.
        requestResConfig()
                .subscribe(new DisposableSubscriber<BaseResponse<ConfigResponse>>() {
                    @Override
                    public void onNext(BaseResponse<ConfigResponse> response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            List<FileInfo> files = response.getData().getFiles();
                            if (files == null) {
                                if (checkAllNewest != null) {
                                    checkAllNewest.checkError(new Throwable("获取H5配置请求失败"));
                                }
                                return;
                            }
                            HashMap<String, FileInfo> fileInfoMap = new HashMap<>();
                            // needDownLoadList holds every file the manager reports as not newest,
                            // in list order. isLast is true only when the list is empty; for
                            // example, three files that are all newest give size 0 and true.
                            List<FileInfo> needDownLoadList = getNeedDownLoadFileList(files);
                            boolean isLast = needDownLoadList.size() <= 0;
                            if (files != null) {
                                for (FileInfo file : files) {
                                    if (file != null && !TextUtils.isEmpty(file.getFileName())) {
                                        // Keyed by file name, so two entries named a.zip leave
                                        // only the later one in the map, while both still count in
                                        // needDownLoadList. The map holds every named file,
                                        // whether or not it needs a download.
                                        fileInfoMap.put(file.getFileName(), file);
                                    }
                                }
                            }
                            if (checkAllNewest != null) {
                                checkAllNewest.result(isLast, needDownLoadList, fileInfoMap);
                            }
                        } else {
                            ThorSdk.getInstance().log("获取H5配置请求失败：code: " + response.getCode() + "  message: " + response.getMessage(), true);
                            if (checkAllNewest != null) {
                                checkAllNewest.checkError(new Throwable("获取H5配置请求失败：code: " + response.getCode() + "  message: " + response.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This interface has checkError, so failures reach the caller directly,
                        // unlike the single-module callback.
                        if (checkAllNewest != null) {
                            checkAllNewest.checkError(t);
                        }
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps the input order and makes one isModuleFileNewest call per entry, with the same null
     * extra arguments the single-module checks use.
     */
    private List<FileInfo> getNeedDownLoadFileList(List<FileInfo> fileInfoList) {
        List<FileInfo> needDownLoadList = new ArrayList<>();
        for (FileInfo file : fileInfoList) {
            if (!downLoadResManager.isModuleFileNewest(file, null, null)) {
                needDownLoadList.add(file);
            }
        }
        return needDownLoadList;
    }

    /**
     * 单模块下载
     */
    public void checkModuleNewest(final String moduleName) {
        // The download variant: unlike the callback overload, a null file list here returns
        // without any notification or log beyond the request log.
        requestResConfig().subscribe(new DisposableSubscriber<BaseResponse<ConfigResponse>>() {
            @Override
            public void onNext(BaseResponse<ConfigResponse> response) {
                ThorSdk.getInstance().log("单模块请求 >>>> moduleName: " + moduleName, true);
                if (response.getCode() == 0 && response.getData() != null) {
                    List<FileInfo> files = response.getData().getFiles();
                    if (files == null) {
                        return;
                    }
                    boolean isLast = false;
                    FileInfo module = null;
                    for (FileInfo file : files) {
                        if (file != null && !TextUtils.isEmpty(file.getFileName()) && file.getFileName().equals(moduleName + ".zip")) {
                            module = file;
                            isLast = downLoadResManager.isModuleFileNewest(file, null, null);
                            break;
                        }
                    }
                    ThorSdk.getInstance().notifyFilesCheckModuleEnd(module, isLast);
                    ThorSdk.getInstance().log("模块-" + moduleName + " 是否最新：" + isLast, true);
                    // Only an outdated or missing module goes further; a module that is already
                    // newest ends after the notify and log above.
                    if (!isLast) {
                        if (module == null) {
                            ThorSdk.getInstance().log("找不到指定模块：" + moduleName, true);
                            return;
                        }
                        // Read when the response arrives, so a download path changed after the
                        // request was sent is the one used.
                        String fileStorePath = ThorSdk.getInstance().getDownloadPath();
                        // The cached file info is updated once retryModuleDownloadFile reports the
                        // download started; it reports false only for a module already downloading.
                        boolean downloadStarted = downLoadResManager.retryModuleDownloadFile(module, fileStorePath);
                        if (downloadStarted) {
                            ThorSdk.getInstance().updateCacheFilesInfoMap(module);
                        }
                    }
                } else {
                    ThorSdk.getInstance().log("获取H5配置请求失败：code: " + response.getCode() + "  message: " + response.getMessage(), true);
                    ThorSdk.getInstance().notifyFilesCheckModuleError(moduleName, new Throwable("获取H5配置请求失败：code: " + response.getCode() + "  message: " + response.getMessage()));
                }
            }

            @Override
            public void onError(Throwable t) {
                ThorSdk.getInstance().notifyFilesCheckModuleError(moduleName, t);
                t.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 请求配置
     */
    public Flowable<BaseResponse<ConfigResponse>> requestResConfig() {
        // The URL, headers and params are all read when this method is called, not when the
        // Flowable is subscribed.
        final String requestUrl = ThorSdk.getInstance().getRequestUrl();
        return commonClient.postStringNoRetry(requestUrl, ThorSdk.getInstance().geRequestHeaders(), ThorSdk.getInstance().getParamMap())
                .map(new Function<WResult<String>, BaseResponse<ConfigResponse>>() {
                    @Override
                    public BaseResponse<ConfigResponse> apply(WResult<String> result) throws Exception {
                        // A null result, a missing response or an unsuccessful status does not
                        // become an error. It becomes an empty BaseResponse that subscribers
                        // receive in onNext and judge by its code and data.
                        if (result != null && result.response() != null && result.response().isSuccessful()) {
                            // If parsing throws, the exception leaves apply and RxJava hands it to
                            // the subscriber's onError instead of onNext.
                            BaseResponse<ConfigResponse> configResponse = WJSON.parseObject(result.response().body(),
                                    new WTypeReference<BaseResponse<ConfigResponse>>() {
                                    }.getType());
                            return configResponse;
                        }
                        // The subscribers' success test needs code 0 and non-null data, which this
                        // instance can get only from BaseResponse's own defaults.
                        return new BaseResponse<>();
                    }
                });
    }
}
