package com.belvavio.apps.data.http.request

import com.belvavio.apps.entity.CallRecord

/**
 * 各接口的路径与参数
 */
object HttpRequestParamHelper {
    @JvmStatic
    fun getDialLimitConfig() = HttpRequestParams("dial/limitConfig")

    @JvmStatic
    fun getLoginAndLimitConfig(account: String, passWord: String) = HttpRequestParams("user/login").apply {
        params["account"] = account
        params["password"] = passWord
    }

    @JvmStatic
    fun checkDialLimit(phone: String) = HttpRequestParams("dial/checkLimit").apply {
        params["phone"] = phone
    }

    @JvmStatic
    fun checkDialNumber(phone: String) = HttpRequestParams("dial/checkNumber").apply {
        params["phone"] = phone
    }

    @JvmStatic
    fun dialCloudPhone(
        calla: String, callees: String, xNumber: String, type: Int,
        bid: String?, xiaokeCallId: String?, xiaokeCustomParam: String?
    ) = HttpRequestParams("dial/cloudPhone").apply {
        params["calla"] = calla
        params["callees"] = callees
        params["xNumber"] = xNumber
        params["type"] = type
        params["bid"] = bid
        params["xiaokeCallId"] = xiaokeCallId
        params["xiaokeCustomParam"] = xiaokeCustomParam
    }

    @JvmStatic
    fun insertCalendar(callList: List<CallRecord>) = HttpRequestParams("calendar/insert").apply {
        params["callList"] = callList
    }

    @JvmStatic
    fun updateCalendar(callList: List<CallRecord>) = HttpRequestParams("calendar/update").apply {
        params["callList"] = callList
    }

    @JvmStatic
    fun recordConfig(model: String) = HttpRequestParams("record/config").apply {
        params["model"] = model
    }
}
