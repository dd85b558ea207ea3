/*
 * Describes one category by numeric id, key and name; sort is stored as a string, not a number.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class HotCategory (
        var categoryId: Long? = null,
        var categoryKey: String? = null,
        var categoryName: String? = null,
        var sort: String? = null,
) : BaseModel()
