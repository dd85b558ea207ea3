/*
 * Declares the client module's HTTP calls as a Retrofit interface. Every method is a POST whose
 * reply is a Flowable wrapping BaseResponse. Request data goes in as named @BodyField arguments or
 * as one object passed through @Body. The calls cover groups, menus, filter options, sort rules,
 * client lists and public-sea and private-sea operations, and many of them take the same stage
 * argument along with keys or typeSea. assign and assignNotice take the same stage, keys and
 * typeSea values: the notice call returns ClientOpNoticeInfo, and the action returns
 * ClientOpActionRes. list and listV2 both post to "/list"; the deprecated list sends each field
 * separately, while listV2 sends a whole ClientListReq.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.model.ClientGroupInfo
import com.wellatra.xcrm.model.ClientListInfo
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.model.ClientOpNoticeInfo
import com.wellatra.xcrm.model.ClientPlanInfo
import com.wellatra.xcrm.model.ClientResourceInfo
import com.wellatra.xcrm.model.ClientTopOpInfo
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.model.ClientV2Sort
import com.wellatra.xcrm.model.ClueTipsRespInfo
import com.wellatra.xcrm.model.ContactInfoData
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.model.PublicSeaInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.model.ScreenInfo
import com.wellatra.xcrm.model.client.InterceptInfo
import com.wellatra.xcrm.model.client.client.ClientListReq
import io.reactivex.Flowable
import java.io.Serializable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * 顾客模块接口
 */
@UrlPath("/zq/crm/api/app")
interface ClientNetApi {


    /**
     * 专属顾客统计通话录音批量记录
     */
    @POST("/privatesea/addCallStatgeLog")
    fun addCallStatgeLog(@Body body: Any): Flowable<BaseResponse<Any>>

    /**
     * 分组列表
     */
    @POST("/customer/group/list")
    fun clientGroupList(
            @BodyField("source") source: Int? = null,
    ): Flowable<BaseResponse<ClientGroupInfo>>

    /**
     * 获取云记短信联系人电话
     */
    @POST("/search/msg/contactsPhone")
    fun getContactsPhone(@Body body: Serializable?): Flowable<BaseResponse<List<SMSContactsPhoneInfo>>>

    /**
     * 专属顾客-取消关联联系人
     */
    @POST("/privatesea/unrelationcontacts")
    fun unrelationcontacts(
            @BodyField("stage") stage: String? = null,
            @BodyField("id") id: String? = null,
            @BodyField("contactId") contactId: String? = null,
    ): Flowable<BaseResponse<Any>>

    /**
     * 专属顾客-定制跟进-查询跟进建议列表
     */
    @POST("/plan/queryLatestCustomPlan")
    fun queryLatestCustomPlan(@Body body: Serializable?): Flowable<BaseResponse<ClientPlanInfo?>>

    /**
     * 批量定制跟进
     */
    @POST("/plan/batchUpdateCustomPlan")
    fun batchUpdateCustomPlan(@Body body: Serializable?): Flowable<BaseResponse<Any?>>

    /**
     * 获取公海顾客数量
     */
    @POST("/publicsea/allcount")
    fun getPublicSeaCount(): Flowable<BaseResponse<Int>>

    /**
     * 应用-获取菜单
     */
    @POST("/application/crmmenus")
    fun crmmenus(): Flowable<BaseResponse<MutableList<MenuInfo>>>

    /**
     * 客户首页获取商机信息
     */
    @POST("/topcount")
    fun getBusinessObjInfo(@BodyField("type") type: Int, @BodyField("objectApiNames") objectApiNames: List<String> = emptyList()): Flowable<BaseResponse<ClientBusinessObjInfo?>>

    /**
     * Takes no arguments, so the caller adds nothing to the request body. The payload is a plain,
     * non-null list of ClientTopOpInfo inside BaseResponse, so an empty result arrives as a list
     * rather than as null.
     */
    @POST("/fast/resource/tool")
    fun tool(): Flowable<BaseResponse<List<ClientTopOpInfo>>>

