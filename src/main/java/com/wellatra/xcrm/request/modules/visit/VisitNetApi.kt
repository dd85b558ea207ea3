package com.wellatra.xcrm.request.modules.visit

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * Prefix for CRM app endpoints. checkIn sends latitude and longitude as nullable, so a check-in
 * without coordinates still carries the address text.
 */
@UrlPath("/zq/crm/api/app")
interface VisitNetApi {

    /**
     * 打卡
     *
     * @param businessId 拜访单ID
     * @param checkInAddress 原始地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param stage 阶段
     */
    @POST("/attendance/checkIn")
    fun checkIn(@BodyField("businessId") businessId: String?,
                @BodyField("checkInAddress") checkInAddress: String?,
                @BodyField("latitude") latitude: Double?,
                @BodyField("longitude") longitude: Double?,
                @BodyField("stage") stage: String? = null,
    ): Flowable<BaseResponse<Any>>

}
