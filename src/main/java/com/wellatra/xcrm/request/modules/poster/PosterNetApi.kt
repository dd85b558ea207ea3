package com.wellatra.xcrm.request.modules.poster

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.DailyPosterInfo
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.UrlPath

/**
 * Daily poster calls (ConstantURL.OPERATION_BASE_PATH); the callers build the bodies (pid, wid,
 * push).
 */
@UrlPath("/zq/operation/app")
interface PosterNetApi {

    /**
     * 每日海报
     */
    @POST("/dailyPoster")
    fun dailyPoster(@Body param: Any?): Flowable<BaseResponse<DailyPosterInfo?>>

    /**
     * 记录海报已展示
     */
    @POST("/updatePosterState")
    fun updatePosterState(@Body param: Any?): Flowable<BaseResponse<Any>>
}
