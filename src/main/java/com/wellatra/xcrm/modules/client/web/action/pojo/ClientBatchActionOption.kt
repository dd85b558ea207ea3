/*
 * Serializable options for a client batch action, including the list of target clients.
 */
package com.wellatra.xcrm.modules.client.web.action.pojo

import java.io.Serializable

class ClientBatchActionOption(
    var pageType: Int = 2,
    var stage: String? = null,
    var publicSeaId: String? = null,
    var objects: MutableList<ClientBatchInfo>? = null,
    var actionType: Int? = null
) : Serializable
