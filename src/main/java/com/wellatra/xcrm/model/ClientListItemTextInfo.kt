/*
 * Holds one labelled text entry of a client list row; every field defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientListItemTextInfo(
    var apiName: String? = null,
    var value: String? = null,
    var valueStr: String? = null,
    var content: String? = null,
    var name: String? = null
) : BaseModel()
