/*
 * Keeps a folder of unpacked resource modules in step with a list of archives returned by a query
 * endpoint. download first deletes the modules that ThorSdk lists for removal and unpacks any
 * archives bundled in the app's assets, on an IO thread; then, on the main thread, it posts the
 * query. The reply's path map is stored, and its file list is filtered by the priority names and
 * by what earlier rounds already finished. One download is then started per remaining archive. Two
 * fields carry the shared state: the list of archives still in flight, and a status map keyed by a
 * prefix plus the file name, which is mirrored into ThorSdk. Each download listener unzips its
 * archive, deletes it, retries once on error and announces the end of the round when the in-flight
 * list becomes empty.
 */
package com.web.library.groups.thor.core;

import android.content.Context;
import android.text.TextUtils;

import com.web.library.groups.thor.enity.FileInfo;
import com.web.library.groups.thor.enity.ResourceConfig;
import com.web.library.groups.thor.enity.resp.ConfigResponse;
import com.web.library.groups.thor.util.ThorUtil;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.FileUtil;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.rxnetwork.common.CommonClient;
import com.wellatra.library.groups.rxnetwork.download.DownloadListener;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc ：资源下载管理器。
 */
final class DownLoadResManager {
    /**
     * Client used for both the query posts and the archive downloads; it is built once per
     * manager.
     */
    private CommonClient commonClient;

    /**
     * Archives whose download has started and not yet ended or finally failed. The end of a round
     * is detected when this list becomes empty, and a single-module request is refused while its
     * file name is still here.
     */
    private final List<FileInfo> downLoadingFileInfoList = new ArrayList<>();
    /**
     * Status per archive, keyed by FILE_STATUS_KEY_PRE plus the file name: false while downloading
     * or after a failure, true once downloaded and unzipped. It is copied to ThorSdk so
     * isModuleFileNewest can skip finished archives in later rounds.
     */
    private final HashMap<String, Boolean> downLoadStatusMap = new HashMap<>();

    private final String FILE_STATUS_KEY_PRE = "ThorSdk_FileStatus_";

    /**
     * Set when a batch or a single-module retry starts, so the logged total duration counts from
     * the most recent start, not from the first.
     */
    private long downloadStartTimestamp;

    /**
     * The client gets null for its first two arguments and only the debug flag from the caller.
     */
    public DownLoadResManager(boolean isDebug) {
        commonClient = new CommonClient(null, null, isDebug);
    }

