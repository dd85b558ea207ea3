/*
 * Turns a shop list response into the row's selectable options, then opens the selection screen
 * through the component.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.MultiplexfieldComponent
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.SelectInfo
import com.wellatra.xcrm.model.client.ShopInfo
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 店铺列表请求回调，结果作为可选项后进入选择界面
 */
internal class MultiplexfieldAdapterFetchListSubscriber(private val multiplexfieldInfo: MultiplexfieldInfo, private val component: MultiplexfieldComponent) : NetworkResponseSubscriber<BaseResponse<List<ShopInfo>>>() {

    override fun onSuccess(t: BaseResponse<List<ShopInfo>>) {
        super.onSuccess(t)
        // With null data only the base handling runs and no screen opens; an empty shop list still
        // opens the screen with no options.
        t.data?.run {
            val subList = ArrayList<SelectInfo>()
            forEach {
                // Each shop maps to one SelectInfo built from its pid and name, in response order.
                subList.add(SelectInfo(it.pid, it.name))
            }
            multiplexfieldInfo.list = subList
            component.gotoSelectItemActivity()
        }
    }

    override fun onFailure(code: String?, message: String?, error: BaseResponse<List<ShopInfo>>?) {
        super.onFailure(code, message, error)
    }
}
