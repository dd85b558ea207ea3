/*
 * Lists the SMS marketing endpoints: template and signature queries, copy configuration, send
 * history, remaining balance, sending and server time. Each method maps to a POST path beneath the
 * interface's @UrlPath prefix and yields an RxJava Flowable of BaseResponse, whose request runs
 * once it is subscribed. Most calls carry the pid along with paging or account fields. sendMessage
 * is the widest, taking the recipient list, signature, content, template id and keyMap entries in
 * one body. The interface keeps no state between calls.
 */
package com.wellatra.xcrm.request.modules.assistant

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.MsgSurplusInfo
import com.wellatra.xcrm.model.SMSCopyInfo
import com.wellatra.xcrm.model.SMSResultInfo
import com.wellatra.xcrm.model.SMSSignInfo
import com.wellatra.xcrm.model.SMSTemplateInfo
import com.wellatra.xcrm.model.SendSMSInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * The two signature lookups post to separate paths. msgSign declares its data as a nullable list,
 * so its callers must handle null data, while getAuditPassSignatureListByPid declares a non-null
 * list.
 */
@UrlPath("/zq/smarket/smessage")
interface SMSNetApi {
    /**
     * 查询模板列表
     */
    @POST("/queryTemplateListByPid")
    fun queryTemplateListByPid(
        @BodyField("pageNum") pageNum: Int,
        @BodyField("pageSize") pageSize: Int,
        @BodyField("pid") pid: Long?,
        @BodyField("templateName") templateName: String? = ""
    ): Flowable<BaseResponse<SMSTemplateInfo>>


    /**
     * 查询已通过审核列表
     */
    @POST("/getAuditPassSignatureListByPid")
    fun getAuditPassSignatureListByPid(
        @BodyField("pid") pid: Long?
    ): Flowable<BaseResponse<ArrayList<SMSSignInfo>>>

    /**
     * 获取短信拿零配置
     */
    @POST("/getMessageTips")
    fun getMessageTips(
    ): Flowable<BaseResponse<SMSCopyInfo>>

    /**
     * 短信签名查询
     */
    @POST("/getSignatureList")
    fun msgSign(
        @BodyField("pid") pid: Long?
    ): Flowable<BaseResponse<ArrayList<SMSSignInfo>?>>

    /**
     * 短信历史记录查询
     */
    @POST("/messageHistoryRecord")
    fun messageHistoryRecord(
        @BodyField("pageNum") pageNum: Int,
        @BodyField("pageSize") pageSize: Int,
        @BodyField("pid") pid: Long?,
        @BodyField("userWid") userWid: Long?,
        @BodyField("content") content: String?
    ): Flowable<BaseResponse<SMSTemplateInfo>>
    /**
     * 查询短信余额
     */
    @POST("/msgSurplus")
    fun msgSurplue(
        @BodyField("pid") pid: Long?,
        @BodyField("accountId") accountId: Long?
    ): Flowable<BaseResponse<MsgSurplusInfo>>
    /**
     * 短信发送
     */
    @POST("/sendMessage")
    fun sendMessage(
        @BodyField("pid") pid: Long?,
        @BodyField("accountId") accountId: Long?,
        @BodyField("userWid") userWid: Long?,
        @BodyField("bizChannelType") bizChannelType: Int,
        @BodyField("clientChannelType") clientChannelType: Long = 2,
        @BodyField("taskId") taskId: String?,
        @BodyField("sendNum") sendNum: Int,
        @BodyField("senderName") senderName: String?,
        @BodyField("sign") sign: String?,
        @BodyField("content") content: String?,
        @BodyField("custormerDtoList") custormerDtoList: List<SendSMSInfo>?,
        @BodyField("confirmSend") confirmSend: Int,
        @BodyField("templateId") templateId: Long?,
        @BodyField("keyMap") keyMap: ArrayList<SMSTemplateInfo.KeyMap>?
    ): Flowable<BaseResponse<SMSResultInfo>>

    /**
     * Sends no fields and parses its data with SMSResultInfo, the same model that sendMessage
     * returns.
     */
    @POST("/serverTime")
    fun serverTime(): Flowable<BaseResponse<SMSResultInfo>>

}
