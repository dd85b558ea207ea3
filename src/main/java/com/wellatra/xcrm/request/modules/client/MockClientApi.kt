/*
 * Declares calls whose URLs are all built from mock_url, covering record detail, operation and
 * approval logs, trajectories, permissions and enterprise chat data. Every method returns an Rx
 * Flowable of BaseResponse. The record calls pick their target with stage plus id, or businessId
 * for trackList, and add pageNum and pageSize where the result is paged. The permission and chat
 * calls repeat the fields and return types of their namesakes in the other interfaces, except that
 * weChatBuildOperationlog here takes no toUserId.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.ApprovalStream
import com.wellatra.xcrm.model.client.Approvals
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTrack
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.PermissionInfo
import com.wellatra.xcrm.model.client.WeChatBuildProcessRequestData
import com.wellatra.xcrm.model.client.WeChatPrivateModelInfo
import com.wellatra.xcrm.model.client.WeChatProcessRequestData
import com.wellatra.xcrm.model.client.WeChatchatFollowUserInfo

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.http.POST
import retrofit2.http.ext.BodyField

const val mock_url = "https://mock-api.example"

interface MockClientApi {
    /**
     * Paged by pageNum and pageSize. codes is sent as a single string rather than a list.
     */
    @POST("$mock_url/zq/crm/api/app/privatesea/operationlog")
    fun operationlog(
        @BodyField("stage")
        stage: String?,
        @BodyField("id")
        id: String?,
        @BodyField("codes")
        codes: String?,
        @BodyField("pageNum")
        pageNum: Int?,
        @BodyField("pageSize")
        pageSize: Int?,
    ): Flowable<BaseResponse<DetailHistoryPageInfo>>

    /**
     * Besides stage and id, opLogTabStr is sent here and returns one PageDetailInfo, whereas
     * getDetailInfoBottom takes only stage and id and returns a list of MultiplexfieldGroupInfo.
     */
    @POST("$mock_url/zq/crm/trade/app/order/detail/upper")
    fun getDetailInfoTop(
        @BodyField("stage")
        stage: String?,
        @BodyField("id")
        id: String?,
        @BodyField("opLogTabStr")
        opLogTabStr: String?,
    ): Flowable<BaseResponse<PageDetailInfo>>

    /**
     * Takes no paging fields and returns every group in one list.
     */
    @POST("$mock_url/zq/crm/api/app/privatesea/lowerdetails")
    fun getDetailInfoBottom(
        @BodyField("stage")
        stage: String?,
        @BodyField("id")
        id: String?
    ): Flowable<BaseResponse<ArrayList<MultiplexfieldGroupInfo>>>


    /**
     * Unlike operationlog, there are no pageNum, pageSize or codes fields, so the full list for
     * the record comes back at once.
     */
    @POST("$mock_url/zq/crm/app/privatesea/operationlogbyid")
    fun getOperationLogById(
        @BodyField("stage")
        stage: String?,
        @BodyField("id")
        id: String?
    ): Flowable<BaseResponse<ArrayList<DetailHistoryInfo>>>


    /**
     * Returns a single ApprovalStream object rather than a list or page.
     */
    @POST("$mock_url/zq/crm/trade/app/approval/stream")
    fun getApprovalStream(
        @BodyField("stage")
        stage: String?,
        @BodyField("id")
        id: String?
    ): Flowable<BaseResponse<ApprovalStream>>


    /**
     * The parameter order is id then stage, the reverse of the other calls, and both are String?.
     * Positional callers can swap them without a compile error, so named arguments keep them
     * apart.
     */
    @POST("$mock_url/zq/crm/api/app/privatesea/cluetocustomerpage")
    fun cluetocustomerpage(
        @BodyField("id")
        id: String?,
        @BodyField("stage")
        stage: String?,
    ): Flowable<BaseResponse<MultiplexfieldPageInfo>>

    /**
     * Paged like operationlog, but the result type is Approvals.
     */
    @POST("$mock_url/order/approval/list")
    fun getApprovalLog(
        @BodyField("stage")
        stage: String?,
        @BodyField("id")
        id: String?,
        @BodyField("pageNum")
        pageNum: Int?,
        @BodyField("pageSize")
        pageSize: Int?,
    ): Flowable<BaseResponse<Approvals>>






    /**
     * 获取权限
     */
    @POST("$mock_url/zq/org/user/applicationPermission/permissionList")
    fun permissionList(@BodyField("userWid") userWid: Long?): Flowable<BaseResponse<ArrayList<PermissionInfo>>>


    /**
     * Same fields and default of -1 for isCorpType as tracePermission in IClientPermissionApi;
     * only the URL prefix differs.
     */
    @POST("$mock_url/zq/org/application/sale/isPurchasePlugin")
    fun tracePermission(@BodyField("pluginType") pluginType: String, @BodyField("isCorpType") isCorpType: Int = -1): Flowable<BaseResponse<Boolean>>


    /**
     * The record is chosen by businessId and a type string instead of id. Paging works as in the
     * other paged calls.
     */
    @POST("$mock_url/trajectory/page")
    fun trackList(
        @BodyField("stage") stage: String?,
        @BodyField("businessId") businessId: String?,
        @BodyField("type") type: String?,
        @BodyField("pageNum") pageNum: Int?,
        @BodyField("pageSize") pageSize: Int?,
    ): Flowable<BaseResponse<DetailTrack>>


    /**
     *  企业微信会话记录列表
     */
    @POST("$mock_url/zq/wecomchat/chatrecord/detailList")
    fun weChatBuildOperationlog(
        @BodyField("limit") limit: Int? = 10,
        @BodyField("page") page: Int?,
        @BodyField("msgType") msgType: String?,
        @BodyField("isImageOrVideo") isImageOrVideo: Int?,
        @BodyField("unionId") unionId: String?,
        @BodyField("fromUserId") fromUserId: String? = null
    ): Flowable<BaseResponse<WeChatBuildProcessRequestData>>


    /**
     * 获取公司是否绑定客户联系账号及SessionId
     */
    @POST("$mock_url/bind/info")
    fun getWeChatPrivateModelInfo(@BodyField("isNeedPackInfo") isNeedPackInfo: Int?): Flowable<BaseResponse<WeChatPrivateModelInfo>>

    /**
     *  客户联系会话回话列表
     */
    @POST("$mock_url/zq/wecom/thirdApplication/customerFollowUserIds")
    fun getCustomerFollowUserIds(@BodyField("unionId") unionId: String?): Flowable<BaseResponse<ArrayList<WeChatchatFollowUserInfo>>>

    /**
     *  客户联系聊天记录
     */
    @POST("$mock_url/zq/wecom/thirdApplication/customerChatData")
    fun weChatOperationlog(
        @BodyField("unionId") unionId: String?,
        @BodyField("userid") userid: String?,
        @BodyField("messageType") messageType: Int?,
        @BodyField("page") page: Int?,
        @BodyField("limit") limit: Int? = 10,
    ): Flowable<BaseResponse<WeChatProcessRequestData>>
}
