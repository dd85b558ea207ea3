/*
 * Declares the contract (order) calls as POSTs that return a Flowable-wrapped BaseResponse. The
 * list calls take a ClientListReq, and most write calls send a single Serializable object through
 * @Body. The edit save and the two detail-page calls can instead send named @BodyField values. The
 * detail page is fetched in two parts, an upper summary and lower field groups, both keyed by the
 * same stage and id.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.ClientListInfo
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.client.ClientListReq
import io.reactivex.Flowable
import java.io.Serializable
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * 合同
 */
@UrlPath("/zq/crm/trade/app/order")
interface ClientOrderNetApi {

    /**
     * 顾客关联合同列表
     */
    @POST("/listByCustomerKey")
    fun listByCustomer(@Body clientListReq: ClientListReq): Flowable<BaseResponse<ClientListInfo>>

    /**
     * 编辑之后保存
     */
    @POST("/edit/save")
    fun detailsEditSave(
            @BodyField("id") id: String?,
            @BodyField("stage") stage: String,
            @BodyField("list") list: ArrayList<MultiplexfieldInfo>?,
    ): Flowable<BaseResponse<Any>>


    /**
     * Overloads the field-based detailsEditSave on the same "/edit/save" path. Kotlin tells the
     * two apart by their parameter lists. This version sends a caller-built Serializable object as
     * the whole body, so the request carries whatever keys that object holds rather than the fixed
     * id, stage and list fields.
     */
    @POST("/edit/save")
    fun detailsEditSave(@Body body: Serializable): Flowable<BaseResponse<Any>>

    /**
     * 删除合同
     */
    @POST("/delete")
    fun orderDelete(@Body body: Serializable): Flowable<BaseResponse<ClientOpActionRes>>

    /**
     * 作废合同
     */
    @POST("/nullify")
    fun orderNullify(@Body body: Serializable): Flowable<BaseResponse<Boolean>>

    /**
     * 合同阶段列表
     */
    @POST("/detail/list")
    fun detailList(@Body clientListReq: ClientListReq): Flowable<BaseResponse<ClientListInfo>>

    /**
     * Posts to "/customer/checkOwner" under the order path prefix. The body may be null, and the
     * payload is a single Boolean.
     */
    @POST("/customer/checkOwner")
    fun checkOwner(@Body body: Serializable?): Flowable<BaseResponse<Boolean>>


    /**
     * 新增合同
     */
    @POST("/add")
    fun orderAdd(@Body body: Serializable?): Flowable<BaseResponse<Any>>

    /**
     * 合同阶段信息
     */
    @POST("/detail/upper")
    fun getDetailInfoTop(@BodyField("stage") stage: String?,
                         @BodyField("id") id: String?,
                         @BodyField("typeSea") typeSea: Int?,
                         @BodyField("opLogTabStr") opLogTabStr: String?, //跟进记录跟操作记录-[follow_record,op_record]
                         @BodyField("coverShow") coverShow: Boolean? = null
    ):
            Flowable<BaseResponse<PageDetailInfo>>

    /**
     * Pairs with getDetailInfoTop on the same stage and id. The "/detail/upper" call also takes
     * typeSea and opLogTabStr and returns a PageDetailInfo. This "/detail/lower" call returns the
     * grouped fields as an ArrayList of MultiplexfieldGroupInfo. coverShow defaults to null in
     * both calls.
     */
    @POST("/detail/lower")
    fun getDetailInfoBottom(@BodyField("stage") stage: String?, @BodyField("id") id: String?, @BodyField("coverShow") coverShow: Boolean? = null): Flowable<BaseResponse<ArrayList<MultiplexfieldGroupInfo>>>
}
