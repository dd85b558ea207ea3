/*
 * Carries a nullable ProductInfoV2 list and a nullable hasNext flag; both default to null.
 */
package com.wellatra.xcrm.model.product

import com.wellatra.xcrm.model.base.BaseModel

class ProductV2ListInfo(
    var list: List<ProductInfoV2>? = null,
    var hasNext: Boolean? = null
) : BaseModel()
