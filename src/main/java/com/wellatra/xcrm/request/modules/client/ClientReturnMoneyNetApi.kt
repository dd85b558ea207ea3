/*
 * Declares the network calls for returned-money records, each a POST whose reply comes back
 * wrapped in BaseResponse inside an RxJava Flowable. Two kinds of request body appear: methods
 * that tag each parameter with @BodyField, where the annotation string is the body key, and
 * methods that take one whole @Body object built by the caller. getDetailInfoTop and
 * getDetailInfoBottom both take stage and id, so one record's detail is fetched in two parts from
 * /detail/upper and /detail/lower.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.ClientListInfo
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.client.ClientListReq
import com.wellatra.xcrm.model.ret.DetailReturnListInfo

import io.reactivex.Flowable

import java.io.Serializable
import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

//单收款/回款模块
@UrlPath("/zq/crm/trade/app/returnedMoney")
interface ClientReturnMoneyNetApi {

    /**
     * Lists records tied to the entity given as orderKey. Every argument defaults to null, so a
     * caller passes only what it needs, for example key and stage with pageNum = 1 and pageSize =
     * 20.
     */
    @POST("/relationList")
    fun returnRelationList(@BodyField("orderKey") key: String? = null,
                           @BodyField("stage") stage: String? = null,
                           @BodyField("pageNum") pageNum: Int? = null,
                           @BodyField("pageSize") pageSize: Int? = null):
            Flowable<BaseResponse<DetailReturnListInfo>>

    /**
     * Same parameters and result type as returnRelationList, but the key is sent as customerKey to
     * the /customer/relationList path.
     */
    @POST("/customer/relationList")
    fun returnCustomerRelationList(@BodyField("customerKey") key: String? = null,
                                   @BodyField("stage") stage: String? = null,
                                   @BodyField("pageNum") pageNum: Int? = null,
                                   @BodyField("pageSize") pageSize: Int? = null):
            Flowable<BaseResponse<DetailReturnListInfo>>

    /**
     * The whole ClientListReq object is the request body, so the filter comes entirely from that
     * object.
     */
    @POST("/detail/list")
    fun detailList(@Body clientListReq: ClientListReq): Flowable<BaseResponse<ClientListInfo>>

    @POST("/delete")
    fun delete(@Body paramMap: Serializable): Flowable<BaseResponse<ClientOpActionRes>>


    /**
     * 详情
     */
    @POST("/detail/upper")
    fun getDetailInfoTop(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("typeSea") typeSea: Int?,
        @BodyField("opLogTabStr") opLogTabStr: String?,
        @BodyField("coverShow") coverShow: Boolean? = null,
    ): Flowable<BaseResponse<PageDetailInfo>>

    /**
     * 详情
     */
    @POST("/detail/lower")
    fun getDetailInfoBottom(
        @BodyField("stage") stage: String?,
        @BodyField("id") id: String?,
        @BodyField("coverShow") coverShow: Boolean? = null,
    ): Flowable<BaseResponse<ArrayList<MultiplexfieldGroupInfo>>>

    /**
     * 详情保存详情请求
     */
    @POST("/edit/save")
    fun detailsEditSave(
        @BodyField("id") id: String?,
        @BodyField("stage") stage: String,
        @BodyField("list") list: ArrayList<MultiplexfieldInfo>?,
    ): Flowable<BaseResponse<Any>>

    @POST("/add")
    fun add(@Body paramMap: Serializable?): Flowable<BaseResponse<Any>>
    @POST("/nullify")
    fun nullify(@Body paramMap: Serializable): Flowable<BaseResponse<Boolean>>
    @POST("/orderAddWithReturnedMoney")
    fun orderAddWithReturnedMoney(@Body paramMap: Serializable?): Flowable<BaseResponse<Any>>
    /**
     * Overload of the field-based detailsEditSave for callers that already hold a full body; both
     * overloads post to /edit/save.
     */
    @POST("/edit/save")
    fun detailsEditSave(@Body paramMap: Serializable): Flowable<BaseResponse<Any>>


}
