/*
 * Retrofit-style declaration of the call-center agent endpoints: updating and querying agent
 * state, placing and hanging up calls, and going on or off work. Each method is a POST whose
 * arguments are sent as body fields and which returns a Flowable of its response type. Each also
 * carries RetryCount(0).
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.api

import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMakeCallResponse
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterSDKBaseResponse
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath

/**
 * UrlPath gives the prefix shared by all these endpoints. TokenInterceptor's exemption list spells
 * agentOffWork with this prefix, so renaming either side breaks that match. agentOnWork sends
 * agentState as "1" unless the caller passes another value.
 */
@UrlPath("/comm/api/v1")
interface CallCenterSDKNetAPI {

    /**
     * 修改坐席状态
     */
    @POST("/call/updateAgentState")
    @RetryCount(0)
    fun updateAgentState(@BodyField("agentState") agentState: String? = null): Flowable<CallCenterMakeCallResponse>

    /**
     * 查询用户状态
     */
    @POST("/call/queryAgentState")
    @RetryCount(0)
    fun queryAgentState(): Flowable<CallCenterSDKBaseResponse>

    /**
     * 立即外呼
     */
    @POST("/call/agentMakeCall")
    @RetryCount(0)
    fun agentMakeCall(@BodyField("destinationNumber") destinationNumber: String? = null): Flowable<CallCenterMakeCallResponse>

    /**
     * 坐席上线
     */
    @POST("/call/agentOnWork")
    @RetryCount(0)
    fun agentOnWork(@BodyField("agentPhoneNum") agentPhoneNum: String?,
                    @BodyField("callWay") callWay: String,
                    @BodyField("agentState") agentState: String = "1"): Flowable<CallCenterSDKBaseResponse>

    /**
     * 坐席下线
     */
    @POST("/call/agentOffWork")
    @RetryCount(0)
    fun agentOffWork(): Flowable<CallCenterSDKBaseResponse>


    /**
     * 挂断通话
     */
    @POST("/call/agentHangUp")
    @RetryCount(0)
    fun agentHangUp(@BodyField("callId") callId: String? = null, @BodyField("caller") caller: String? = null): Flowable<CallCenterSDKBaseResponse>

    /**
     * 坐席挂机
     */
    @POST("/call/agentCallHangUp")
    @RetryCount(0)
    fun agentCallHangup(@BodyField("callId") callId: String? = null): Flowable<CallCenterSDKBaseResponse>


}
