/*
 * Sets up a DelegationAdapter for ProductInfoV2 items with one delegate, ProductItemDelegate,
 * registered under view type PRODUCT (0) using the base adapter's inflater.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter

import com.wellatra.xcrm.common.adapter.base.DelegationAdapter
import com.wellatra.xcrm.model.product.ProductInfoV2
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate.ProductItemDelegate

class DetailProductAdapter : DelegationAdapter<ProductInfoV2>() {
    companion object {
        val PRODUCT = 0
    }

    init {
        delegatesManager.addDelegate(PRODUCT, ProductItemDelegate(inflater))
    }
}
