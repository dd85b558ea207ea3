/*
 * Forwards bus events whose class name is on a fixed list to another component through a binder
 * interface. A matching post or postSticky first fetches and caches that interface by querying a
 * content provider. It then serializes the event to JSON and sends it along with the class name.
 * Any failure drops the cached interface, so the next matching event repeats the lookup. Null
 * events and events not on the list return false without being sent.
 */
package com.wellatra.library.groups.pluginsdk.rxbus

import android.net.Uri
import android.os.IBinder

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.plugin.callback.IRxBusAidl
import com.wellatra.library.groups.wjson.WJSON

import java.util.ArrayList

/**
 * rxBus拦截器
 */
class RxBusInterceptor : RxBus.SimpleRxBusInterceptor() {
    /**
     * Stays null until the first matching event, and is reset by release so that
     * initPluginProvider queries the provider again.
     */
    private var mainRxBusAidl: IRxBusAidl? = null
    /**
     * Matched against the event's exact runtime class name, so subclasses of a listed event are
     * not forwarded.
     */
    private val MAIN_EVENTS: ArrayList<String> = arrayListOf("com.wellatra.library.groups.rxnetwork.event.ReqLogEvent")

    override fun post(event: IRxBusEvent?): Boolean {
        event ?: return false
        val className = event.javaClass.name
        return if (MAIN_EVENTS.contains(className)) {
            initPluginProvider()
            try {
                val content = WJSON.toJSONString(event)
                // Class name and JSON body travel as two strings; if no binder was found, the safe
                // call skips sending but true is still returned.
                mainRxBusAidl?.post(className, content)
                true
            } catch (e: Throwable) {
                if (L.isIsDebug())
                    e.printStackTrace()
                // Clearing the cache after a failed serialization or remote call forces a fresh
                // provider lookup on the next matching event.
                release()
                false
            }
        } else {
            false
        }
    }

    /**
     * Same flow as post, but calls the remote sticky variant.
     */
    override fun postSticky(event: IRxBusEvent?): Boolean {
        event ?: return false
        val className = event.javaClass.name
        return if (MAIN_EVENTS.contains(className)) {
            initPluginProvider()
            try {
                val content = WJSON.toJSONString(event)
                mainRxBusAidl?.postSticky(className, content)
                true
            } catch (e: Throwable) {
                if (L.isIsDebug())
                    e.printStackTrace()
                release()
                false
            }
        } else {
            false
        }
    }

    @Suppress("DEPRECATION")
    private fun initPluginProvider() {
        // A failed lookup leaves the field null, so it is retried on every later matching event.
        if (mainRxBusAidl == null) {
            try {
                val context = ApplicationWrapper.getAInstance().application
                val authority = context.packageName + ".pluginsdk.main.rxbus.provider"
                val uri = Uri.parse("content://$authority")
                val query = context.contentResolver.query(uri, null, null, null, null)
                // The binder comes from the cursor's extras bundle under the key "binder", not
                // from any row.
                val bundle = query?.extras
                var binder: IBinder? = null
                if (query != null && bundle != null) {
                    binder = bundle.getBinder("binder")
                }
                // For a null binder the generated stub returns null, which keeps the cache empty.
                mainRxBusAidl = IRxBusAidl.Stub.asInterface(binder)
                query?.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    private fun release() {
        mainRxBusAidl = null
    }
}
