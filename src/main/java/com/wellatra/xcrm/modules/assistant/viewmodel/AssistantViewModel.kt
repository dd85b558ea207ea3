/*
 * Wraps the assistant chat endpoints for a view model: each public method sends one request
 * through AssistantNetApi and subscribes to it with a NetworkResponseSubscriber whose onSuccess
 * and onFinish only defer to the base subscriber. The API proxy is built once in init from the
 * interface and this view model, so it exists before any request method can run.
 */
package com.wellatra.xcrm.modules.assistant.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.AssistantChatsInfo
import com.wellatra.xcrm.model.ChatInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel
import com.wellatra.xcrm.request.modules.assistant.AssistantNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 小助手相关接口
 */
class AssistantViewModel(application: Application) : BaseViewModel<AssitantUIModel>(application) {
    private lateinit var assistantNetApi: AssistantNetApi
    init {
        // Assigned in init, so the lateinit field is always set before the request methods use it.
        assistantNetApi = NetRepositoryAdapter.create(AssistantNetApi::class.java, this)
    }
    /**
     * 分页获取小助手聊天记录
     */
    fun getChartRecord(page:Int?=0,pageSize:Int?=0){
        // The response body is typed as BaseResponse<AssistantChatsInfo>.
        assistantNetApi.getChartRecord(page,pageSize).subscribe(object : NetworkResponseSubscriber<BaseResponse<AssistantChatsInfo>>(){
            override fun onSuccess(t: BaseResponse<AssistantChatsInfo>) {
                super.onSuccess(t)
                t.data
            }
            override fun onFinish() {
                super.onFinish()
            }
        })

    }

    /**
     * 点击跳转建议
     */
    fun assistantOrder(messageId:String?,ruleId:String?){
        // messageId and ruleId are forwarded as given, null included, and the reply is typed as a
        // ChatInfo response.
        assistantNetApi.assistantOrder(messageId,ruleId).subscribe(object : NetworkResponseSubscriber<BaseResponse<ChatInfo>>(){
            override fun onSuccess(t: BaseResponse<ChatInfo>) {
                super.onSuccess(t)
                t.data
            }
            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * 发送输入框输入的信息
     */
    fun assistantInput(messageJson:String?,messageType:Int?){
        // The message goes as a JSON string together with a nullable type code; the reply is typed
        // as a ChatInfo response.
        assistantNetApi.assistantInput(messageJson,messageType).subscribe(object : NetworkResponseSubscriber<BaseResponse<ChatInfo>>(){
            override fun onSuccess(t: BaseResponse<ChatInfo>) {
                super.onSuccess(t)
                t.data
            }
            override fun onFinish() {
                super.onFinish()
            }
        })
    }



}
