/*
 * Contract the router calls on its host: getContext may return null, and startActivity launches a
 * page route.
 */
package com.wellatra.library.groups.wrouter.api.actions.activity

import android.content.Context
import com.wellatra.library.groups.wrouter.api.WRouteMeta

/**
 * 路由的宿主（Activity、Fragment、无界面时的 Application）：给行为路由提供 Context，启动页面路由
 */
interface IWRouterActivityAction {
    fun getContext(): Context?

    fun startActivity(wRouteMeta: WRouteMeta)
}
