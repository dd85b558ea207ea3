/*
 * Runnable that can be told it was cancelled by an exception.
 */
package com.wellatra.library.groups.logtrace.network

interface CancellableAction : Runnable {
    fun onExceptionCancelled(e: Throwable)
}
