/*
 * Lets a web page turn fullscreen on or off for its hosting Activity. doActionInternal compares
 * the parsed action string with the two companion constants. It then adds or clears the same pair
 * of window flags, so a close undoes exactly what an open set.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.ViewStyleOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class UpdateViewStyleAction : BaseWebAction<ViewStyleOption>() {

    override fun doActionInternal(context: Context, data: Bundle?, extMap: HashMap<String, Any>) {
        webBaseObject?.let {
            // Matching is exact and case-sensitive. A null action, any other string, or a context
            // that is not an Activity is ignored.
            it.data?.action?.also { action ->
                if (action == OPEN_FULL_SCREEN) {//开启全屏
                    openFullScreen(context)
                } else if (action == CLOSE_FULL_SCREEN) {//关闭全屏
                    closeFullScreen(context)
                }
            }
        }
    }

    private fun openFullScreen(context: Context) {
        if (context is Activity) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor areas, and
            // FLAG_FULLSCREEN hides the status bar.
            context.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            context.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }


    private fun closeFullScreen(context: Context) {
        if (context is Activity) {
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun getType(): Type {
        // The anonymous subclass keeps the generic type WebBaseObject<ViewStyleOption> after
        // erasure, so the payload can be parsed into it.
        return object : WTypeReference<WebBaseObject<ViewStyleOption>>() {}.type
    }

    companion object {
        const val OPEN_FULL_SCREEN = "openfullscreen"
        const val CLOSE_FULL_SCREEN = "closefullscreen"
    }
}
