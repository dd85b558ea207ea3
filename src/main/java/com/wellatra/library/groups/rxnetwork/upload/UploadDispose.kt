/*
 * Wraps a Disposable so that disposing it also reports a cancel to the optional listener;
 * isDisposed just forwards to the wrapped delegate.
 */
package com.wellatra.library.groups.rxnetwork.upload

import io.reactivex.disposables.Disposable

class UploadDispose(var delegate: Disposable, var uploadListener: IUploadListener? = null) : Disposable {

    override fun isDisposed(): Boolean {
        return delegate.isDisposed()
    }

    override fun dispose() {
        delegate.dispose()
        uploadListener?.apply {
            onCancelUpload()
        }
    }
}
