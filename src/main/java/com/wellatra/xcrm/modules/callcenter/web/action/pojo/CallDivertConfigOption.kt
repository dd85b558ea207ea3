/*
 * Serializable line-selection settings with every field nullable; hitType, cancelOrder, callOrder
 * and simCardType each pair with a matching Desc text field.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable

/**
 *  线路选择的参数
 */
class CallDivertConfigOption :Serializable {

    var simCardTypeDesc:String? = null //"自选"
    var hitTypeDesc:String? = null //"总是拦截"
    var callOrderDesc:String? = null //"优先固定号码呼出，如果其他线路无法呼出时，进行自动转换"
    var cancelOrderDesc:String? = null //"挂断自动切回原线路"
    var checked:Boolean? = null
    /**
     * The codes are free strings; the trailing comments show example values only.
     */
    var hitType:String? = null //"ALWAYS"
    var cancelOrder:String? = null //"CANCEL_RECOVER"
    var transferNumber:String? = null
    var callOrder:String? = null //"FIXED_FIRST"
    var waitSeconds:Int? = null
    var simCardType:Int? = null

}
