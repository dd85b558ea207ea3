/*
 * Callback interface for a download's lifecycle: start, progress with total length, cancel, error
 * and the finished file.
 */
package com.wellatra.library.groups.rxnetwork.download;

import java.io.File;

/**
 * @ Description: 下载进度回调接口
 */
public interface DownloadListener {

    void onCancelDownload();

    void onStartDownload();

    void onProgress(float progress, long total);

    void onError(Throwable throwable);

    void onEndDownload(File file);
}
