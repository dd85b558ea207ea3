/*
 * Forwards payment tracking events from the web page to the third-party statistics SDK. Only
 * option type 0 is handled. For that type, the param map is read for an amount, transaction id,
 * payment type and currency type, and setPayment is called when an amount is present.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.thirdsdk.statistics.ThirdStatisticsSDK
import com.wellatra.xcrm.modules.web.router.action.pojo.ReYunTrackOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 热云统计相关
 */
class ReYunTrackAction : BaseWebAction<ReYunTrackOption>() {

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        val webBaseObject:WebBaseObject<ReYunTrackOption>? = getWebBaseObject()
        val option = webBaseObject?.data

        // Both type and param must be present; otherwise the request is ignored without a
        // callback.
        if (option != null && option.type !=null && option.param !=null) {

            val param = option.param;
            if (param == null) {
                return
            }

            val type = option.type
            // Types other than 0 match no branch and do nothing.
            when (type) {
                0 -> {
                    // 三方平台使用
                    val currencyAmountStr: String? = param["currencyAmount"]?.toString()
                    // The amount is read through toString, so 12.5 and "12.5" both give 12.5f,
                    // while a non-numeric value makes toFloat throw NumberFormatException.
                    val currencyAmount: Float? = currencyAmountStr?.toFloat()
                    if (currencyAmount != null) {
                        // The other fields are optional and reach setPayment as null when missing.
                        val transactionId:String? = param["transactionId"]?.toString()
                        val paymentType:String? = param["paymentType"]?.toString()
                        val currencyType:String? = param["currencyType"]?.toString()
                        ThirdStatisticsSDK.getInstance()
                            .setPayment(
                                transactionId,
                                paymentType,
                                currencyType,
                                currencyAmount
                            )
                    }
                }
            }

        }

    }

    override fun getType(): Type = object : WTypeReference<WebBaseObject<ReYunTrackOption>>(){}.type
}
