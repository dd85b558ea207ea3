package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

/**
 * SIP accounts kept on the server.
 */
class SIpAccountListInfo(var list: List<SipAccountInfo>? = null) : BaseModel()
