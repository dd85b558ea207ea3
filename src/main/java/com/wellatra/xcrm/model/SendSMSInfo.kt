package com.wellatra.xcrm.model

/**
 * @description 短信发送得参数
 */
class SendSMSInfo(
    var audienceType: String? = null,
    var contactsId: Long,
    var custormerName: String? = null,
    var phone: String? = null,
    var uid: String
)
