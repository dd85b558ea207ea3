/*
 * Mutable BaseModel holding a search's type code, resource item id, tab info, stage and object id,
 * each null by default.
 */
package com.wellatra.xcrm.modules.client.model

import com.wellatra.xcrm.model.ClientTabInfo
import com.wellatra.xcrm.model.base.BaseModel

class ClientV2SearchParam constructor(
    var type: Int? = null,
    var clientResourceItemInfoId: String? = null,
    var clientTabInfo: ClientTabInfo? = null,
    var stage: String? = null,
    var objectId: String? = null
) : BaseModel()
