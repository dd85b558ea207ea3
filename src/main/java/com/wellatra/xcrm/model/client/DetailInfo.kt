/*
 * Pairs content text with a route; as a data class, it compares by value.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

data class DetailInfo(
    var content: String? = null,
    var route: String? = null
): BaseModel()
