/*
 * Backs the first-level message list screen's "clear all" action. A caller reports through
 * changeClearBtnStatus whether anything is unread, and clearMsg reads that stored flag. When the
 * flag is set, clearMsg sends a mark-all-read request; otherwise it shows a toast that there are
 * no unread messages. A successful request posts RefreshMsgListEvent on RxBus so subscribed lists
 * reload.
 */
package com.wellatra.xcrm.modules.message.activity.viewmodel

import android.app.Application
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.event.RefreshMsgListEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel
import com.wellatra.xcrm.request.modules.message.MessageNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class MessageFirstListViewModel(application: Application) : BaseViewModel<MessageFirstListUIModel>(application) {

    private val messageNetApi: MessageNetApi = NetRepositoryAdapter.create(MessageNetApi::class.java, this)

    fun changeClearBtnStatus(clearBtnEnable: Boolean?) {
        val model = uiModel
        // A null argument counts as disabled, so an unknown state never enables the request.
        model.clearBtnEnable = clearBtnEnable == true
        // Bound views only see the new flag after notifyChange.
        model.notifyChange()
    }

    fun clearMsg() {
        if (uiModel?.clearBtnEnable == true) {
            requestClearMsg()
        } else {
            ToastUtil.showCenter("暂无未读消息")
        }
    }

    private fun requestClearMsg() {
        messageNetApi.readAll(-1).subscribe(object : NetworkResponseSubscriber<BaseResponse<Any?>>() {
            override fun onSuccess(t: BaseResponse<Any?>) {
                super.onSuccess(t)
                // The refresh event is posted only on success, so lists keep their current state
                // when the request fails.
                RxBus.getInstance().post(RefreshMsgListEvent())
            }
        })
    }

}
