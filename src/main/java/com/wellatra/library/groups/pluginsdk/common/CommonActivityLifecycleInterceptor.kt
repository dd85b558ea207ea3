/*
 * Answers activity-count queries from CommonActivityLifecycle by asking the plugin process through
 * a binder. The binder is fetched lazily from the extras of a content provider query, only after
 * the plugin service has connected, and is cached in pluginCommonAidl. When the plugin is
 * unavailable or no binder is cached, the counts are 0. A throwing remote call also gives 0 and
 * drops the cached proxy, so the next call queries the provider again.
 */
package com.wellatra.library.groups.pluginsdk.common

import android.net.Uri
import android.os.IBinder

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonActivityLifecycle
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.plugin.callback.ICommonActivityLifecycleAidl
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper

class CommonActivityLifecycleInterceptor: CommonActivityLifecycle.ICommonActivityLifecycleInterceptor {

    /**
     * Cached remote proxy; it stays null until initPluginProvider obtains a binder.
     */
    private var pluginCommonAidl: ICommonActivityLifecycleAidl? = null

    override fun aliveActivityCount(): Int? {
        val hasLoad = PluginHelper.getInstance().pluginAvailable()
        if (!hasLoad) {
            release()
            return 0
        }
        initPluginProvider()
        // A remote call can throw if the plugin process has died. Clearing the cache makes the
        // next call fetch a fresh binder.
        return try {
            pluginCommonAidl?.aliveActivityCount()?: 0
        } catch (t: Throwable) {
            if (L.isIsDebug()) {
                t.printStackTrace()
            }
            release()
            0
        }
    }

    /**
     * Same flow as aliveActivityCount, but asks for the active count.
     */
    override fun activeActivityCount(): Int? {
        val hasLoad = PluginHelper.getInstance().pluginAvailable()
        if (!hasLoad) {
            release()
            return 0
        }
        initPluginProvider()
        return try {
            pluginCommonAidl?.activeActivityCount()?: 0
        } catch (t: Throwable) {
            if (L.isIsDebug()) {
                t.printStackTrace()
            }
            release()
            0
        }
    }

    private fun initPluginProvider() {
        // Skips the query when a proxy is already cached or the plugin service is not yet
        // connected.
        if (pluginCommonAidl == null && PluginSDK.hasPluginLoad()) {
            try {
                val application = ApplicationWrapper.getAInstance().application
                val uri = Uri.parse("content://" + application.packageName + ".contentprovider.authority.dynamic/" + application.packageName + ".pluginsdk.plugin.common.provider")
                val query = application.contentResolver.query(uri, null, null, null, null)
                // If the query returns no cursor or no "binder" extra, asInterface receives null
                // and yields null, so counts stay 0 until a later retry succeeds.
                val pluginCommonBinder: IBinder?= query?.extras?.getBinder("binder")
                pluginCommonAidl = ICommonActivityLifecycleAidl.Stub.asInterface(pluginCommonBinder)
                query?.close()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
    private fun release() {
        pluginCommonAidl = null
    }
}