    /**
     * 应用顶部菜单改版：标签表头漏标
     */
    @POST("/application/querytips")
    fun querytips(
            @BodyField("stage") stage: String? = null,
            @BodyField("type") type: Int? = null,
    ): Flowable<BaseResponse<String?>>

    /**
     * 权益维度
     */
    @POST ("/sys/search/resourcescope")
    /**
     * scope, scopeV2 and orderType take the same three arguments: a nullable stage, a required Int
     * type, and a routeSource that defaults to null when left out. scope posts to
     * "/sys/search/resourcescope" and returns a single nullable ClientFilterInfo. scopeV2 posts to
     * "/sys/search/scope" and returns a nullable list of ClientResourceInfo, so switching from one
     * to the other changes the shape the caller has to read. Because the payload type is nullable
     * here, callers must handle a BaseResponse that carries no ClientFilterInfo.
     */
    fun scope(
            @BodyField("stage") stage: String?,
            @BodyField("type") type: Int,
            @BodyField("routeSource") routeSource: Int? = null
    ): Flowable<BaseResponse<ClientFilterInfo?>>

    /**
     * 权益维度（升级版）
     */
    @POST("/sys/search/scope")
    fun scopeV2(
        @BodyField("stage") stage: String?,
        @BodyField("type") type: Int,
        @BodyField("routeSource") routeSource: Int? = null
    ): Flowable<BaseResponse<List<ClientResourceInfo>?>>

    /**
     * 待办任务数量
     */
    @POST("/application/taskcount")
    fun taskcount(): Flowable<BaseResponse<List<ClientUpcomingInfo>>>

    /**
     * 批量设置分组
     */
    @POST("/customer/group/batch/set")
    fun batchSetGroup(@Body body: Serializable): Flowable<BaseResponse<Any>>

    /**
     * 公海列表
     */
    @POST("/list")
    @Deprecated("")
    fun list(
            @BodyField("keyword") keyword: String,
            @BodyField("objectIds") objectIds: List<String>,
            @BodyField("orderBy") orderBy: String,
            @BodyField("pageNum") pageNum: Int?,
            @BodyField("stage") stage: String? = null, //阶段
            @BodyField("type") type: Int = 1,
            @BodyField("screenList") screenList: List<ScreenInfo>? = null,
            @BodyField("sourceStageKey") sourceStageKey: String? = null,  //专属顾客相关
            @BodyField("sourceStage") sourceStage: String? = null  //专属顾客相关
    ): Flowable<BaseResponse<ClientListInfo>>

    /**
     * 公海列表
     */
    @POST("/list")
    fun listV2(
            @Body clientListReq: ClientListReq
    ): Flowable<BaseResponse<ClientListInfo>>

    /**
     * 公海申请领取
     */
    @POST("/publicsea/apply")
    fun apply(
            @BodyField("stage") stage: String? = null,
            @BodyField("keys") keys: List<String>? = null,
    ): Flowable<BaseResponse<ClientOpActionRes>>

    /**
     * 分配公海
     */
    @POST("/publicsea/assign")
    fun assign(
            @BodyField("stage") stage: String? = null,
            @BodyField("typeSea") typeSea: Int? = null,
            @BodyField("keys") keys: List<String>? = null,
            @BodyField("userWid") userWid: String? = null,
            @BodyField("userWids") userWids: List<String>? = null,
    ): Flowable<BaseResponse<ClientOpActionRes>>

    /**
     * 分配公海提醒
     */
    @POST("/publicsea/assignnotice")
    fun assignNotice(
            @BodyField("stage") stage: String? = null,
            @BodyField("keys") keys: List<String>? = null,
            @BodyField("typeSea") typeSea: Int? = null,
    ): Flowable<BaseResponse<ClientOpNoticeInfo>>


