package com.wellatra.xcrm.model.product

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @desc: 商品信息
 */
data class ProductInfoV2(
    var imageUrl: String? = null, //商品图片

    var otherPropertyList: List<ProductContentText>? = null //商品描述列表
) : BaseModel()
