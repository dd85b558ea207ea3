/*
 * Forwards a statistics event from the page: the WJSONObject payload goes as-is to StatisticSDK,
 * and any exception it throws is printed and swallowed.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.statistic.core.StatisticSDK
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

/**
 * 功能:统计
 */
class StatisticsAction : BaseWebAction<WJSONObject>() {
    /**
     * Never calls back to the page, whether reporting succeeds, fails, or the payload is missing.
     */
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (this.webBaseObject == null || this.webBaseObject!!.data == null) {
            return
        }
        //获取数据
        val wjsonObject = this.webBaseObject!!.data
        //上报统计
        try {
            StatisticSDK.getInstance().statistic(wjsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<WJSONObject?>?>() {}.type
    }
}
