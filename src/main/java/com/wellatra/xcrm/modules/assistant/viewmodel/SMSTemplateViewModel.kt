/*
 * Loads marketing SMS templates and sent-message history for the logged-in account and hands each
 * result to the presenter view. In init, two network API proxies are built with
 * NetRepositoryAdapter and an ILoginInfo service is looked up through DubboAdapter; that service
 * supplies pid and userWid when a request is made. On success, the response data is cast to
 * SMSTemplateInfo and passed to ISMSTemplateView, so presenterView must implement that interface
 * when a reply arrives.
 */
package com.wellatra.xcrm.modules.assistant.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.SMSTemplateInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.assistant.presenter.views.ISMSTemplateView
import com.wellatra.xcrm.modules.assistant.uimodel.SMSTemplateUIModel
import com.wellatra.xcrm.request.modules.assistant.SMSNetApi
import com.wellatra.xcrm.request.modules.assistant.TestSMSNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 营销短信模板
 */
class SMSTemplateViewModel(applocation: Application) :
    BaseViewModel<SMSTemplateUIModel>(applocation) {
    private lateinit var smsNetApi: SMSNetApi
    private lateinit var testSMSNetApi: TestSMSNetApi
    private lateinit var iLoginInfo: ILoginInfo

    init {
        smsNetApi = NetRepositoryAdapter.create(SMSNetApi::class.java, this)
        testSMSNetApi = NetRepositoryAdapter.create(TestSMSNetApi::class.java, this)
        // Only the service is kept here; its loginInfo is read on each request, so every call uses
        // the login state current at that moment.
        iLoginInfo = DubboAdapter[ILoginInfo::class.java]
    }

    /**
     * 获取模板列表
     */
    fun getTemplateList(pageNum: Int, pageSize: Int, text: String) {
        // loginInfo may be null; the safe call then sends a null pid instead of failing.
        val loginInfo = iLoginInfo.loginInfo
        smsNetApi.queryTemplateListByPid(pageNum, pageSize, loginInfo?.pid, text)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<SMSTemplateInfo>>() {
                override fun onSuccess(t: BaseResponse<SMSTemplateInfo>) {
                    // After base handling, a null data or a presenterView that is not an
                    // ISMSTemplateView makes the following cast throw.
                    super.onSuccess(t)
                    (presenterView as ISMSTemplateView).setTemplateList(t.data as SMSTemplateInfo)
                }
            })
    }

    /**
     *  获取历史记录
     */
    fun getMessageHistoryRecord(pageNum: Int, pageSize: Int, text: String) {
        // loginInfo is read twice here, once for pid and once for userWid; if it is null, both
        // values are sent as null.
        smsNetApi.messageHistoryRecord(
            pageNum,
            pageSize,
            iLoginInfo?.loginInfo?.pid,
            iLoginInfo?.loginInfo?.userWid,
            text
        )
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<SMSTemplateInfo>>() {
                override fun onSuccess(t: BaseResponse<SMSTemplateInfo>) {
                    // The history list reaches the view through setHistoryRecord, kept separate
                    // from the template list setter.
                    super.onSuccess(t)
                    (presenterView as ISMSTemplateView).setHistoryRecord(t.data as SMSTemplateInfo)
                }
            })
    }
}
