/*
 * Renders a mixed confirmation list by registering four row delegates, each under its own
 * view-type number. The delegation base can then route every CallConfirmItem to the delegate
 * registered for its type.
 */
package com.wellatra.xcrm.modules.callcenter.adapter

import com.wellatra.xcrm.common.adapter.base.DelegationAdapter
import com.wellatra.xcrm.modules.callcenter.adapter.delegate.BoItemDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.delegate.ContactDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.delegate.ContactNameDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.delegate.DescribeDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem

class CallConfirmAdapter : DelegationAdapter<CallConfirmItem>() {

    companion object {
        /**
         * These numbers are the view-type keys handed to addDelegate below; keeping them distinct
         * ties each type to one delegate.
         */
        val CONTACT = 0

        //业务项
        val BO_ITEM = 1

        //描述模块
        val DESCRIBE = 2

        val CONTACT_NAME = 3
    }

    init {
        // Every delegate receives the adapter's inflater, so all row types inflate from the same
        // source.
        delegatesManager.let {
            it.addDelegate(CONTACT, ContactDelegate(inflater))
            it.addDelegate(BO_ITEM, BoItemDelegate(inflater))
            it.addDelegate(
                DESCRIBE,
                DescribeDelegate(inflater)
            )
            it.addDelegate(
                CONTACT_NAME,
                ContactNameDelegate(inflater)
            )
        }
    }
}
