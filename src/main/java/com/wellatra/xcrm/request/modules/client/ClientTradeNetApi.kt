/*
 * Declares trade-module calls shared across business records: operation logs, collaborators,
 * follow-up entries, approval logs and streams, a shop lookup by phone, and an approval-status
 * check. Every method is a POST returning an RxJava Flowable of BaseResponse, and each parameter
 * is tagged by @BodyField with its body key. Most calls identify the target record by the pair
 * stage and id, and the list calls add pageNum and pageSize for paging. The two addfollow
 * overloads post to the same path; the longer one adds images, audio, location and call details to
 * the text note.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.ClientCollaboratorInfo
import com.wellatra.xcrm.model.FollowAudio
import com.wellatra.xcrm.model.client.ApprovalStream
import com.wellatra.xcrm.model.client.Approvals
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.ShopInfo

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/crm/trade/app")
interface ClientTradeNetApi {

    /**
     * Pages through the operation log of one record. codes is a single nullable string, not a
     * list, and none of these parameters has a default, so callers must pass null explicitly.
     */
    @POST("/business/operationlog")
    fun operationlog(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("codes") codes: String?,
        @BodyField("pageNum") pageNum: Int?,
        @BodyField("pageSize") pageSize: Int?,
    ): Flowable<BaseResponse<DetailHistoryPageInfo>>


    /**
     *获取协作人列表
     */
    @POST("/business/getcollaborator")
    fun getcollaborator(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?,
    ): Flowable<BaseResponse<ClientCollaboratorInfo>>

    /**
     * 新增跟进
     */
    @POST("/business/addfollow")
    fun addfollow(
        @BodyField("keys") keys: ArrayList<String>?,
        @BodyField("stage") stage: String?,
        @BodyField("text") text: String?,
    ): Flowable<BaseResponse<Any>>

    /**
     * 新增跟进
     */
    @POST("/business/addfollow")
    fun addfollow(
        @BodyField("keys") keys: ArrayList<String>?,
        @BodyField("stage") stage: String?,
        @BodyField("text") text: String?,
        @BodyField("followImgList") followImgList: List<String>?,
        @BodyField("followAudio") followAudioList: ArrayList<FollowAudio>?,
        @BodyField("followAddress") followAddress: String?,
        @BodyField("lat") lat: String?,
        @BodyField("lon") lon: String?,
        @BodyField("phoneNumber") phoneNumber: String?,
        @BodyField("contactId") contactId: String?,
        @BodyField("callId") callId: String?,
    ): Flowable<BaseResponse<Any>>
 /**
     * @Description: 查询审批流日志列表
     */
    @POST("/approval/list")
    fun getApprovalLog(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("pageNum") pageNum: Int?,
        @BodyField("pageSize") pageSize: Int?,
    ): Flowable<BaseResponse<Approvals>>

    /**
     * @Description: 根据业务id查询审批流信息
     */
    @POST("/approval/stream")
    fun getApprovalStream(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
    ): Flowable<BaseResponse<ApprovalStream>>

    // 按手机号查询小铺
    @POST("/np/queryPidByPhone")
    fun queryPidByPhone(@BodyField("phone") phone: String): Flowable<BaseResponse<List<ShopInfo>>>

    /**
     * 检查审核拦截限制
     */
    @POST("/privatesea/checkApproveStatus")
    fun checkApproveStatus(
        @BodyField("code") code: Int?,
        @BodyField("functionCode") functionCode: Int?,
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
    ): Flowable<BaseResponse<Any>>
}
