/*
 * Groups sort options under a title and type, each entry a ClientV2SortInfo.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientV2Sort (
    var title: String? = null,
    var type: Int? = null,
    var list: MutableList<ClientV2SortInfo>? = null
): BaseModel()
