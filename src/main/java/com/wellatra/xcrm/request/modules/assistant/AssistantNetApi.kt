/*
 * Declares Retrofit POST endpoints for the assistant chat and a message list. Each returns an
 * RxJava Flowable that wraps the server reply in BaseResponse, with the model type as its data;
 * the request is sent when the Flowable is subscribed. The interface holds no state and needs no
 * call order.
 */
package com.wellatra.xcrm.request.modules.assistant

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.AssistantChatsInfo
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.model.ChatInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField

interface AssistantNetApi {


    /**
     * This path and the next two are absolute URLs, which in Retrofit take the place of the
     * client's base URL for that call.
     */
    @POST("http://mock.example/mockjsdata/455/ac/app/assistant/input")
    fun assistantInput(
        @BodyField("messageJson") messageJson: String? = null,
        @BodyField("messageType") messageType: Int?
    ): Flowable<BaseResponse<ChatInfo>>


    @POST("http://mock.example/mockjsdata/455/ac/app/assistant/order")
    fun assistantOrder(
        @BodyField("messageId") messageId: String? = null,
        @BodyField("ruleId") ruleId: String? = null
    ): Flowable<BaseResponse<ChatInfo>>


    @POST("http://mock.example/mockjsdata/455/ac/app/assistant/list")
    fun getChartRecord(
        @BodyField("page") page: Int?,
        @BodyField("pageSize") pageSize: Int?
    ): Flowable<BaseResponse<AssistantChatsInfo>>

    /**
     * 获取短信列表
     */
    @POST(" /smarket/xm/msg/list")
    fun getMsgList(
        @BodyField("pid") pid: Int,
        @BodyField("touchType") touchType: Int,
        @BodyField("userWid") userWid: Int
    ): Flowable<BaseResponse<AssistantMsgInfo>>
}
