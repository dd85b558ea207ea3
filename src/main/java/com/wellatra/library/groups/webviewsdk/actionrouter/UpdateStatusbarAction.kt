/*
 * Switches the hosting Activity's status bar icons between dark and light when a web page asks.
 * The base action parses the payload using the type from getType. doActionInternal then reads the
 * style code and calls the vendor-specific helpers. It finishes by rewriting the window's system
 * UI visibility flags.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.StatusBarStyleOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class UpdateStatusbarAction : BaseWebAction<StatusBarStyleOption>() {
    override fun doActionInternal(context: Context, data: Bundle?, extMap: HashMap<String, Any>) {
        webBaseObject?.let {
            // Nothing happens when the payload, its data or its style is null, when style is
            // neither 0 nor 1, or when the context is not an Activity.
            it.data?.style?.let { statusbarStyle ->
                when (statusbarStyle) {
                    0 -> if (context is Activity) {//深色图标
                        StatusBarUtil.setMIUIStatusBarDarkIcon(context, true)
                        StatusBarUtil.setMeizuStatusBarDarkIcon(context, true)
                        // This assignment replaces every previously set visibility flag rather
                        // than OR-ing into them. The three layout flags keep content drawn behind
                        // the status and navigation bars. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which
                        // darkens the icons, exists only from API 23, so older devices get only
                        // the layout flags.
                        context.window.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= 23) {
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        } else {
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        }
                    }
                    1 -> if (context is Activity) {//浅色图标
                        StatusBarUtil.setMIUIStatusBarDarkIcon(context, false)
                        StatusBarUtil.setMeizuStatusBarDarkIcon(context, false)
                        // Leaving out the light-status-bar flag returns the icons to their light
                        // default while keeping the same edge-to-edge layout.
                        context.window.decorView.systemUiVisibility =
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            }
        }
    }

    override fun getType(): Type {
        // The anonymous subclass keeps the full generic type WebBaseObject<StatusBarStyleOption>
        // after erasure, so the payload can be parsed into it.
        return object : WTypeReference<WebBaseObject<StatusBarStyleOption>>() {}.type
    }
}
