/*
 * Handles the add tap on a select row. When the row's stage list is non-empty, it routes to the
 * associate-client path, passing that list under the "list" key. A null or empty list opens
 * nothing.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldSelectViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

/**
 * 添加客户单机回调
 */
internal object MultiplexfieldAdapterAssociateClientClickListener : MultiplexfieldSelectViewHolder.OnAddClickListener {
    override fun onClick(multiplexfieldInfo: MultiplexfieldInfo) {
        if (null != multiplexfieldInfo.stageList && multiplexfieldInfo.stageList!!.isNotEmpty()) {
            WRouter.getInstance().build(RoutePath.withParam("/action/client/associateclient",
                    hashMapOf("list" to multiplexfieldInfo.stageList!!))).navigation()
        }
    }
}
