package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 云呼叫中心坐席登录信息; callId is set by the make-call answer.
 */
class VoipInfo(
    var voipAccount: String? = null,
    var voipPwd: String? = null,
    var serverIp: String? = null,
    var webSocketURL: String? = null,
    var token: String? = null,
    var companyId: String? = null,
    var agentId: String? = null,
    var appId: String? = null,
    var groupId: String? = null,
    var userPhoneNumber: String? = null,
    var callNumber: String? = null,
    var callId: String? = null
) : BaseModel()
