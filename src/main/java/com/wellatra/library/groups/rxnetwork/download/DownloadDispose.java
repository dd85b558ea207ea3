/*
 * Cancellation flag shared by the caller and the download writer. It is volatile so that a
 * dispose() from another thread is seen at the writer's next check.
 */
package com.wellatra.library.groups.rxnetwork.download;

import io.reactivex.disposables.Disposable;

/**
 * Handle of one download. dispose() only raises a flag: the writing loop checks it after each chunk
 * and then removes the partial file and ends with DownloadCancelException.
 */
public class DownloadDispose implements Disposable {

    private volatile boolean disposed;

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
