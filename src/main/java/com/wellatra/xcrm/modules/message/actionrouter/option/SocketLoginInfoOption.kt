package com.wellatra.xcrm.modules.message.actionrouter.option

import java.io.Serializable

/**
 * socket下发的手机登录信息，用于更新LoginInfo.PhoneInfo
 */
class SocketLoginInfoOption(
    var phone: String? = null,
    var zone: String? = null,
    var displayName: String? = null,
    var changeToken: String? = null,
    var accountId: Long? = null,
    var userWid: Long? = null
) : Serializable
