/*
 * Declares a Retrofit service interface for the client module. Every method is a POST that returns
 * an RxJava Flowable wrapping a BaseResponse of a model type. Arguments reach the request body in
 * one of two ways. Typed parameters marked @BodyField each name one body key. @Body parameters
 * instead hand over a whole Serializable, HashMap or Any object, and the caller must fill in the
 * keys. Several paths are declared twice with different body styles or return types, so the
 * argument types a caller passes decide which declaration runs. The interface holds no state;
 * callers decide the order of calls, such as loading a page endpoint before its submit endpoint.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.ClientCollaboratorInfo
import com.wellatra.xcrm.model.ClientListTagInfo
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.model.ClientStageTaskRes
import com.wellatra.xcrm.model.CollaboratorRespOption
import com.wellatra.xcrm.model.CorpBaseInfo
import com.wellatra.xcrm.model.CorpBusinessDetailInfo
import com.wellatra.xcrm.model.FollowAudio
import com.wellatra.xcrm.model.PublicSeaInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.model.client.BatchCreateCustomPlanResponse
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.BusinessVerifyInfo
import com.wellatra.xcrm.model.client.ClientBusiness
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.ClientTagGroupInfo
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.model.client.CreateProjectCustomInfo
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTrack
import com.wellatra.xcrm.model.client.EnterpriseUnsubscribeInfo
import com.wellatra.xcrm.model.client.GiveUpInfo
import com.wellatra.xcrm.model.client.MultiplexGroupValidateInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.client.PageConstantInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.PlanStatusInfoResponse
import com.wellatra.xcrm.model.client.PrivateSeaTransformInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.QueryCustomPlanResponse
import com.wellatra.xcrm.model.client.QueryObjectsInfo
import com.wellatra.xcrm.model.client.RecheckDPIDInfo
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.model.product.ProductV2ListInfo

import io.reactivex.Flowable

import java.io.Serializable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/crm/api/app")
interface IClientNetApi {
    //企业微信外部群-回流
    @POST("/privatesea/enterprisewechatreflect")
    fun enterpriseWechatReflect(
        @BodyField("id") id: String,
        @BodyField("stage") stage: String?
    ): Flowable<BaseResponse<List<MultiplexGroupValidateInfo>>>

    //线索新建页面-导入全部联系人更多
    @POST("/privatesea/relationcontactslist")
    fun relationcontactslist(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?,
        @BodyField("excludeIds") excludeIds: List<String>?,
        @BodyField("pageNum") pageNum: Int?,
        @BodyField("pageSize") pageSize: Int?
    ): Flowable<BaseResponse<PageConstantInfo>>

    //线索新建 - 含所属联系人ID
    @POST("/privatesea/relationcontactspage")
    fun relationcontactspage(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?
    ): Flowable<BaseResponse<PageDetailInfo>>

    // 上层详情 - 销售阶段信息查询接口
    @POST("/salesStage/query")
    fun salesStageQuery(
        @BodyField("stage") stage: String? = null,
        @BodyField("objectId") businessId: String? = null,
        @BodyField("coverShow") coverShow: Boolean? = null
    ): Flowable<BaseResponse<ProgressInfo>>

    //上层详情基础信息查询接口
    @POST("/privatesea/upperdetails")
    fun getDetailInfoTop(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("typeSea") typeSea: Int?,
        @BodyField("opLogTabStr") opLogTabStr: String?,
        @BodyField("relationKey") relationKey: String?,
        @BodyField("relationObject") relationObject: String?,
        @BodyField("coverShow") coverShow: Boolean? = null
    ): Flowable<BaseResponse<PageDetailInfo>>

    //下层详情基础信息查询接口
    @POST("/privatesea/lowerdetails")
    fun getDetailInfoBottom(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("relationKey") relationKey: String?,
        @BodyField("relationObject") relationObject: String?,
        @BodyField("typeSea") typeSea: Int?,
        @BodyField("coverShow") coverShow: Boolean? = null
    ): Flowable<BaseResponse<ArrayList<MultiplexfieldGroupInfo>>>

    //与联系人无关联线索信息
    @POST("/privatesea/relationContactsTab")
    fun relationContactsTab(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?
    ): Flowable<BaseResponse<MultiplexfieldGroupInfo>>

    //取消对应联系人关系
    @POST("/privatesea/removerelation")
    fun removeRelation(
        @BodyField("stage") stage: String,
        @BodyField("relationId") relationId: String
    ): Flowable<BaseResponse<Boolean>>

    //保存关联联系人
    @POST("/privatesea/relationsave")
    fun relationsave(
        @BodyField("id") id: String,
        @BodyField("stage") stage: String,
        @BodyField("relationId") relationId: String
    ): Flowable<BaseResponse<Boolean>>

    //关联联系人
    @POST("/privatesea/relationcontacts")
    fun relationcontacts(@Body paramMap: Serializable): Flowable<BaseResponse<Any>>

    //线索新建页面
    @POST("/privatesea/savepage")
    fun savepage(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?,
        @BodyField("typeSea") type: Int?,
        @BodyField("saleStageTaskId") saleStageTaskId: Long?
    ):
            Flowable<BaseResponse<MultiplexfieldPageInfo>>

    //获取客户名称
    @POST("/privatesea/getBusinessName")
    fun getBusinessName(
        @BodyField("stage") stage: String,
        @BodyField("objectKey") objectKey: List<String>
    ): Flowable<BaseResponse<List<ClientBusiness>>>

    //线索保存
    @POST("/privatesea/save")
    fun detailseditsave(@Body paramMap: Serializable): Flowable<BaseResponse<Any>>

    /**
     * Typed overload of the map-based detailseditsave above; both post to /privatesea/save and
     * both return an untyped BaseResponse<Any>. This form writes exactly three body keys: id,
     * stage and list, where list holds MultiplexfieldInfo items. The map form sends only the keys
     * the caller put into its Serializable, so a key added to one form is not sent by the other.
     * Kotlin picks this overload whenever three arguments are passed, and the map overload when a
     * single Serializable is passed.
     */
    @POST("/privatesea/save")
    fun detailseditsave(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?,
        @BodyField("list") list: ArrayList<MultiplexfieldInfo>?
    ): Flowable<BaseResponse<Any>>

    //产品新列表
    @POST("/niche/product/newList")
    fun productNewList(
        @BodyField("key") key: String? = null,
        @BodyField("stage") stage: String? = null,
        @BodyField("pageNum") pageNum: Int? = null,
        @BodyField("pageSize") pageSize: Int? = null,
        @BodyField("coverShow") coverShow: Boolean? = null
    ): Flowable<BaseResponse<ProductV2ListInfo>>

    //搜索阶段
    @POST("/privatesea/appgetstagelist")
    fun appgetstagelist(
        @BodyField("id") id: String?,
        @BodyField("stage") objectId: String?
    ): Flowable<BaseResponse<ProgressInfo>>


    //线索搜索DPID回显
    @POST("/privatesea/apprecheckdpid")
    fun appRecheckDpid(
        @BodyField("id") id: String?,
        @BodyField("DPID") dpid: String
    ): Flowable<BaseResponse<List<RecheckDPIDInfo>>>

    // 放弃
    @POST("/privatesea/abandonmentpage")
    fun abandonmentPage(@Body paramMap: Serializable?): Flowable<BaseResponse<ArrayList<GiveUpInfo>>>

    //编辑协同人页面
    @POST("/privatesea/editcollaboratorpage")
    fun editcollaboratorpage(@Body paramMap: Serializable?): Flowable<BaseResponse<ArrayList<UserInfo>>>

    //获取协同人
    @POST("/privatesea/getcollaborator")
    fun getcollaborator(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String?
    ): Flowable<BaseResponse<ClientCollaboratorInfo>>

    //批量操作协同人
    @POST("/privatesea/collaborators")
    fun collaborator(
        @BodyField("ids") id: List<String>?, @BodyField("userWids") objectId: List<String?>,
        @BodyField("opType") opType: Int?,
        @BodyField("stage") stage: String?
    ):
            Flowable<BaseResponse<CollaboratorRespOption>>


    //产品列表
    @POST("/niche/product/list")
    fun productList(
        @BodyField("key") key: String? = null,
        @BodyField("stage") stage: String? = null,
        @BodyField("saleStageTaskId") saleStageTaskId: Long?,
        @BodyField("pageNum") pageNum: Int? = null,
        @BodyField("pageSize") pageSize: Int? = null,
        @BodyField("fromPage") fromPage: String? = null
    ): Flowable<BaseResponse<ProductListInfo>>

    //微店-公海管理-公海列表
    @POST("/publicsea/publicsealist")
    fun getPublicsealist(
        @Body paramMap: Serializable?
    ): Flowable<BaseResponse<ArrayList<PublicSeaInfo>?>>

    //微店-公海管理-手动放弃看单列表
    @POST("/privatesea/giveuppage")
    fun giveuppage(@Body paramMap: Serializable?): Flowable<BaseResponse<ArrayList<GiveUpInfo>?>>

    //获取客户标签
    @POST("/tag/object/set")
    fun getTagSetInfo(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?
    ): Flowable<BaseResponse<ArrayList<ClientListTagInfo>>>

    //保存客户标签
    @POST("/tag/object/save")
    fun saveTagSetInfo(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("tagIdList") tagIdList: List<String?>
    ): Flowable<BaseResponse<String>>

    //放公海
    @POST("/privatesea/deletes")
    fun privateSeaDelete(@Body paramMap: Serializable?): Flowable<BaseResponse<ClientOpActionRes>>

    //放弃
    @POST("/privatesea/giveup")
    fun privateSeaGiveup(@Body paramMap: Serializable?): Flowable<BaseResponse<ClientOpActionRes?>>

    //转交
    @POST("/privatesea/changeowner")
    fun privateSeaChangeOwner(@Body paramMap: Serializable?): Flowable<BaseResponse<ClientOpActionRes>>

    //取消，恢复看单
    @POST("/privatesea/cancels")
    fun privateSeaCancel(@Body paramMap: Serializable?): Flowable<BaseResponse<ClientOpActionRes>>


    //操作日志
    @POST("/privatesea/operationlog")
    fun operationlog(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("codes") codes: String?,
        @BodyField("pageNum") pageNum: Int?,
        @BodyField("pageSize") pageSize: Int?

    ): Flowable<BaseResponse<DetailHistoryPageInfo>>

    //操作日志
    @POST("/privatesea/operationlogbyid")
    fun getOperationLogById(
        @BodyField("stage") stage: String,
        @BodyField("id") id: String,
    ): Flowable<BaseResponse<ArrayList<DetailHistoryInfo>?>>


    //校验详情查看权限
    @POST("/privatesea/appViewDetailsRole")
    @RetryCount(0)
    fun judgeAuth(@Body obj: Any): Flowable<BaseResponse<Boolean?>>

    //校验列表查看权限
    @POST("/privatesea/appViewListRole")
    @RetryCount(0)
    fun judgeListAuth(@Body obj: Any): Flowable<BaseResponse<Boolean?>>


    //线索新建页面
    @POST("/privatesea/establishpage")
    fun establishpage(
        @BodyField("id") id: String?,
        @BodyField("objectId") objectId: String?,
        @BodyField("stage") stage: String?,
        @BodyField("phoneNumber") phoneNumber: String?,
        @BodyField("saleStageTaskId") saleStageTaskId: Long?,
        @BodyField("tabId") tabId: Long? = 0L,
        @BodyField("typeSea") typeSea: Int? = null,
    ):
            Flowable<BaseResponse<MultiplexfieldPageInfo>>

    /**
     * Map form of establish: the whole Serializable is posted as the body of
     * /privatesea/establish, with no typed keys. The result is an untyped BaseResponse<Any>, so
     * callers read any returned data themselves. establishpage posts to /privatesea/establishpage
     * with the same id, objectId, stage and typeSea keys, plus phoneNumber, saleStageTaskId and
     * tabId. Any key the typed overload below sends must be placed into the map by hand when this
     * form is used.
     */
    @POST("/privatesea/establish")
    fun establish(@Body paramMap: Serializable): Flowable<BaseResponse<Any>>

    /**
     * Second overload of establish on the same path, with typed fields. Callers passing a
     * Serializable map bypass these typed fields entirely, so any new field must be added to both
     * forms.
     */
    @POST("/privatesea/establish")
    fun establish(
        @BodyField("id") id: String?,
        @BodyField("objectId") objectId: String?,
        @BodyField("stage") stage: String?,
        @BodyField("list") list: List<MultiplexfieldInfo?>?,
        @BodyField("typeSea") typeSea: Int?
    ): Flowable<BaseResponse<Any>>

    //检测是否达到领用上限
    @POST("/privatesea/establishcontactlimit")
    fun establishcontactlimit(@BodyField("id") id: String): Flowable<BaseResponse<Boolean?>>

    //工商核验查询
    @POST("/customer/business-verify/query")
    fun businessVerify(
        @BodyField("customerKey") customerKey: String? = null,
    ): Flowable<BaseResponse<BusinessVerifyInfo>>

    //企业退订
    @POST("/customer/unsubscribe")
    fun unsubscribe(
        @BodyField("customerKey") customerKey: String? = null,
    ): Flowable<BaseResponse<EnterpriseUnsubscribeInfo>>

    /**
     * The first argument, named companyName, is posted under the DPID body key. entName and stage
     * are posted under their own keys. Callers must therefore pass the DPID value in the first
     * position whatever the parameter name says. The response has the same
     * List<MultiplexGroupValidateInfo> type as enterpriseWechatReflect. No other method in this
     * interface sends DPID and entName together, apart from queryDetailBasicInfo, which also sends
     * pid.
     */
    @POST("/privatesea/appGetBusinessCustomerReflect")
    fun getBusinessCustomerReflect(
        @BodyField("DPID") companyName: String?,
        @BodyField("entName") entName: String?,
        @BodyField("stage") stage: String?
    ): Flowable<BaseResponse<List<MultiplexGroupValidateInfo>>>

    //审核状态检查 检测审批状态
    @POST("/privatesea/checkApproveStatus")
    fun checkApproveStatus(
        @BodyField("code") code: Int?,
        @BodyField("functionCode") functionCode: Int?,
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?
    ): Flowable<BaseResponse<Any>>

    //利基看单审批状态
    @POST("/privatesea/isNicheApprove")
    fun isNicheApprove(@BodyField("stage") stage: String, @BodyField("id") id: String): Flowable<BaseResponse<Any>>

    //检测是否还有空闲联系人
    @POST("/checkhold")
    @RetryCount(0)
    fun checkhold(@Body obj: Any): Flowable<BaseResponse<Boolean>>

    /**
     * Page request that pairs with the /privatesea/cluetocustomer submit declared below. It
     * returns MultiplexfieldPageInfo, the same page type returned by savepage and establishpage.
     * Both id and stage are nullable here. The submit overloads take only a body object, so the
     * caller must carry id, stage and any edited values from this page into that object.
     */
    @POST("/privatesea/cluetocustomerpage")
    fun cluetocustomerpage(@BodyField("id") id: String?, @BodyField("stage") stage: String?): Flowable<BaseResponse<MultiplexfieldPageInfo>>

    /**
     * Typed-result form of cluetocustomer; the response is read as ClientDetailRoutePageInfo.
     * HashMap is itself Serializable, so Kotlin resolves a call whose argument is statically
     * HashMap<String, Any> to the more specific overload below. Only arguments of some other
     * Serializable static type reach this overload. For example, a value declared as Serializable,
     * or a variable already typed HashMap<String, String>, lands here. That variable does not
     * match HashMap<String, Any> because Kotlin generics on HashMap are invariant.
     */
    @POST("/privatesea/cluetocustomer")
    fun cluetocustomer(@Body paramMap: Serializable): Flowable<BaseResponse<ClientDetailRoutePageInfo>>

    /**
     * Same path and same body as the overload above, but the response is read as
     * BaseResponse<Any>. Kotlin chooses this overload for any argument whose static type is
     * HashMap<String, Any>, since that type is more specific than Serializable. The caller then
     * gets an untyped response and no ClientDetailRoutePageInfo fields. To get the typed result
     * with a map, the caller must cast the map to Serializable at the call site.
     */
    @POST("/privatesea/cluetocustomer")
    fun cluetocustomer(@Body paramMap: HashMap<String, Any>): Flowable<BaseResponse<Any>>

    /**
     * Loads the list of PrivateSeaTransformInfo entries used before the cluetoniche submit below.
     * Unlike cluetocustomerpage, both id and stage are non-null here. Callers must therefore have
     * both values in hand before calling, because a nullable String will not compile as an
     * argument.
     */
    @POST("/privatesea/cluetonichepage")
    fun cluetonichepage(@BodyField("id") id: String, @BodyField("stage") stage: String): Flowable<BaseResponse<ArrayList<PrivateSeaTransformInfo>>>

    /**
     * Only one declaration exists for this path. It takes a HashMap<String, Any> body and returns
     * BaseResponse<Any>. The body keys are exactly what the caller puts into the map, and none are
     * typed here. A Serializable that is not a HashMap<String, Any> cannot be passed, unlike the
     * Serializable form of cluetocustomer.
     */
    @POST("/privatesea/cluetoniche")
    fun cluetoniche(@Body paramMap: HashMap<String, Any>): Flowable<BaseResponse<Any>>


    //跟踪轨迹
    @POST("/trajectory/page")
    fun trackListOld(
        @BodyField("stage") stage: String?,
        @BodyField("businessId") businessId: String?,
        @BodyField("type") type: String?,
        @BodyField("pageNum") pageNum: Int?,
        @BodyField("pageSize") pageSize: Int?
    ): Flowable<BaseResponse<DetailTrack>>

    //新增跟进
    @POST("/privatesea/addfollow")
    fun addfollow(
        @BodyField("keys") keys: ArrayList<String>?,
        @BodyField("stage") stage: String?,
        @BodyField("text") text: String?,
        @BodyField("followImgList") followImgList: List<String>?,
        @BodyField("followAudio")
        followAudioList: ArrayList<FollowAudio>?,
        @BodyField("followAddress") followAddress: String?,
        @BodyField("lat") lat: String?,
        @BodyField("lon") lon: String?,
        @BodyField("phoneNumber") phoneNumber: String?,
        @BodyField("contactId") contactId: String?,
        @BodyField("callId") callId: String?,
    ): Flowable<BaseResponse<Any>>

    /**
     * Short overload of addfollow on the same path that sends only keys, stage and text. The full
     * form above also sends images, audio, location, phone, contactId and callId; this overload
     * leaves them out of the body.
     */
    @POST("/privatesea/addfollow")
    fun addfollow(
        @BodyField("keys") keys: ArrayList<String>?,
        @BodyField("stage") stage: String?,
        @BodyField("text") text: String?
    ): Flowable<BaseResponse<Any>>


    /**
     * Returns tags grouped as a List<ClientTagGroupInfo> from /business/tag/detail/list. stage
     * must be non-null, while id may be null. This is separate from getTagSetInfo, which reads
     * /tag/object/set as an ArrayList<ClientListTagInfo>. It is also separate from saveTagSetInfo,
     * which writes a tagIdList to /tag/object/save. A change to tag handling may need to touch all
     * three endpoints.
     */
    @POST("/business/tag/detail/list")
    fun tagDetailList(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String,
    ): Flowable<BaseResponse<List<ClientTagGroupInfo>>>

    //商机流转-商机配置管理-流程校验
    @POST("/businessFlow/validate")
    fun validate(
        @Body paramMap: Serializable?
    ): Flowable<BaseResponse<BusinessFlowValidatorBo>>

    //商机流转-商机配置管理-流程校验-公海领用
    @POST("/businessFlow/validate/dpid")
    fun validateDPID(
        @BodyField("id") id: String?,
        @BodyField("dpid") dpid: String,
    ): Flowable<BaseResponse<BusinessFlowValidatorBo>>


    // 计划 根据ID获取任务箱
    @POST("/plan/undo/list")
    fun planUndoList(
        @BodyField("objectKey") id: String?,
        @BodyField("stage") stage: String?,
    ): Flowable<BaseResponse<List<TScrmPlanBo>>>

    /**
     * 查询自定义计划
     * @param id id对象
     * @param stage stage模块
     */
    @POST("/plan/queryCustomPlan")
    fun queryCustomPlan(
        @BodyField("key") id: String?,
        @BodyField("stage") stage: String?,
    ): Flowable<BaseResponse<QueryCustomPlanResponse>>

    /**
     * 创建自定义计划
     * @param key key对象
     * @param stage stage 模块
     * @param planStartDate planStartDate 开始时间戳
     * @param planContent planContent 创建内容
     */
    @POST("/plan/createCustomPlan")
    fun createCustomPlan(
        @BodyField("key") key: String?,
        @BodyField("stage") stage: String?,
        @BodyField("planStartDate") planStartDate: String?,
        @BodyField("planContent") planContent: String?,
    ): Flowable<BaseResponse<Any>>


    // 编辑自定义计划
    @POST("/plan/updateCustomPlan")
    fun updateCustomPlan(
        @BodyField("id") id: String?,
        @BodyField("key") key: String?,
        @BodyField("stage") stage: String?,
        @BodyField("planStartDate") planStartDate: String?,
        @BodyField("planContent") planContent: String?,
    ): Flowable<BaseResponse<Any>>

    // 关闭自定义计划
    @POST("/plan/delCustomPlan")
    fun delCustomPlan(
        @BodyField("ids") ids: List<String>
    ): Flowable<BaseResponse<PlanStatusInfoResponse>>

    // 批量创建自定义计划
    @POST("/plan/batchCreateCustomPlan")
    fun batchCreateCustomPlan(
        @BodyField("customInfoVoList") customInfoVoList: ArrayList<CreateProjectCustomInfo>?,
        @BodyField("planStartDate") planStartDate: String?,
        @BodyField("planContent") planContent: String?,
    ): Flowable<BaseResponse<BatchCreateCustomPlanResponse>>

    // 批量更新自定义计划
    @POST("/plan/batchUpdateCustomPlan")
    fun batchUpdateCustomPlan(
        @BodyField("ids") ids: List<Int>
    ): Flowable<BaseResponse<PlanStatusInfoResponse>>

    /**工商判重*/
    @POST("/xunkebao/businessCheck")
    fun getCorpBusinessCheck(
        @BodyField("companyName") companyName: String? = null,
        @BodyField("pid") pid: Int = 0
    ): Flowable<BaseResponse<List<CompanyBusinessCheckInfoVo>>>

    /**商机判重*/
    @POST("/businessCheck")
    fun getSearchResult(
        @BodyField("companyName") companyName: String,
    ): Flowable<BaseResponse<List<CompanyBusinessCheckInfoVo>>>

    // 查询对象权限
    @POST("/permission/queryObjects")
    fun queryObjects(
    ): Flowable<BaseResponse<List<QueryObjectsInfo>>>

    /**企业画像-全部*/
    @POST("/xunkebao/queryDetailBasicInfo")
    fun queryDetailBasicInfo(
        @BodyField("entName") companyName: String? = null,
        @BodyField("pid") pid: Int,
        @BodyField("DPID") dpid: String? = null,
    ): Flowable<BaseResponse<CorpBusinessDetailInfo>>

    /**企业画像-基础信息*/
    @POST("/xunkebao/queryCompanyBaseInfo")
    fun queryCompanyBaseInfo(
        @BodyField("DPID") dpid: String? = null,
    ): Flowable<BaseResponse<CorpBaseInfo>>

    // 阶段任务列表
    @POST("/stage/task/list")
    fun queryStageTaskList(
        @BodyField("stage") stage: String? = null,
        @BodyField("businessId") businessId: String? = null,
        @BodyField("saleStageId") saleStageId: String? = null

    ): Flowable<BaseResponse<ClientStageTaskRes>>

    // 分配公共储备商机
    @POST("/privatesea/distributeNiche")
    fun privateSeaDistributeNiche(@Body paramMap: Serializable?): Flowable<BaseResponse<ClientOpActionRes>>


}
