/*
 * Serializable, so a saved choice can be stored whole; every field may stay null.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable

/**
 * 一条本地保存的外呼号码选择(智能小号/云电话): 设备型号与所选号码
 */
class CallMode : Serializable {
    var deviceModel: String? = null
    var number: String? = null
    var telx: String? = null
}
