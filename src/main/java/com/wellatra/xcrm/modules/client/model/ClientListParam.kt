/*
 * Pairs an optional client list request with its tab info on a BaseModel; both start null.
 */
package com.wellatra.xcrm.modules.client.model

import com.wellatra.xcrm.model.ClientTabInfo
import com.wellatra.xcrm.model.base.BaseModel
import com.wellatra.xcrm.model.client.client.ClientListReq

class ClientListParam(
    var clientListReq: ClientListReq? = null,
    var clientTabInfo: ClientTabInfo? = null
) : BaseModel()
