/*
 * Declares the call-center endpoints used before, during and after a phone call. These cover
 * ability and number checks, placing calls through agent, two-way, open API and middle-number
 * routes, and linking call records to CRM business. They also cover SIP account management, device
 * lists, record text and number location. Every method is a POST, and all but one return an RxJava
 * Flowable of BaseResponse, which sends the request on subscription. Methods typed @Body Any? send
 * a whole request object as the body, and some of their docs name its class; the rest send
 * individual @BodyField keys. The interface holds no state.
 */
package com.wellatra.xcrm.request.modules.callcenter

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.AddressInfo
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.CallProtectCheckInfo
import com.wellatra.xcrm.model.ClientTopOpItemInfo
import com.wellatra.xcrm.model.VoiceContentInfo
import com.wellatra.xcrm.model.VoipInfo
import com.wellatra.xcrm.model.call.AuthWithAonInfo
import com.wellatra.xcrm.model.call.BothWayInfo
import com.wellatra.xcrm.model.call.CallDeviceMergeInfo
import com.wellatra.xcrm.model.call.CallForbiddenRuleCheckInfo
import com.wellatra.xcrm.model.call.CallNumberInfo
import com.wellatra.xcrm.model.call.MatchBusinessInfo
import com.wellatra.xcrm.model.call.OpenApiCallInfo
import com.wellatra.xcrm.model.call.SIpAccountListInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.model.call.SipInfoIncludeAno
import com.wellatra.xcrm.model.call.SobotAccountInfo
import com.wellatra.xcrm.model.client.PageDetailInfo

import io.reactivex.Flowable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * getVoipInfo and getVoipInfoCall post to the same path; the second returns a Retrofit Call, which
 * runs only through execute() on the calling thread or through enqueue(). Likewise,
 * callOutDirectionInsert sends a whole object and callDirectionInsert sends callId, callDirection
 * and stage to one shared path. Some body keys differ from parameter names: matchBusiness sends id
 * as objectId, and checkLocalNumber sends stage as areaCode. Defaults apply only when a Kotlin
 * caller omits the argument, so retrieveSipAccount asks for page 1 with 100 entries and
 * midNumBindCodeWithCallId sends deviceType 9.
 */
@UrlPath("/zq/crm/api/app")
interface CallCenterNetApi {

    /**
     * 绑定呼叫记录和crm业务
     */

    @POST("/callCenter/recordRelationBusiness")
    fun addStageCallLog(
        @BodyField("callId") callId: String?,
        @BodyField("stage") stage: String?,
        @BodyField("dpid") dpid: String?,
        @BodyField("phoneNumber") phoneNumber: String?
    ): Flowable<BaseResponse<Any>>

    /**
     * ！！！！！！！非绑定呼叫使用此接口，绑定呼叫切勿使用此接口！！！！！！！
     * Agent发起外呼
     * @param data  实体参数类 TransferCallRequest
     */
    @POST("/callCenter/agentMakeCall")
    fun agentMakeCall(@Body data: Any?): Flowable<BaseResponse<VoipInfo>>

    /**
     * 互动中心-app回呼
     */
    @POST("/callCenter/interact/call")
    fun bothWayCall(
        @BodyField("callee") callee: String?
    ): Flowable<BaseResponse<BothWayInfo>>

    /**
     * 外呼记录统计
     * @param param CallDirectionInsertRequest
     */
    @POST("/callCenter/callStatistics/callDirectionInsert")
    fun callOutDirectionInsert(@Body param: Any? = null): Flowable<BaseResponse<Any>>


    /**
     * 外呼记录统计
     * @param callId
     * @param callDirection
     * @param stage
     */
    @POST("/callCenter/callStatistics/callDirectionInsert")
    fun callDirectionInsert(
        @BodyField("callId") callId: String?,
        @BodyField("callDirection") callDirection: Int,
        @BodyField("stage") stage: String? = null
        ): Flowable<BaseResponse<Any>>

    /**
     * 呼出号码限制规则检查
     */
    @POST("/callCenter/callForbiddenRuleCheck")
    fun callForbiddenRuleCheck(
        @BodyField("phoneNumber") phoneNumber: String?
    ): Flowable<BaseResponse<CallForbiddenRuleCheckInfo?>>

    /**
     * 号码保护检查
     */
    @POST("/callCenter/callProtectNumberCheck")
    fun callProtectNumberCheck(
        @BodyField("phoneNumber") phoneNumber: String?,
        @BodyField("dxCardFlag") dxCardFlag: Int?,
        @BodyField("ipType") ipType: String?,
        @BodyField("caller") caller: String? = null,
    ): Flowable<BaseResponse<CallProtectCheckInfo?>>

    /**
     * 工作台-业务点击拨打电话
     */
    @POST("/fast/resource/callTool")
    fun callTool(): Flowable<BaseResponse<List<ClientTopOpItemInfo>>>

    /**
     * 判断是否有呼叫能力
     *
     */
    @POST("/callCenter/checkCallAbility")
    fun checkCallAbility(@Body param: Any? = null): Flowable<BaseResponse<CallAbilityInfo>>

    /**
     * 判断是否有呼叫能力
     */
    @POST("/callCenter/checkAppCallAbility")
    fun checkAppCallAbility(@Body param: Any? = null): Flowable<BaseResponse<CallAbilityInfo>>

