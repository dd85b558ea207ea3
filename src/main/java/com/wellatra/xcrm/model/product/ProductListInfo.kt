package com.wellatra.xcrm.model.product

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @desc: 商品列表
 */
class ProductListInfo(
    var list: List<ProductInfo>? = null,
    var hasNext: Boolean? = null
) : BaseModel()
