/*
 * Declares one paged call for enterprise chat records. Results can be filtered by message type, a
 * media flag, the union id, and optional sender and receiver ids. The page comes back as
 * WeChatBuildProcessRequestData inside a BaseResponse.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.WeChatBuildProcessRequestData

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * limit defaults to 10 per page, and fromUserId and toUserId default to null. page, msgType,
 * isImageOrVideo and unionId have no defaults, so they must be passed even when null.
 */
@UrlPath("/zq/wecomchat")
interface IClientWeComChatNetApi {

    /**
     *  企业微信会话记录列表
     */
    @POST("/chatrecord/detailList")
    fun weChatBuildOperationlog(
        @BodyField("limit") limit: Int? = 10,
        @BodyField("page") page: Int?,
        @BodyField("msgType") msgType: String?,
        @BodyField("isImageOrVideo") isImageOrVideo: Int?,
        @BodyField("unionId") unionId: String?,
        @BodyField("fromUserId") fromUserId: String? = null,
        @BodyField("toUserId") toUserId: String? = null,
    ): Flowable<BaseResponse<WeChatBuildProcessRequestData>>

}
