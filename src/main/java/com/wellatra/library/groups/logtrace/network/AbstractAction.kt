/*
 * Base for executor actions: run calls action(), and any Throwable is printed only in debug mode,
 * then passed through onExceptionCancelled to error(). Subclasses implement only action and error.
 */
package com.wellatra.library.groups.logtrace.network

import com.wellatra.library.groups.logtrace.LogTraceSdk
import java.io.IOException
import org.json.JSONException

abstract class AbstractAction : CancellableAction {

    @Throws(IOException::class, InterruptedException::class, JSONException::class)
    abstract fun action()

    /**
     * 执行过程中出现异常
     */
    abstract fun error(e: Throwable?)

    override fun run() {
        try {
            action()
        } catch (e: Throwable) {
            if (LogTraceSdk.instance.isDebug()) {
                e.printStackTrace()
            }
            onExceptionCancelled(e)
        }
    }

    override fun onExceptionCancelled(e: Throwable) {
        error(e)
    }
}
