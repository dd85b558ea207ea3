package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.model.product.ProductInfo

/**
 * 跳转产品列表
 */
private object MultiplexfieldAdapterJumpToProductSelectProductList : WTypeReference<ArrayList<ProductInfo>>()
