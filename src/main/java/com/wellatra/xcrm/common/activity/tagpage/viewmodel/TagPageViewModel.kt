/*
 * Loads the tag set for a record identified by id and stage through IClientNetApi, and passes the
 * returned list to the TagPagePresenter. It saves a chosen set back as ids only. Saving broadcasts
 * a RefreshPageDetailEvent carrying the same id and then closes the page. Both requests hide
 * progress when they finish.
 */
package com.wellatra.xcrm.common.activity.tagpage.viewmodel

import android.app.Application

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.activity.tagpage.presenter.TagPagePresenter
import com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.ClientListTagInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class TagPageViewModel(application: Application) : BaseViewModel<TagPageUIModel>(application) {

    /**
     * Assigned in init, so it is ready before onCreate or save can run.
     */
    private lateinit var iClientNetApi: IClientNetApi

    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }

    fun onCreate(id: String?, stage: String?) {
        // Without a UI model, no request is made at all.
        getUIModel() ?: return
        iClientNetApi.getTagSetInfo(stage, id)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<ClientListTagInfo>>>() {
                    override fun onSuccess(t: BaseResponse<ArrayList<ClientListTagInfo>>) {
                        super.onSuccess(t)
                        // A response whose data is null leaves the presenter untouched.
                        // presenterView must be a TagPagePresenter here, otherwise the cast
                        // throws.
                        t.data?.let {
                            (presenterView as TagPagePresenter).setData(it)
                        }
                        onHideProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
    }


    fun save(id: String?, stage: String?, tagList: List<ClientListTagInfo>) {
        onShowProgress()
        // Only each tag's id is sent, so an empty tagList sends an empty id list.
        iClientNetApi.saveTagSetInfo(stage, id, tagList.map { it.id })
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<String>>() {
                    override fun onSuccess(t: BaseResponse<String>) {
                        super.onSuccess(t)
                        // let the detail page reload before closing
                        RxBus.getInstance().post(RefreshPageDetailEvent(id))
                        finish()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Hiding progress here also covers the path where onSuccess never runs.
                        onHideProgress()
                    }
                })
    }
}
