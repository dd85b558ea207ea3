package com.wellatra.xcrm.request.modules.assistant

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.AssistantClueInfo
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.model.ClueListInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * Assistant calls on the smarket xm service (the path of AssistantNetApi's message list).
 */
@UrlPath("/zq/smarket/xm")
interface AssistantKNetApi {

    /**
     * 助手消息列表; typeList holds the types of the messages already cached
     */
    @POST("/msg/list")
    fun getMsgList(
        @BodyField("pid") pid: Long?,
        @BodyField("touchType") touchType: Int,
        @BodyField("typeList") typeList: List<Int>,
        @BodyField("userWid") userWid: Long?
    ): Flowable<BaseResponse<AssistantMsgInfo>>

    /**
     * 线索列表, the route's parameters as the body
     */
    @POST("/clueList")
    fun clueList(@Body param: Any?): Flowable<BaseResponse<ClueListInfo>>

    /**
     * 线索检测
     */
    @POST("/checkClue")
    fun checkClue(
        @BodyField("pid") pid: Long?,
        @BodyField("accountId") accountId: Long?,
        @BodyField("userWid") userWid: Long?
    ): Flowable<BaseResponse<AssistantClueInfo>>

    /**
     * 线索清洗, uuidCode from checkClue
     */
    @POST("/cleanClue")
    fun cleanClue(
        @BodyField("pid") pid: Long?,
        @BodyField("accountId") accountId: Long?,
        @BodyField("userWid") userWid: Long?,
        @BodyField("uuidCode") uuidCode: String?
    ): Flowable<BaseResponse<AssistantClueInfo>>

    /**
     * 企业推荐线索
     */
    @POST("/corpClueList")
    fun corpClueList(
        @BodyField("pid") pid: Long?,
        @BodyField("accountId") accountId: Long?,
        @BodyField("userWid") userWid: Long?
    ): Flowable<BaseResponse<AssistantClueInfo>>

    /**
     * 优质线索 of a task
     */
    @POST("/excellentClueList")
    fun excellentClueList(
        @BodyField("type") type: Int,
        @BodyField("pid") pid: Long?,
        @BodyField("userWid") userWid: Long?,
        @BodyField("taskId") taskId: String?
    ): Flowable<BaseResponse<ArrayList<SMSContactsPhoneInfo>>>
}
