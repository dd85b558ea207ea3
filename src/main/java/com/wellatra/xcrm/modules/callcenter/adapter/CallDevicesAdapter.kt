/*
 * Lists call devices through the delegation base. The device delegate is registered in the
 * constructor, so it is in place before any data can be set.
 */
package com.wellatra.xcrm.modules.callcenter.adapter

import com.wellatra.xcrm.common.adapter.base.DelegationAdapter
import com.wellatra.xcrm.modules.callcenter.adapter.delegate.DeviceItemDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem

/**
 * A single delegate, under view type 0, handles every device row.
 */
class CallDevicesAdapter : DelegationAdapter<CallDevicesItem>() {

    init {
        delegatesManager.let {
            it.addDelegate(
                0, DeviceItemDelegate(inflater)
            )
        }
    }
}
