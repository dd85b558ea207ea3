/*
 * Pages through candidate contacts for selection. onCreate shows progress and loads a page through
 * loadMore, which records the reported total and hands each page with data to
 * ClientRelationContactsPresenter. changeRightTxt and changeTipTxt update the UI model, and
 * changeTipTxt builds an HTML tip from the stored total and a selection count.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.viewmodel

import android.app.Application

import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.client.PageConstantInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 *<pre>
 *备注: 选择联系人viewmodel
 *</pre>
 */
class ClientRelationContactsViewModel(application: Application) :
    BaseViewModel<ClientRelationContactsUIModel>(application) {
    /**
     * Holds the last total reported by the server, for changeTipTxt; a response without data
     * resets it to 0.
     */
    private var totalCount = 0
    private var iClientNetApi: IClientNetApi =
        NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    /**
     * 创建页面相关
     */
    fun onCreate(id: String?, stage: String?, excludeIds: List<String>?, pageNum: Int, pageSize: Int) {
        onShowProgress()
        loadMore(id, stage, excludeIds, pageNum, pageSize)
    }

    /**
     * 选择联系人
     */
    fun loadMore(id: String?, stage: String?, excludeIds: List<String>?, pageNum: Int, pageSize: Int) {
        iClientNetApi.relationcontactslist(id, stage, excludeIds, pageNum, pageSize)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<PageConstantInfo>>() {
                override fun onSuccess(t: BaseResponse<PageConstantInfo>) {
                    super.onSuccess(t)
                    // This runs before the null check, so an empty page still overwrites the
                    // previous total.
                    totalCount = t.data?.totalCount ?: 0
                    if (t.data != null) {
                        (presenterView as ClientRelationContactsPresenter?)?.loadMore(t)
                    }
                }

                // Hides the indicator shown by onCreate; loadMore calls made directly never show
                // one.
                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    /**
     * A null txt is the default and is passed to setRightTxt unchanged.
     */
    fun changeRightTxt(txt:String?=null){
        uiModel.setRightTxt(txt)
        uiModel.notifyChange()
    }

    fun changeTipTxt(selectCount: Int){
        // For example, totalCount 25 and selectCount 3 give "共25条已选择3条" with both numbers colored,
        // while selectCount 0 or below shows only "共25条".
        val tips = selectCount.takeIf { it > 0 }
            ?.let { "共<font color='#4F7AFD'>$totalCount</font>条已选择<font color='#4F7AFD'>$it</font>条" }
            ?: "共<font color='#4F7AFD'>$totalCount</font>条"
        uiModel.selectTips = Html.fromHtml(tips, false)
        uiModel.notifyChange()
    }

}
