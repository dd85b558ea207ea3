/*
 * Lets the page switch the hosting activity between sensor-driven rotation and fixed portrait.
 * doActionInternal reads the action string from the ViewStyleOption payload and matches it against
 * two constants, then calls open or close.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.ViewStyleOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

/**
 * 功能: 系统方向传感器相关 的actionRouter
 */
class SystemOrientationAction : BaseWebAction<ViewStyleOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val webObject = this.webBaseObject
        // A missing payload or missing action ends silently.
        if (webObject?.data == null || webObject.data!!.action == null) {
            return
        }
        val data = webObject.data!!
        // Matching is exact and case-sensitive, so any other string, including one that differs
        // only in case, does nothing.
        when (data.action) {
            // If the context passed in is not an Activity, open and close both leave the
            // orientation unchanged.
            OPEN_ORIENTATION_SENSOR -> {
                open(context)
            }
            CLOSE_ORIENTATION_SENSOR -> {
                close(context)
            }
            else -> {
            }
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ViewStyleOption?>?>() {}.type
    }

    /**
     * open lets the page's screen turn with the orientation sensor; close returns it to the web
     * screens' portrait. Neither reports back.
     */
    private fun open(context: Context) {
        (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    private fun close(context: Context) {
        (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The action values the page must send, all in lower case.
     */
    companion object {
        const val OPEN_ORIENTATION_SENSOR = "openorientationsensor"
        const val CLOSE_ORIENTATION_SENSOR = "closeorientationsensor"
    }
}