    /**
     * @param requestUrl   资源包查询的接口地址。
     * @param downloadPath 资源包下载的磁盘文件夹目录。
     */
    public void download(final String requestUrl, final String downloadPath) {

        // Neither the local preparation nor the query runs when no URL is given.
        if (ThorUtil.isEmpty(requestUrl)) return;

        // The emitted value is ignored. The map step only exists to run the delete and copy work
        // on Schedulers.io().
        Flowable.just("").map(new Function<String, String>() {
            @Override
            public String apply(String value) throws Exception {
                //加载之前先把配置中要删除的module删除
                deleteThor(ThorUtil.getDirectory(downloadPath).getAbsolutePath() + "/");
                //加载assets分包资源
                copyThor(ThorUtil.getDirectory(downloadPath).getAbsolutePath() + "/");
                // deleteThor must run before copyThor. A deleted module's folder is then missing,
                // so copyThor unpacks that module again from its bundled archive.
                return "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // doFinally runs after the local step completes or errors, so the query is
                    // always posted, even when copying assets threw.
                    @Override
                    public void run() throws Exception {
                        doDownload(requestUrl, downloadPath);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the local step are only printed. The download chain still
                        // continues through doFinally.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 加载之前先把配置中要删除的module删除
     *
     * @param downloadPath thor要解压到的文件夹路径
     */
    private void deleteThor(String downloadPath) {
        // Each name is taken as a folder directly under the download directory. For example,
        // "home" removes <dir>/home and everything in it.
        List<String> deleteModuleNameList = ThorSdk.getInstance().getDeleteModuleNameList();
        // A null or empty list leaves the disk unchanged.
        if (deleteModuleNameList == null || deleteModuleNameList.size() == 0) return;
        File thorDirectory = FileUtil.getDirectory(downloadPath);
        for (String moduleName : deleteModuleNameList) {
            File zipFile = new File(thorDirectory, moduleName);
            if (zipFile.exists()) {
                FileUtil.deleteDirectory(zipFile.getAbsolutePath());
            }
        }
    }

    /**
     * 加载assets分包资源
     *
     * @param directory 文件夹路径
     */
    private void copyThor(String directory) {
        // Any failure here, including the assets listing or a copy, is caught below. The remaining
        // bundled archives are then not processed, but download still goes on to the query.
        try {
            Context context = ApplicationWrapper.getAInstance().getApplication();
            File thorDirectory = FileUtil.getDirectory(directory);
            // Only entries directly under the "thor" assets folder are considered, and only names
            // ending in ".zip" are used.
            String[] list = context.getAssets().list("thor");
            if (list != null && list.length > 0) {
                File f;
                for (String s : list) {
                    if (s.endsWith(".zip")) {
                        // The module name is the archive name without ".zip". For example,
                        // "home.zip" gives "home", and the archive is copied only when <dir>/home
                        // does not exist yet.
                        String originModuleName = s.substring(0, s.lastIndexOf(".zip"));
                        File directoryOld = new File(thorDirectory, originModuleName);
                        if (!directoryOld.exists()) {
                            f = new File(thorDirectory, s);
                            String fileName = "thor/" + s;
                            // The asset is copied next to the module folders under its own name. A
                            // return code of 1 is taken as success; any other code only logs a
                            // failure and leaves any partial file in place.
                            int copyCode = FileUtil.copyStream(context.getAssets().open(fileName), new FileOutputStream(f));
                            if (copyCode == 1) {
                                FileInfo fileInfo = new FileInfo();
                                // The -1 values only fill the FileInfo that doUnzip uses for its
                                // log lines and for the download-end notification.
                                fileInfo.setId(-1);//id 为-1代表本地assets类型的thor分包.
                                fileInfo.setChannelId(-1);
                                fileInfo.setNodeId(-1);
                                fileInfo.setFileName(s);
                                fileInfo.setFileUrl(fileName);
                                //assets中的压缩包以module名命名,对应目录不存在时才解压.
                                doUnzip(f, directory, fileInfo);
                            } else {
                                ThorSdk.getInstance().log(fileName + " copy 失败");
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the same query as doDownload but only refreshes the stored path map. No files are
     * downloaded and no status is changed.
     */
    public void requestPathMap(final String requestUrl) {

        commonClient.postStringNoRetry(requestUrl, ThorSdk.getInstance().geRequestHeaders(), ThorSdk.getInstance().getParamMap())
                .subscribe(new DisposableSubscriber<WResult<String>>() {
                    @Override
                    public void onNext(WResult<String> stringWResult) {
                        ThorSdk.getInstance().log("全模块请求 >>>> ", true);
                        // A disposed subscriber or a null result is ignored.
                        if (!isDisposed() && stringWResult != null) {

                            try {
                                // Both the HTTP response and its success flag must be present
                                // before the body is read. Otherwise the result is dropped without
                                // logging.
                                boolean isRequestOvet = stringWResult.response() != null && stringWResult.response().isSuccessful();

                                if (isRequestOvet) {

                                    String value = stringWResult.response().body();

                                    ThorSdk.getInstance().log("资源包 response >>>> " + value);

                                    BaseResponse<ConfigResponse> baseResponse = WJSON.parseObject(value, new WTypeReference<BaseResponse<ConfigResponse>>() {
                                    }.getType());
                                    // A non-zero code or a missing data object ends processing
                                    // before anything is stored.
                                    if (baseResponse.getCode() != 0 || baseResponse.getData() == null)
                                        return;

                                    ConfigResponse configResponse = baseResponse.getData();
                                    if (configResponse != null) {
                                        HashMap<String, ResourceConfig> mConfigMap = configResponse.getPathMap();
                                        if (mConfigMap != null) {
                                            // The path map is saved in ThorSdk's store as JSON
                                            // under ThorSdk's config key, replacing any earlier
                                            // value.
                                            ThorSdk.getInstance().getSp().store(ThorSdk.getInstance().getConfigKey(), WJSON.toJSONString(mConfigMap));
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                                if (e.getMessage() != null) {
                                    ThorSdk.getInstance().log("请求资源发生了异常 >>>>:  " + e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network errors are only printed. There is no retry for the query itself.
                        t.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the main thread after download's local step. It parses the reply, stores the path
     * map, chooses the archives to fetch and starts them through downloadFiles.
     */
    private void doDownload(final String requestUrl, final String downloadPath) {

        commonClient.postStringNoRetry(requestUrl, ThorSdk.getInstance().geRequestHeaders(), ThorSdk.getInstance().getParamMap())
                .subscribe(new DisposableSubscriber<WResult<String>>() {
                    @Override
                    public void onNext(WResult<String> stringWResult) {
                        ThorSdk.getInstance().log("全模块请求 >>>> ", true);
                        if (!isDisposed() && stringWResult != null) {

                            try {
                                // The query reply is only used when the response exists and
                                // reports success.
                                boolean isRequestOvet = stringWResult.response() != null && stringWResult.response().isSuccessful();

                                if (isRequestOvet) {

                                    String value = stringWResult.response().body();

                                    ThorSdk.getInstance().log("资源包 response >>>> " + value);

                                    BaseResponse<ConfigResponse> baseResponse = WJSON.parseObject(value, new WTypeReference<BaseResponse<ConfigResponse>>() {
                                    }.getType());
                                    if (baseResponse.getCode() != 0 || baseResponse.getData() == null)
                                        return;

                                    ConfigResponse configResponse = baseResponse.getData();
                                    if (configResponse != null) {
                                        HashMap<String, ResourceConfig> mConfigMap = configResponse.getPathMap();
                                        // Collects the FileInfo chosen this round, keyed by file
                                        // name. If the same name appears twice, the later entry
                                        // wins here, while both are still queued for download.
                                        HashMap<String, FileInfo> mCacheFileInfoMap = new HashMap<>();
                                        if (mConfigMap != null) {
                                            ThorSdk.getInstance().getSp().store(ThorSdk.getInstance().getConfigKey(), WJSON.toJSONString(mConfigMap));
                                        }
                                        List<FileInfo> fileInfos = configResponse.getFiles();
                                        if (fileInfos != null) {
                                            ThorSdk.getInstance().log("接口返回资源包总数量 >>>> " + fileInfos.size());

                                            List<FileInfo> priorityDownList = new ArrayList<>();

                                            for (FileInfo fileInfo : fileInfos) {
                                                if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFileName())) {
                                                    String moduleFileName = fileInfo.getFileName();
                                                    // With no priority names configured, every entry
                                                    // that has a file name is taken. Otherwise only
                                                    // entries whose name equals a priority name plus
                                                    // ".zip" are taken.
                                                    if (ThorSdk.getInstance().getPriorityModuleNameList().isEmpty()) {
                                                        priorityDownList.add(fileInfo);
                                                        mCacheFileInfoMap.put(moduleFileName, fileInfo);
                                                    } else {
                                                        if (isPriorityModuleName(fileInfo)) {
                                                            priorityDownList.add(fileInfo);
                                                            mCacheFileInfoMap.put(moduleFileName, fileInfo);
                                                        }
                                                    }
                                                }
                                            }
                                            ThorSdk.getInstance().log("优先下载的资源包总数量 >>>> " + priorityDownList.size());
                                            // Must run before this round's map is cached below.
                                            // getNeedDownLoadFileList compares against the
                                            // FileInfo map left by the previous round, which is
                                            // what lets a changed id trigger a new download.
                                            downloadFiles(priorityDownList, ThorUtil.getDirectory(downloadPath).getAbsolutePath() + "/");

                                            //缓存 module fileInfo 到 ThorSdk.
                                            if (mCacheFileInfoMap.size() > 0)
                                                ThorSdk.getInstance().cacheFilesInfoMap(mCacheFileInfoMap);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                                if (e.getMessage() != null) {
                                    ThorSdk.getInstance().log("请求资源发生了异常 >>>>:  " + e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 是否在优先下载名单中
     * @param fileInfo 对应的fileInfo对象
     * @return true:在优先下载名单中  false：不在优先下载名单中
     */
    private boolean isPriorityModuleName(FileInfo fileInfo) {

        // The match is exact and case-sensitive against the name plus ".zip". For example,
        // priority "home" matches "home.zip" but not "Home.zip" or "home.tar".
        List<String> priorityModuleNameList = ThorSdk.getInstance().getPriorityModuleNameList();
        if (priorityModuleNameList != null && priorityModuleNameList.size() > 0) {
            for (String priorityModuleName :
                    priorityModuleNameList) {
                priorityModuleName = priorityModuleName + ".zip";
                if (priorityModuleName.equals(fileInfo.getFileName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param fileInfoList 接口返回的fileInfo列表
     * @param thorPath 下载路径
     */
    private void downloadFiles(List<FileInfo> fileInfoList, String thorPath) {

        // An empty path leaves the in-flight list and the status map untouched.
        if (ThorUtil.isEmpty(thorPath))
            return;

        // Archives that are already downloaded, with the same id and a true status, are dropped
        // here. If nothing is cached yet, every archive is kept.
        List<FileInfo> fileDownLoadList = getNeedDownLoadFileList(fileInfoList);
        ThorSdk.getInstance().log("实际需要下载的资源包总数量 >>>> " + fileDownLoadList.size());

        if (fileDownLoadList.size() > 0) {

            // The timer, the in-flight list and the status entries are only reset when at least
            // one archive will really be downloaded.
            downloadStartTimestamp = System.currentTimeMillis();

            // Replacing the list, rather than appending to it, means archives from an unfinished
            // earlier round no longer count toward the end of this round.
            downLoadingFileInfoList.clear();
            downLoadingFileInfoList.addAll(fileDownLoadList);

            HashMap<String, Boolean> reserveMap = ThorSdk.getInstance().getFilesStatusMap();
            // ThorSdk's saved status replaces the in-memory map, so entries for archives not in
            // this round are carried over.
            if (reserveMap != null && reserveMap.size() > 0) {
                downLoadStatusMap.clear();
                downLoadStatusMap.putAll(reserveMap);
            }
            //所有文件默认状态为下载中false
            for (FileInfo fileInfo :
                    fileDownLoadList) {
                // Each queued archive is marked false before it starts. If the process stops
                // mid-download, the saved false status makes the next round fetch it again.
                downLoadStatusMap.put(FILE_STATUS_KEY_PRE + fileInfo.getFileName(), false);
            }

            // The status is saved before any download begins, so the false markers are persisted
            // even if no callback ever arrives.
            ThorSdk.getInstance().cacheDownLoadStatusMap(downLoadStatusMap);

            for (FileInfo fileInfo :
                    fileDownLoadList) {
                // Downloads are only started here. Unzipping and status updates happen later in
                // ThorDownloadListener.
                startDownloadFile(fileInfo, thorPath);
            }
        }
    }

    /**
     *
     * 全下或者单独下载module
     *
     * @param fileDownLoadList 需要下载的module列表
     * @param thorPath 下载路径
     * @param fileInfoMapByTest 存放ThorSdk中
     */
    public void downloadAllNeedFiles(List<FileInfo> fileDownLoadList, String thorPath, HashMap<String, FileInfo> fileInfoMapByTest) {

        // Unlike downloadFiles, this path applies no cache filter: every given archive is
        // downloaded, and the caller chooses the list.
        if (ThorUtil.isEmpty(thorPath))
            return;

        // fileDownLoadList must not be null, because its size is read directly.
        ThorSdk.getInstance().log("实际需要下载的资源包总数量 >>>> " + fileDownLoadList.size());

        if (fileDownLoadList.size() > 0) {

            downloadStartTimestamp = System.currentTimeMillis();//初始化下载开始时间.

            downLoadingFileInfoList.clear();
            downLoadingFileInfoList.addAll(fileDownLoadList);

            //ThorSdk中的状态
            HashMap<String, Boolean> moduleFileStatusMap = ThorSdk.getInstance().getFilesStatusMap();
            // As in downloadFiles, ThorSdk's saved status replaces the in-memory map when it is
            // non-empty, keeping entries for other archives.
            if (moduleFileStatusMap != null && moduleFileStatusMap.size() > 0) {
                downLoadStatusMap.clear();
                downLoadStatusMap.putAll(moduleFileStatusMap);
            }
            //所有文件默认状态为下载中false
            for (FileInfo fileInfo :
                    fileDownLoadList) {
                downLoadStatusMap.put(FILE_STATUS_KEY_PRE + fileInfo.getFileName(), false);
            }

            ThorSdk.getInstance().cacheDownLoadStatusMap(downLoadStatusMap);

            for (FileInfo fileInfo :
                    fileDownLoadList) {
                startDownloadFile(fileInfo, thorPath);
            }

            //缓存 module fileInfo 到 ThorSdk.
            if (fileInfoMapByTest != null && fileInfoMapByTest.size() > 0)
                ThorSdk.getInstance().cacheFilesInfoMap(fileInfoMapByTest);
        }
    }

    /**
     * 开始下载单文件
     */
    public boolean retryModuleDownloadFile(FileInfo fileInfo, String downloadFilePath) {

        //防空
        if (fileInfo == null)
            return false;
        //判断是否正在下载中
        for (FileInfo downloadingFile : downLoadingFileInfoList) {
            // Names are compared exactly. Entries with an empty name never block a request.
            if (!TextUtils.isEmpty(downloadingFile.getFileName())
                    && downloadingFile.getFileName().equals(fileInfo.getFileName())) {
                ThorSdk.getInstance().log("触发单模块【"+fileInfo.getFileName()+"】已经正在下载："+fileInfo.getFileName(),true);
                return false;
            }
        }

        // The round timer restarts, so a later end-of-round log measures from this request.
        downloadStartTimestamp = System.currentTimeMillis();//初始化下载开始时间.

        ThorSdk.getInstance().log("触发单模块【"+fileInfo.getFileName()+"】开始下载："+fileInfo.getFileName(),true);
        // Appending, rather than replacing, lets a single module join a round that is already
        // running; that round then ends only after this module ends too.
        downLoadingFileInfoList.add(fileInfo);

        // The saved status is only loaded when the in-memory map is empty. This keeps any unsaved
        // updates from the current round.
        if (downLoadStatusMap.size() <= 0) {
            HashMap<String, Boolean> reserveMap = ThorSdk.getInstance().getFilesStatusMap();
            if (reserveMap != null && reserveMap.size() > 0) {
                downLoadStatusMap.clear();
                downLoadStatusMap.putAll(reserveMap);
            }
        }
        downLoadStatusMap.put(FILE_STATUS_KEY_PRE + fileInfo.getFileName(), false);
        ThorSdk.getInstance().cacheDownLoadStatusMap(downLoadStatusMap);

        startDownloadFile(fileInfo, downloadFilePath);

        // true means the module was recorded as in flight and handed to startDownloadFile.
        return true;
    }

    /**
     * @param fileInfo 需要下载的fileInfo
     * @param filePath 下载路径
     */
    private void startDownloadFile(FileInfo fileInfo, String filePath) {

        // Entries with no URL are skipped and never leave the in-flight list, so that round never
        // reaches its completion notice.
        if (fileInfo != null && !ThorUtil.isEmpty(fileInfo.getFileUrl())) {
            // The archive is unzipped by appending entry names to this path, so it ends with "/" as
            // downloadFiles passes it (the single-module download passes ThorSdk's downloadPath).
            filePath = ThorUtil.getDirectory(filePath).getAbsolutePath() + "/";
            // A file name that resolves outside the target folder is rejected with an error log.
            // No download starts and no callback runs for it.
            if (fileInfo.getFileName() != null && !isInsideDirectory(filePath, fileInfo.getFileName())) {
                ThorSdk.getInstance().error("资源包(" + fileInfo.getFileName() + ")文件名无效 >>>> " + fileInfo.getFileUrl(), null);
                return;
            }
            // The archive is saved as filePath plus the file name. The listener later unzips it
            // into the same folder.
            commonClient.download(fileInfo.getFileUrl(), filePath, fileInfo.getFileName(), new ThorDownloadListener(fileInfo, filePath), null);
        }
    }

    /**
     * Both paths are resolved canonically, which removes ".." and symbolic links, before the
     * prefix test.
     */
    private boolean isInsideDirectory(String directory, String fileName) {
        try {
            File base = new File(directory).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // The separator is appended so that a sibling folder with a longer name does not
            // count. For example, base /d/thor and name "a.zip" give /d/thor/a.zip, which is
            // accepted; "../x.zip" gives /d/x.zip and "../thor2/a.zip" gives /d/thor2/a.zip, both
            // rejected.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so that download is refused.
            return false;
        }
    }

    /**
     * @param fileInfos 接口返回的 fileInfo 列表
     * @return 过滤掉已经下载过的任务，返回真正需要下载的任务列表
     */
    private List<FileInfo> getNeedDownLoadFileList(List<FileInfo> fileInfos) {

        List<FileInfo> downLoadFileList = new ArrayList<>();

        // Both maps come from ThorSdk's saved state of earlier rounds. A null status map makes
        // every archive count as not yet downloaded.
        HashMap<String, FileInfo> cacheFileInfoMap = ThorSdk.getInstance().getFilesInfoMap();
        HashMap<String, Boolean> cacheDownloadFlagMap = ThorSdk.getInstance().getFilesStatusMap();

        // With no cached FileInfo, the given list itself is returned unchanged, so every archive
        // is downloaded.
        if (cacheFileInfoMap == null || cacheFileInfoMap.size() == 0)
            return fileInfos;

        for (FileInfo fileInfo : fileInfos) {
            //判断是否最新module包.
            if (!isModuleFileNewest(fileInfo, cacheFileInfoMap, cacheDownloadFlagMap)) {
                downLoadFileList.add(fileInfo);
            }
        }
        return downLoadFileList;
    }

    /**
     * 判断是否最新module包
     * @param currentFileInfo 当前的fileInfo
     * @param cacheFileInfoMap 缓存的fileInfo
     * @param cacheFileStatusMap 缓存的状态
     */
    public boolean isModuleFileNewest(FileInfo currentFileInfo, HashMap<String, FileInfo> cacheFileInfoMap, HashMap<String, Boolean> cacheFileStatusMap) {

        if (cacheFileInfoMap == null)
            cacheFileInfoMap = ThorSdk.getInstance().getFilesInfoMap();
        if (cacheFileStatusMap == null)
            cacheFileStatusMap = ThorSdk.getInstance().getFilesStatusMap();
        if (cacheFileInfoMap == null || cacheFileInfoMap.size() == 0)
            return false;

        String currentFileName = currentFileInfo.getFileName();
        // A null file name returns true, so such an entry is filtered out and never downloaded.
        if (currentFileName != null) {
            FileInfo cache = cacheFileInfoMap.get(currentFileName);
            if (cache != null && cache.getId() == currentFileInfo.getId() && cacheFileStatusMap != null) {
                Boolean cacheStatus = cacheFileStatusMap.get(FILE_STATUS_KEY_PRE + currentFileName);
                if (cacheStatus != null && cacheStatus) {
                    //包名相同&id相同&下载状态是true，才认为是真的下载过。其他情况全部重新下载。
                    return true;
                }
            }
        } else {
            //moduleFileName为null，将不会下载
            return true;
        }

        return false;
    }

    /**
     * Only paths ending in "zip" are handled; any other file is kept on disk and no end notice is
     * sent.
     */
    private void doUnzip(File file, String thorPath, FileInfo fileInfo) {

        if (file != null && file.getAbsolutePath().endsWith("zip")) {

            // Entries are unpacked under thorPath, which callers pass with a trailing "/".
            boolean isSuccess = ThorUtil.unzipV2(thorPath, file);
            if (isSuccess) {
                ThorSdk.getInstance().log("资源包(" + fileInfo.getFileName() + ")解压成功 >>>> " + fileInfo.getFileUrl() + "  " + file.getAbsolutePath());
            } else {
                ThorSdk.getInstance().error("资源包(" + fileInfo.getFileName() + ")解压失败 >>>> " + fileInfo.getFileUrl() + "  " + file.getAbsolutePath(), null);
                // The status key is removed on failure. onEndDownload then rewrites it from
                // containsKey, which turns it into false.
                downLoadStatusMap.remove(FILE_STATUS_KEY_PRE + fileInfo.getFileName());
            }

            // The archive is deleted whether or not unzipping worked. Only the unpacked folder
            // stays.
            file.delete();

            //通知下载解压结束
            ThorSdk.getInstance().notifyFilesDownloadEnd(fileInfo, isSuccess);
        }
    }

    /**
     * One instance per archive download. It ties the FileInfo to the folder it unzips into, and it
     * keeps its own flag allowing a single retry.
     */
    private class ThorDownloadListener implements DownloadListener {
        private String unzipPath;
        private FileInfo fileInfo;
        /**
         * Set before the retry starts. The retry reuses this same listener, so a second error
         * takes the final-failure branch.
         */
        private boolean retried;

        public ThorDownloadListener(FileInfo fileInfo, String unzipPath) {
            this.fileInfo = fileInfo;
            this.unzipPath = unzipPath;
        }

        @Override
        public void onStartDownload() {
            ThorSdk.getInstance().log("资源包(" + fileInfo.getFileName() + ")下载开始 >>>> " + fileInfo.getFileUrl());
        }

        @Override
        public void onProgress(float v, long l) {
            // Progress values are passed to ThorSdk unchanged.
            ThorSdk.getInstance().notifyFilesDownloadProgress(v, l, fileInfo);
        }

        @Override
        public void onEndDownload(File file) {
            ThorSdk.getInstance().log("资源包(" + fileInfo.getFileName() + ")下载结束 >>>> " + fileInfo.getFileUrl());
            //执行module包解压
            doUnzip(file, unzipPath, fileInfo);

            if (downLoadingFileInfoList != null) {
                // Removal uses FileInfo equality against the object that was added in
                // downloadFiles, downloadAllNeedFiles or retryModuleDownloadFile.
                downLoadingFileInfoList.remove(fileInfo);

                // Only the archive that empties the list logs the total duration and reports the
                // end of the round.
                if (downLoadingFileInfoList.size() == 0) {
                    //统计下载耗时
                    long duration = System.currentTimeMillis() - downloadStartTimestamp;
                    ThorSdk.getInstance().log("资源包下载总耗时 >>>> " + duration, true);

                    //当前轮module下载完成.
                    ThorSdk.getInstance().notifyFilesDownloadComplete();
                }
            }

            if (downLoadStatusMap != null && fileInfo.getFileName() != null) {
                //文件下载结束后更新下载状态。
                downLoadStatusMap.put(FILE_STATUS_KEY_PRE + fileInfo.getFileName(), downLoadStatusMap.containsKey(FILE_STATUS_KEY_PRE + fileInfo.getFileName()));

                // The map is saved only when the round has ended. Statuses from earlier endings
                // stay in memory until then.
                if (downLoadingFileInfoList != null && downLoadingFileInfoList.size() == 0) {
                    //全部下载结束后缓存下载状态
                    ThorSdk.getInstance().cacheDownLoadStatusMap(downLoadStatusMap);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            //下载异常
            ThorSdk.getInstance().notifyFilesDownloadError(fileInfo, true);

            ThorSdk.getInstance().error("资源包(" + fileInfo.getFileName() + ")下载异常 开始尝试重试 >>>> " + throwable + "  " + fileInfo.getFileUrl(), throwable);

            //重新下载该资源
            if (!retried) {
                retried = true;
                // The retry uses the same URL, folder and file name as the first attempt.
                commonClient.download(fileInfo.getFileUrl(), unzipPath, fileInfo.getFileName(), this, null);
            } else {
                // After the second failure the archive leaves the in-flight list, and its status
                // stays false from when it was queued, so a later round tries it again.
                downLoadingFileInfoList.remove(fileInfo);
                // When the failing archive was the last one in flight, the status is saved and the
                // round is reported complete, just as on a normal ending.
                if (downLoadingFileInfoList.size() == 0) {
                    //全部下载结束后缓存下载状态
                    ThorSdk.getInstance().cacheDownLoadStatusMap(downLoadStatusMap);
                    ThorSdk.getInstance().notifyFilesDownloadComplete();
                }
            }

            throwable.printStackTrace();
        }

        @Override
        public void onCancelDownload() {

        }
    }
}
