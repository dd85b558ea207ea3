package com.wellatra.xcrm.request.modules.customclue

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.ClueBatchSuccessInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * Customized clue calls (ConstantURL.CRM_CUSTOMIZED_BASE_PATH).
 */
@UrlPath("/zq/crm/app/customized/clue")
interface CustomClueNetApi {

    /**
     * 批量分配 to the user userWid
     */
    @POST("/assignBatch")
    fun assignBatch(
        @BodyField("userWid") userWid: Long?,
        @BodyField("businessIds") businessIds: List<String>
    ): Flowable<BaseResponse<ClueBatchSuccessInfo>>

    /**
     * 批量领取 by the user userWid
     */
    @POST("/recieveBatch")
    fun recieveBatch(
        @BodyField("userWid") userWid: Long?,
        @BodyField("businessIds") businessIds: List<String>
    ): Flowable<BaseResponse<ClueBatchSuccessInfo>>
}
