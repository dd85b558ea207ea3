package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.model.product.ProductV2ListInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * 商品接口
 */
@UrlPath("/zq/crm/trade/app/product")
interface ClientProductNetApi {

    /**
     * 销售机会关联商品列表
     */
    @POST("/relationList")
    fun productRelationList(
            @BodyField("key") key: String?,
            @BodyField("stage") stage: String,
            @BodyField("saleStageTaskId") saleStageTaskId: Long?,
            @BodyField("pageNum") pageNum: Int?,
            @BodyField("pageSize") pageSize: Int?,
    ): Flowable<BaseResponse<ProductListInfo>>

    /**
     * 二验商品列表
     */
    @POST("/relationLatestList")
    fun productRelationLatestList(
            @BodyField("key") key: String,
            @BodyField("stage") stage: String,
            @BodyField("saleStageTaskId") saleStageTaskId: Long?,
            @BodyField("pageNum") pageNum: Int?,
            @BodyField("pageSize") pageSize: Int?,
    ): Flowable<BaseResponse<ProductListInfo>>



    /**
     * 二验销售商品列表
     */
    @POST("/newRelationList")
    fun productNewRelationList(
            @BodyField("key") key: String?,
            @BodyField("stage") stage: String?,
            @BodyField("pageNum") pageNum: Int?,
            @BodyField("pageSize") pageSize: Int?,
            @BodyField("coverShow") coverShow: Boolean? = null,
    ): Flowable<BaseResponse<ProductV2ListInfo>>


}
