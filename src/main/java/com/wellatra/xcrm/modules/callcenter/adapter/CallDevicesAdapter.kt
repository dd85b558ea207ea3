package com.wellatra.xcrm.modules.callcenter.adapter

import com.wellatra.xcrm.modules.callcenter.adapter.base.DelegationAdapter
import com.wellatra.xcrm.modules.callcenter.adapter.delegate.DeviceItemDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem

/**
 * A single delegate without an explicit type id handles every device row.
 */
class CallDevicesAdapter : DelegationAdapter<CallDevicesItem>() {

    init {
        delegatesManager.let {
            it.addDelegate(
                DeviceItemDelegate(inflater)
            )
        }
    }
}
