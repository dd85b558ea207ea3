/*
 * Callback with the same signature as Activity's own onActivityResult, so a result can be
 * forwarded unchanged.
 */
package com.wellatra.library.groups.wrouter.api.interfaces

import android.content.Intent

/**
 * 路由 withRequestCode + withActivityEventListener 启动的页面返回时，由 WRouterActionFragment 转来 onActivityResult
 */
interface IActivityEventListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
