/*
 * Builds each event's property map in event, then sends it through one StatisticSDK channel:
 * pageShow for pv, a custom "pageout" event for pvOut and sdkTap for taps. pv and pvOut share
 * pvStartTimes, keyed by page name, so a page's duration needs a pv before its pvOut under the
 * same name. The other overloads only rearrange their arguments into these three.
 */
package com.wellatra.xcrm.common.util

import android.content.Context
import com.wellatra.library.groups.statistic.core.StatisticManager
import com.wellatra.library.groups.statistic.core.StatisticSDK
import java.util.concurrent.ConcurrentHashMap

/**
 * 埋点统计: page views (pv), page leaves (pvOut) and taps, sent through StatisticSDK.
 *
 * Each event carries "pagename" (the given page name, or else the simple class name of the given
 * Context) and the given key-value pairs; a tap also carries "elementid". A null pair is left out.
 * Nothing is sent until StatisticSDK is initialised.
 */
object StatisticsUtil {

    /** Start time of each page's last pv, read by its pvOut for the stay time. */
    private val pvStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * 页面浏览
     * @param pageStayParam the page's Context, naming the page when [pageName] is null
     */
    @JvmStatic
    fun pv(pageStayParam: Context? = null, pageName: String? = null, vararg params: Pair<String, Any?>?) {
        val map = event(pageStayParam, pageName, params)
        // A repeated pv for the same name restarts the clock. Pages that have neither a name nor a
        // Context all share the same empty key.
        pvStartTimes[map["pagename"].toString()] = System.currentTimeMillis()
        StatisticSDK.getInstance().pageShow().statistic(map)
    }

    @JvmStatic
    fun pv(statisticsSourcePage: String?) = pv(null, statisticsSourcePage)

    /** 页面离开: sends the time since the page's pv as "pg_duration_time" (ms), when there was one. */
    @JvmStatic
    fun pvOut(context: Context?, pageName: String? = null, vararg params: Pair<String, Any?>?) {
        val map = event(context, pageName, params)
        // remove makes the duration one-shot: a pv at 1000 ms and a pvOut at 4500 ms sends 3500,
        // and a second pvOut sends none.
        pvStartTimes.remove(map["pagename"].toString())?.let {
            map[StatisticManager.PG_DURATION_TIME] = System.currentTimeMillis() - it
        }
        StatisticSDK.getInstance().custom("pageout").statistic(map)
    }

    /**
     * 点击
     * @param page the Context, naming the page when [opera] is null
     * @param opera the page name
     * @param label the element clicked
     */
    @JvmStatic
    fun tap(page: Context?, opera: String?, label: String?, vararg params: Pair<String, Any?>?) {
        val map = event(page, opera, params)
        // Set after the params, so it overrides any elementid pair and is kept even when null.
        map["elementid"] = label
        StatisticSDK.getInstance().sdkTap().statistic(map)
    }

    /** [tap] as the login screens name it; a Context given as [prePageName] names the page when [pageName] is null. */
    @JvmStatic
    @JvmName("tapEvent")
    fun tap(prePageName: Any?, pageName: String?, event: String?, properties: Array<out Pair<String, Any?>?>? = null) =
        tap(prePageName as? Context, pageName, event, *(properties ?: emptyArray()))

    @JvmStatic
    fun tap(eventCode: String?, elementCode: String?, vararg params: Pair<String, Any?>?) =
        tap(null, eventCode, elementCode, *params)

    @JvmStatic
    fun tap(statisticsSourcePage: String?, statisticsEventCode: String?) =
        tap(null, statisticsSourcePage, statisticsEventCode)

    /** 客户工具: a tap on one tool of the client tool list; the element is the tool's route. */
    @JvmStatic
    fun tapClientTool(route: String?) = tap(null, "_client_tool", route)

    private fun event(context: Context?, pageName: String?, params: Array<out Pair<String, Any?>?>): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        params.forEach { it?.let { (key, value) -> map[key] = value } }
        // Set last, so any pagename pair in params is overwritten; with neither a name nor a
        // Context the value is empty.
        map["pagename"] = pageName ?: context?.javaClass?.simpleName ?: ""
        return map
    }
}
