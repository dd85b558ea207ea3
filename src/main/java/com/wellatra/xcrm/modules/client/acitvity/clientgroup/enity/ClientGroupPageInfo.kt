/*
 * Route parameters parsed from the intent: ids to regroup and a stage string.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup.enity

import com.wellatra.xcrm.model.base.BaseModel

class ClientGroupPageInfo (
        var ids: MutableList<String>? = null,
        var stage: String? = null
) : BaseModel()
