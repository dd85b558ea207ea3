/*
 * Pairs a string id and lostSaleStageId with ClientListItemTextInfo rows and an untyped stageInfo
 * map; it extends no base class.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.ClientListItemTextInfo

class RelationInfo(
        var id: String? = null,
        var lostSaleStageId: Int? = null,
        var list: List<ClientListItemTextInfo>? = null,
        var stageInfo: HashMap<String, Any>? = null
)
