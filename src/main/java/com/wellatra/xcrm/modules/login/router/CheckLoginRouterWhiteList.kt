/*
 * Decides whether a route may be opened before login by matching its URI path against a list of
 * path prefixes. A caller passes a WRouteMeta and a callback to containsRouterWhite. A few paths
 * are answered directly. All others are matched against WHITE_LIST, a shared cache filled from a
 * remote JSON array or, when it is empty, from DEFAULT_WHITE_LIST. requestWhiteList refreshes that
 * cache at most once every five minutes and replaces it on the main thread.
 */
package com.wellatra.xcrm.modules.login.router

import android.annotation.SuppressLint
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 未登录前可直接跳转的页面的白名单
 */
object CheckLoginRouterWhiteList {

    /**
     * 最小请求间隔5分钟
     */
    private const val MIN_REQUEST_DURATION = 1000L * 60 * 5

    /**
     * 记录上次请求时间
     */
    private var lastRequestTimestamp: Long = 0

    /**
     * 请求白名单用的客户端
     */
    private val commonClient by lazy {
        CommonClient()
    }

    /**
     * The request appends the current time as t, so each fetch uses a different URL.
     */
    private val CDN_WHITE_LIST_URL =
        "https://cdn2.example/static/saas-xk-assets-web-stc/app/release/router-white-list-android.json"

    /**
     * Fallback prefixes, copied into WHITE_LIST whenever it is empty at match time; because
     * matching uses startsWith, "/login/" admits any path under it.
     */
    private val DEFAULT_WHITE_LIST = arrayListOf(
        "/login/",
        "/startup/index",
        "/startup/guide",
        "/uicomponent/",
        "/native-",
        "/tab/web/index",
        "/tab/personal/index",
        "/tab/application/index",
        "/main/index",
        "/web/index",
        "/webhttp/index",
        "/personal/introvideoselect",
        "/personal/videoplayer",
        "/h5/pc/placeholder",
        "/h5/common/version-tip",
        "/h5/enterprise/choose-zone",
        "/h5/system-setting/detail",
        "/h5/system-setting/user-agreement",
        "/h5/system-setting/privacy-policy",
        "/h5/system-setting/forget-password",
        "/h5/treasure/treasure-home",
        "/h5/treasure/exhibition-queries",
        "/h5/treasure/industry-query",
        "/h5/treasure/high-search",
        "/h5/treasure/invite",
        "/h5/treasure/enterprise-search",
        "/h5/treasure/search-result",
        "/h5/treasure/enterprise-details",
        "/h5/information/detail",
        "/action/version",
        "/action/privacyPolicy",
        "/action/assistantclue/tip",
        "/action/debug/env"
    )

    /**
     * Shared cache read by doFind and replaced only in requestWhiteList's main-thread subscriber.
     */
    private val WHITE_LIST: ArrayList<String> = ArrayList()

    /**
     * 判断是否在未登录可跳转的白名单里面
     * 返回结果回调
     */
    fun containsRouterWhite(wRouteMeta: WRouteMeta, callback: (Boolean) -> Unit) {
        // A route with no URI or an empty path is never allowed.
        val path = wRouteMeta.createUri()?.path
        if (path.isNullOrEmpty()) {
            callback.invoke(false)
            return
        }

        path?.let {
            when {
                // Checked before the list because "/native-go-login" would otherwise match the
                // "/native-" prefix and be allowed.
                it.startsWith("/native-go-login") -> {
                    callback.invoke(false)
                    return
                }
                it.startsWith("/startup/index") -> {
                    callback.invoke(true)
                    return
                }
            }
        }

        // Returns the first stored prefix the path starts with; a match gives true, no match gives
        // false.
        val doFind = {
            //防止初始化失败找不到
            if (WHITE_LIST.isEmpty()) {
                WHITE_LIST.addAll(DEFAULT_WHITE_LIST)
            }

            val uri = WHITE_LIST.find {
                path!!.startsWith(it)
            }

            callback.invoke(!uri.isNullOrEmpty())
        }

        // The first lookup waits for the fetch, or for the throttled callback, before matching;
        // later lookups answer from the cache at once and then trigger a refresh without waiting.
        if (WHITE_LIST.isEmpty()) {
            //缓存没有内容，需要请求到内容之后再匹配
            requestWhiteList {
                doFind()
            }
        } else {
            //有缓存，直接执行判断，再更新缓存
            doFind()
            //异步更新缓存
            requestWhiteList()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestWhiteList(callback: (() -> Unit)? = null) {
        //间隔小于最小间隔不请求，直接回调
        if (System.currentTimeMillis() - lastRequestTimestamp <= MIN_REQUEST_DURATION) {
            callback?.invoke()
            return
        }
        // Set before the request completes, so a failed fetch also blocks retries for five
        // minutes, and callers in that window fall back to the defaults.
        lastRequestTimestamp = System.currentTimeMillis()


        commonClient.getString(
            "$CDN_WHITE_LIST_URL?t=${System.currentTimeMillis()}",
            hashMapOf(),
            hashMapOf()
        )
            .map {
                var list: ArrayList<String>? = null
                val jsonStr = it.response()?.body() as String?
                if (!jsonStr.isNullOrEmpty()) {
                    list = WJSON.parseObject(
                        jsonStr,
                        object : WTypeReference<ArrayList<String>>() {}.type
                    ) as ArrayList<String>?
                }

                // An empty body or a null parse yields an empty list, which clears WHITE_LIST, so
                // the next lookup reloads DEFAULT_WHITE_LIST.
                list ?: arrayListOf()
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs after success or error, so a pending lookup always gets its answer, on the
                // main thread.
                callback?.invoke()
            }
            .subscribe({
                // Replaces the whole cache rather than merging with it.
                WHITE_LIST.clear()
                WHITE_LIST.addAll(it)
            }, {
                it.printStackTrace()
            })
    }
}
