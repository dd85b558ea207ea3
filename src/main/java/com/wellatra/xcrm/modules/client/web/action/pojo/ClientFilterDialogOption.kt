/*
 * Serializable options for the client filter dialog: actionType defaults to 0, pageType to 2, and
 * every other field to null.
 */
package com.wellatra.xcrm.modules.client.web.action.pojo

import java.io.Serializable

class ClientFilterDialogOption(
    var actionType: Int = 0,
    var pageType: Int = 2,
    var stage: String? = null,
    var publicSeaId: String? = null,
    var searchMemory: Boolean? = null,
    var routeSource: Int? = null,
    var contactType: Int? = null
) : Serializable