    /**
     * 检测phoneNumber是否可被当地拨打
     * @param phoneNumber 手机号
     * @param stage 区号
     */
    @POST("/callCenter/checkLocalNumber")
    fun checkLocalNumber(
        @BodyField("phoneNumber") phoneNumber: String?,
        @BodyField("areaCode") stage: String?
    ): Flowable<BaseResponse<CallNumberInfo>>

    /**
     * 检测呼叫权限中是否有ano
     */
    @POST("/callCenter/checkUserAuthWithAon")
    fun checkUserAuthWithAon(): Flowable<BaseResponse<AuthWithAonInfo>>

    /**
     * 创建sip账号
     * @param param CreateOrUpdateSipAccountRequest
     */
    @POST("/callCenter/appSip/config")
    fun createSipAccount(@Body param: Any? = null): Flowable<BaseResponse<SipAccountInfo>>

    /**
     * 删除sip账号
     */
    @POST("/callCenter/appSip/delete")
    fun deleteSipAccount(@Body param: Any? = null): Flowable<BaseResponse<Boolean?>>

    /**
     * 获取号码归属地
     * @param number 手机号
     */
    @POST("/callCenter/getNumberLocation")
    fun getAddress(@BodyField("number") number: String?): Flowable<BaseResponse<AddressInfo>>

    /**
     * 获取云通话设备合并列表
     */
    @POST("/callCenter/getCallDeviceSetInfoMerge")
    fun getCallDeviceSetInfoMerge(
        @BodyField("needSync") needSync: Boolean
    ): Flowable<BaseResponse<List<CallDeviceMergeInfo>>>

    /**
     * 根据云通话id拿文本信息
     * @param callId
     * @param changeLogId
     */
    @POST("/callCenter/getRecordText")
    fun getRecordText(
        @BodyField("callId") callId: String?,
        @BodyField("changeLogId") changeLogId: String?
    ): Flowable<BaseResponse<VoiceContentInfo>>

    /**
     * 获取外呼信息
     */
    @POST("/callCenter/getSipInfo")
    fun getSipInfo(): Flowable<BaseResponse<SobotAccountInfo>>

    /**
     * 获取VOIP和座席,intl等信息
     */
    @POST("/callCenter/getVoipInfo")
    fun getVoipInfo(): Flowable<BaseResponse<VoipInfo>>

    /**
     * 获取VOIP和座席,intl等信息,Call
     */
    @POST("/callCenter/getVoipInfo")
    fun getVoipInfoCall(): Call<BaseResponse<VoipInfo>>

    /**
     * 硬关联接口
     * @param callId  云通话ID
     * @param midNumber  中间号
     * @param midNumCall 中间号外呼
     */
    @POST("/callCenter/hardCall")
    fun hardCall(
        @BodyField("callId") callId: String?,
        @BodyField("midNumber") midNumber: String?,
        @BodyField("midNumCall") midNumCall: Boolean
    ): Flowable<BaseResponse<Any>>

    /**
     * 摇一摇手机查询业务或转移池
     * @param id 业务id 如果未查到业务 id字段设置为-1
     * @param phoneNumber 摇一摇时的手机的号码
     */
    @POST("/callCenter/matchBusiness")
    fun matchBusiness(
        @BodyField("objectId") id: String?,
        @BodyField("stage") stage: String?,
        @BodyField("callId") callId: String?,
        @BodyField("phoneNumber") phoneNumber: String?
    ): Flowable<BaseResponse<MatchBusinessInfo>>

    /**
     * 有绑定码,中间号外呼
     */
    @POST("/callCenter/midNumBindCodeWithCallId")
    fun midNumBindCodeWithCallId(
        @BodyField("bindCode") bindCode: String?,
        @BodyField("callId") callId: String?,
        @BodyField("deviceType") deviceType: Int? = 9
    ): Flowable<BaseResponse<Any>>

    /**
     * app线索详情拨号
     * @param callee 被叫号码
     * @param stage 业务id
     * @param callId 云通话id
     */
    @POST("/callCenter/openApi/dial")
    fun openApiCall(
        @BodyField("callee") callee: String?,
        @BodyField("stage") stage: String?,
        @BodyField("sourceStage") sourceStage: String?,
        @BodyField("callId") callId: String? = null
    ): Flowable<BaseResponse<OpenApiCallInfo>>

    /**
     * 获取用户的sip列表
     * @param pageNum 页
     * @param pageSize 数据条数
     */
    @POST("/callCenter/appSip/get")
    fun retrieveSipAccount(
        @BodyField("pageNum")  pageNum: Int = 1,
        @BodyField("pageSize") pageSize: Int = 100,
    ): Flowable<BaseResponse<SIpAccountListInfo>>

    /**
     * 设置默认sip账号id
     * @param id sip账号id
     */
    @POST("/callCenter/appSip/default/set")
    fun setDefaultSipId(@BodyField("id") id: Long): Flowable<BaseResponse<Any?>>

    /**
     * 更新sip账号
     * @param param CreateOrUpdateSipAccountRequest
     */
    @POST("/callCenter/appSip/update")
    fun updateSipAccount(@Body param: Any? = null): Flowable<BaseResponse<SipAccountInfo?>>

    /**
     *  获取包含ano的sip信息
     */
    @POST("/callCenter/appSip/getSipInfoIncludeAno")
    fun getSipInfoIncludeAno(): Flowable<BaseResponse<SipInfoIncludeAno>>

    /**
     *  公海-详情查询
     */
    @POST("/privatesea/upperdetails")
    fun upperdetails(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?
    ): Flowable<BaseResponse<PageDetailInfo?>>

}
