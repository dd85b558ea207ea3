/*
 * Lists business items through a delegation adapter, registering one ComBusinessDelegate under
 * view type 0 at construction.
 */
package com.wellatra.xcrm.modules.client.adapter

import com.wellatra.xcrm.common.adapter.base.DelegationAdapter
import com.wellatra.xcrm.modules.client.adapter.delegate.ComBusinessDelegate
import com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem

/**
 * 商机
 */
class ComBusinessAdapter : DelegationAdapter<ComBusinessItem>() {

    companion object {
        /**
         * The only view type key registered with the delegates manager.
         */
        val BUSINESS = 0
    }

    init {
        delegatesManager.addDelegate(BUSINESS, ComBusinessDelegate(inflater))
    }
}