    /**
     * 创建权限检查
     */
    @POST("/auth-create/check")
    fun authCreateCheck(
            @BodyField("objectKey") objectKey: String? = null,
    ): Flowable<BaseResponse<Any>>

    /**
     * 撤销分配提醒
     */
    @POST("/privatesea/cancelsnotice")
    fun cancelNotice(
            @BodyField("stage") stage: String? = null,
            @BodyField("typeSea") typeSea: Int? = null,
            @BodyField("keys") keys: List<String>? = null,
    ): Flowable<BaseResponse<ClientOpNoticeInfo>>

    /**
     * 移交私海提醒
     */
    @POST("/privatesea/changeownernotice")
    fun changeOwnerNotice(
            @BodyField("stage") stage: String? = null,
            @BodyField("keys") keys: List<String>? = null,
    ): Flowable<BaseResponse<ClientOpNoticeInfo>>

    /**
     * 云客公海改版-得到筛选项
     */
    @POST("/screen/list")
    fun getScreenList(
            @BodyField("stage") stage: String? = null,
            @BodyField("type") type: Int = 1,
            @BodyField("routeSource") routeSource: Int? = null,
            @BodyField("publicSeaId") publicSeaId: String? = null,
            @BodyField("searchMemory") searchMemory: Boolean? = false,
            @BodyField("contactType") contactType: Int? = null,
    ): Flowable<BaseResponse<ClientFilterRes?>>

    /**
     * 公海放弃顾客
     */
    @POST("/privatesea/giveupnotice")
    fun giveUpNotice(
            @BodyField("stage") stage: String? = null,
            @BodyField("keys") keys: List<String>? = null,
    ): Flowable<BaseResponse<ClientOpNoticeInfo>>

    /**
     * 云客公海改版-保存自定义筛选项
     */
    @POST("/screen/save")
    fun saveScreenList(
            @BodyField("stage") stage: String? = null,
            @BodyField("type") type: Int = 1,
            @BodyField("apiNameList") apiNameList: List<String>? = null,
            @BodyField("publicSeaId") publicSeaId: String? = null,
    ): Flowable<BaseResponse<Any>>

    /**
     * 全部顾客列表排序规则
     */
    @POST("/sys/search/sortpattern")
    fun orderType(
            @BodyField("stage") stage: String?,
            @BodyField("type") type: Int,
            @BodyField("routeSource") routeSource: Int? = null
    ): Flowable<BaseResponse<List<ClientV2Sort>?>>

    /**
     * 去公海分配
     */
    @POST("/publicsea/clueToCustomerAndAssign")
    fun clueToCustomerAndAssign(
            @BodyField("stage") stage: String? = null,
            @BodyField("typeSea") typeSea: Int? = null,
            @BodyField("keys") keys: List<String>? = null,
            @BodyField("userWid") userWid: String? = null,
            @BodyField("userWids") userWids: List<String>? = null,
    ): Flowable<BaseResponse<ClientOpActionRes>>

    /**
     * 公海顾客信息转移
     */
    @POST("/publicsea/transfer")
    fun publicseaTransfer(@Body paramMap: Serializable?): Flowable<BaseResponse<Any>>

    /**
     * 获取共有公海列表
     */
    @POST("/publicsea/transferpublicsealist")
    fun transferPublicseaList(@Body paramMap: Serializable?): Flowable<BaseResponse<List<PublicSeaInfo>>>

    /**
     * 获取线索、顾客跟进提醒
     */
    @POST("/action/client/cluetips")
    fun getCluetips(): Flowable<BaseResponse<ClueTipsRespInfo>>

    /**
     * 获取联系人categoryType
     */
    @POST("/privatesea/detailsgetcontacts")
    fun getContactlist(@Body body: Any): Flowable<BaseResponse<ContactInfoData>>


    /**
     * 获取版本中间页信息
     */
    @POST("/crm/version/intercept/function")
    fun versionInterceptFunction(): Flowable<BaseResponse<InterceptInfo>>
}
