/*
 * Declares calls for the customer-contact chat feature. They check whether the company has a bound
 * account, list the follow users for a union id, page one user's chat data, and fetch all message
 * types. Each returns an Rx Flowable of BaseResponse. Only weChatOperationlog is paged, with limit
 * defaulting to 10.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.WeChatPrivateModelInfo
import com.wellatra.xcrm.model.client.WeChatProcessRequestData
import com.wellatra.xcrm.model.client.WeChatchatDataType
import com.wellatra.xcrm.model.client.WeChatchatFollowUserInfo

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * getChatDataType sends no body fields. Every other call here takes nullable fields without
 * defaults, except limit.
 */
@UrlPath("/zq/wecom")
interface IClientWechatNetApi {
    /**
     * 获取公司是否绑定客户联系账号及SessionId
     */
    @POST("/bind/info")
    fun getWeChatPrivateModelInfo(@BodyField("isNeedPackInfo") isNeedPackInfo: Int?): Flowable<BaseResponse<WeChatPrivateModelInfo>>


    /**
     *  客户联系会话回话列表
     */
    @POST("/thirdApplication/customerFollowUserIds")
    fun getCustomerFollowUserIds(@BodyField("unionId") unionId: String?): Flowable<BaseResponse<ArrayList<WeChatchatFollowUserInfo>>>

    /**
     *  客户联系聊天记录
     */
    @POST("/thirdApplication/customerChatData")
    fun weChatOperationlog(
        @BodyField("unionId") unionId: String?,
        @BodyField("userid") userid: String?,
        @BodyField("messageType") messageType: Int?,
        @BodyField("page") page: Int?,
        @BodyField("limit") limit: Int? = 10,
    ): Flowable<BaseResponse<WeChatProcessRequestData>>

    /**
     *   获取所有的消息类型
     */
    @POST("/thirdApplication/chatDataType")
    fun getChatDataType(): Flowable<BaseResponse<ArrayList<WeChatchatDataType>>>
}
