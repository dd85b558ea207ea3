/*
 * Declares the message-center endpoints: the first-level category list, paged second-level lists
 * per message type, the approval-detail permission check, the unread check, marking messages read,
 * deletion and the IM conversation list. The message type travels as an Int in getMessageList and
 * readAll but as a String in changeReadStatus, so callers must supply the matching form. Paging in
 * getMessageList defaults to page 1 with 20 items, and a call with no arguments asks for type 0.
 */
package com.wellatra.xcrm.request.modules.message

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.DeleteMsgOption
import com.wellatra.xcrm.model.MsgHasUnreadResponse
import com.wellatra.xcrm.model.MsgMain
import com.wellatra.xcrm.model.MsgMainResponse
import com.wellatra.xcrm.model.MsgResponse
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * 消息
 */
@UrlPath("/zq/crm/api/app")
interface MessageNetApi
{
    /**
     * 一级菜单
     */
    @POST("/message/firstLevelList")
    fun getMessageMainList(): Flowable<BaseResponse<MsgMainResponse>>

    /**
     * 二级菜单
     * @param messageType  消息类型编码（系统：0 常规业务：1 服务商/平台：2 提醒：3 审批：4）
     */
    @POST("/message/secondLevelList")
    fun getMessageList(
        @BodyField("messageType") messageType: Int = 0,
        @BodyField("pageNum") pageNum: Int = 1,
        @BodyField("pageSize") pageSize: Int = 20
    ): Flowable<BaseResponse<MsgResponse>>


    /**
     * 二级菜单审批，判断是否有权限看审批详情
     */
    @POST("/privatesea/appViewDetailsRole")
    fun judgeAuth(
        @BodyField("id") id: String,  // 审批节点id
        @BodyField("stage") stage: String //  待审批 currentApproval=1 已审批 currentApproval=2 抄送我的 copyApproval=1
    ): Flowable<BaseResponse<Boolean>>

    /**
     * 是否有新消息接口
     */
    @POST("/message/checkMessageDisplayAndNumber")
    fun hasNewMsg(): Flowable<BaseResponse<MsgHasUnreadResponse>>
    // 消息 已读接口
    @POST("/message/changeReadStatus")
    fun changeReadStatus(@BodyField("messageType") messageType: String): Flowable<BaseResponse<MsgHasUnreadResponse>>
    // 删除消息接口
    @POST("/message/deleteMessage")
    fun deleteMessage(@BodyField("msgId") msgId: String): Flowable<BaseResponse<DeleteMsgOption>>

    // Takes messageType as an Int, as getMessageList does, but with no default, so every call must
    // name the category to mark as read.
    @POST("/message/readAll")
    fun readAll(
        @BodyField("messageType") messageType: Int): Flowable<BaseResponse<Any?>>

    /**
     * app获取与当前登录人相关的im会话框信息列表
     * app端接口 - 获取与当前登录人相关的im会话框信息列表
     */
    @POST("/message/queryImMsgInfoList")
    fun queryImMsgInfoList(): Flowable<BaseResponse<List<MsgMain>>>


}
