/*
 * A nullable key/name/value/valueAfter record whose data-class equality and copy cover all four
 * fields.
 */
package com.wellatra.xcrm.model.product

import com.wellatra.xcrm.model.base.BaseModel

data class ProductContentText(
    var key: String? = null,
    var name: String? = null,
    var value: String? = null,
    var valueAfter: String? = null
) : BaseModel()
