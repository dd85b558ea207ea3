/*
 * Listener base whose failure and completion hooks do nothing; cancellation forwards to
 * onComplement, so subclasses override only what they need.
 */
package com.wellatra.library.groups.logtrace.network

abstract class DefaultRequestListener<T> internal constructor() : RequestListener<T>() {

    override fun onFailed(errorCode: Int?, exception: Throwable?) {

    }

    /**
     * 被取消
     */
    override fun onCancelled(e: Exception?) {
        this.onComplement()
    }

    ///无论成功或失败,都必定执行
    override fun onComplement() {

    }

}
