/*
 * Runs the two network calls behind the group screen: loading the group list and assigning one
 * group to many ids. Each call posts ActivityEvent codes through uiEventLiveData before the
 * request starts and again when it ends. Loaded data reaches the screen by casting presenterView
 * to ClientGroupPresenterView. A failed load, or an empty result reported by the presenter, sets
 * the bindable empty flag. A successful assignment broadcasts refresh events over RxBus.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup.viewmodel

import android.app.Application

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.ClientGroupInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenterView
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientGroupViewModel(application: Application) : BaseViewModel<ClientGroupUIModel>(application) {

    private val clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    fun showPageEmptyView() {
        uiModel.run {
            // The plain var raises no notification itself, so notifyChange below is what makes
            // bound views update.
            showPageEmpty = true
            notifyChange()
        }
    }

    fun clientGroupList() {
        // Posted before the request; each outcome later posts event 4.
        uiEventLiveData.value = ActivityEvent.event(3)
        clientNetApi.clientGroupList(1)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientGroupInfo>>() {
                    override fun onSuccess(response: BaseResponse<ClientGroupInfo>) {
                        super.onSuccess(response)
                        uiEventLiveData.value = ActivityEvent.event(4)
                        (this@ClientGroupViewModel.presenterView as ClientGroupPresenterView?)?.refreshGroupInfo(response.data)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<ClientGroupInfo>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        // A failed load shows the empty page just as an empty list does.
                        showPageEmptyView()
                        uiEventLiveData.value = ActivityEvent.event(4)
                    }
                })
    }

    /**
     * stage is not sent to the server; it is only carried into the list refresh event. A null ids
     * list is still sent, as a null businessIds entry.
     */
    fun batchSetGroup(ids: MutableList<String>?, groupId: Int?, stage: String?) {
        val param = hashMapOf<String, Any?>()
        param["businessIds"] = ids
        param["groupId"] = groupId
        uiEventLiveData.value = ActivityEvent.event(3)
        clientNetApi.batchSetGroup(param)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onSuccess(response: BaseResponse<Any>) {
                        super.onSuccess(response)
                        uiEventLiveData.value = ActivityEvent.event(4)
                        ToastUtil.showCenter("分组设置成功")
                        RxBus.getInstance().post(RefreshClientListEvent(stage))
                        ids?.run{
                            if (this.isNotEmpty()) {
                                // Only the first id gets a detail refresh: for ids [a, b, c] one
                                // event for a is posted; a null or empty list posts none.
                                RxBus.getInstance().post(RefreshPageDetailEvent(this[0]))
                            }
                        }
                        // Posted last, after both refresh events have gone out.
                        uiEventLiveData.value = ActivityEvent.event(0)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        // On failure no toast or refresh events are posted here, only the closing
                        // event.
                        uiEventLiveData.value = ActivityEvent.event(4)
                    }
                })
    }
}
