/*
 * Maps route paths to UI guide identifiers and holds those identifiers as constants grouped by
 * tab. getUniqueIdentifyByRoutePath first tries an exact match in
 * ROUTE_PATH_VS_UNIQUEIDENTIFY_MAP. If that fails, it cuts the path at "?param=" and uses the
 * prefix to pick a matcher function from ROUTE_PATH_PARAM_VS_UNIQUEIDENTIFY_MAP. The matcher
 * receives the full path. The three GUIDE_CONFIG maps are public and mutable and start empty here.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.xcrm.common.view.uiguide.UIGuideInfo
import java.net.URLDecoder

object GuideConfig {
    //提示 文字大小
    private val TXT_SIZE_BIG = 16

    val GUIDE_CONFIG2 = mutableMapOf<String, ArrayList<UIGuideInfo>>()

    val GUIDE_CONFIG_SALE = mutableMapOf<String,ArrayList<UIGuideInfo>>()

    val GUIDE_CONFIG_MANAGER = mutableMapOf<String,ArrayList<UIGuideInfo>>()

    val ROUTE_PATH_VS_UNIQUEIDENTIFY_MAP = mutableMapOf<String, String>().apply {
        put("/h5/salespush/card", TabHome.SALES_PUSH_CARD)
        put("/h5/briefcase/main", TabApplication.SALES_PUSH_ENTRY)
        put("/h5/call/call-center", TabApplication.CALL_CENTER)
        put("/enterprise/management", TabApplication.ENTERPRISE_MANAGEMENT)
    }

    /**
     * Keys are path prefixes; each matcher gets the whole path, query included, and returns null
     * when it does not match.
     */
    val ROUTE_PATH_PARAM_VS_UNIQUEIDENTIFY_MAP = mutableMapOf<String, (routePath:String?)->String?>(
        "/h5/treasure/treasure-home" to ::treasureList,
        "/client/publicsea" to ::publicSea
    )

    /**
     * 此处需要先匹配hashMap集合，如果匹配到了，则不需要进行内容匹配了
     */
    fun getUniqueIdentifyByRoutePath(routePath: String?) : String {
        // A null or empty path yields "".
        if (routePath == null || routePath.isNullOrEmpty()) return ""
        var tempUid = ROUTE_PATH_VS_UNIQUEIDENTIFY_MAP.get(routePath)
        if (!tempUid.isNullOrEmpty()) {
            return tempUid
        }
        // For "/client/publicsea?param=%7B..." the prefix is "/client/publicsea"; a path without
        // "?param=" is used whole.
        var idxParam = routePath.indexOf("?param=")
        val prefixRoutePath = if (idxParam > -1) {
            routePath.substring(0, idxParam)
        } else {
            routePath
        }
        // An unknown prefix, or a matcher that returns null, yields "".
        return (ROUTE_PATH_PARAM_VS_UNIQUEIDENTIFY_MAP.get(prefixRoutePath)?.invoke(routePath)) ?: ""
    }

    /**
     * Any path starting with the treasure-home prefix maps to TREASURE_LIST, whatever its
     * parameters.
     */
    fun treasureList(routePath: String?) : String? {
        return if (routePath != null && routePath.startsWith("/h5/treasure/treasure-home")) {
            TabHome.TREASURE_LIST
        } else {
            null
        }
    }

    /**
     * URL-decodes the path and returns CLIENT_PUBLIC_SEA only if it contains "stage":"o_customer".
     * For example, "%22stage%22%3A%22o_customer%22" decodes to that fragment. A decoding error
     * yields null.
     */
    fun publicSea(routePath: String?) : String? {
        return if (routePath != null && routePath.startsWith("/client/publicsea")) {
            var resultUid : String? = null
            try {
                val decodeRoutePath = URLDecoder.decode(routePath, "UTF-8")
                if (decodeRoutePath.contains("\"stage\":\"o_customer\"")) {
                    resultUid = TabClient.CLIENT_PUBLIC_SEA
                }
            }catch (io : Exception){
                //ignore
            }
            resultUid
        } else {
            null
        }
    }
    //tab当前显示为 首页 时候，各个取值
    object TabHome {
        const val GROUP_CODE = "tabHome"

        const val DASH_BOARD_VIEW_PAGER = "dashBoardViewPager"
        const val SALES_PUSH_CARD = "salesPushCard"

        const val TREASURE_LIST = "treasureList"
    }

    //tab当前显示为 客户 时候，各个取值
    object TabClient {
        const val GROUP_CODE = "tabClient"

        //新建入口搜索事件紫色闪动icon提示
        const val CLIENT_CREATE_ADD_MENU = "createAddMenu"
        //客户--即将上线--标签 + 引导位
        const val UPCOMING_LABEL = "upcomingLabel"

        const val CLIENT_PUBLIC_SEA = "clientPublicSea"

    }

    //tab当前显示为 应用 时候，各个取值
    object TabApplication {
        const val GROUP_CODE = "tabApplication"

        const val SALES_PUSH_ENTRY = "salesPushEntry"
        const val CALL_CENTER = "callCenter"
        const val ENTERPRISE_MANAGEMENT = "enterpriseManagement"
    }

    //tab当前显示为 个人 时候，各个取值
    object TabPersonal {
        const val GROUP_CODE = "tabPersonal"

        //扫一扫二维码引导
        const val PC = "pc"
        //获客相关
        const val HEAD_QRCODE = "headQrcode"
    }
}
