/*
 * Holds one sort option: its id, API and field names, and a default flag.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientV2SortInfo (
    var id: Int? = null,
    var default: Boolean? = null,
    var apiName: String? = null,
    var fieldName: String? = null
): BaseModel() {
    /**
     * Set after construction, not through the constructor.
     */
    var appParentId: String? = null
    var appType: Int? = null
}
