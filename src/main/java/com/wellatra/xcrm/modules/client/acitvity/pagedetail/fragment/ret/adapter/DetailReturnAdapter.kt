/*
 * Registers a single delegate under view type RETURN, so every return item is rendered by
 * ReturnItemDelegate.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter

import com.wellatra.xcrm.common.adapter.base.DelegationAdapter
import com.wellatra.xcrm.model.ret.DetailReturnItemInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter.delegate.ReturnItemDelegate

class DetailReturnAdapter : DelegationAdapter<DetailReturnItemInfo>() {
    companion object {
        /**
         * View-type key for the delegate added below.
         */
        val RETURN = 0
    }

    init {
        delegatesManager.addDelegate(RETURN, ReturnItemDelegate(inflater))
    }
}
