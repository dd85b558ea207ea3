package com.wellatra.xcrm.model

/**
 *
 * @Description  发送结果页面数据
 */
class SMSResultInfo(var confirmTip:String? = null,
                    var status:Int = -1)
