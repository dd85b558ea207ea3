/*
 * A data class that groups tags under a name, so equality compares all four fields.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.ClientListTagInfo

data class ClientTagGroupInfo(
    var name: String? = null,
    var sort: Int? = null,
    var tags: List<ClientListTagInfo>? = null,
    var type: Int? = null
)
