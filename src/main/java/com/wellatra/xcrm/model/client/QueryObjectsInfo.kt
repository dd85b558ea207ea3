/*
 * Describes one object entry by id, key, names, open status, relation and sort order. Because it
 * is a data class, equality and hashCode compare all seven properties.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

data class QueryObjectsInfo(
        var id: Int? = null,
        var objectKey: String? = null,
        var objectName: String? = null,
        var openStatus: Boolean? = null,
        var relationId: Int? = null,
        var sortId: Int? = null,
        var translateName: String? = null
) : BaseModel()
