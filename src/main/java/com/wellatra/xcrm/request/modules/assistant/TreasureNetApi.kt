package com.wellatra.xcrm.request.modules.assistant

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.BatchReceiveInfo
import com.wellatra.xcrm.model.TreasureMemoryVersionInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * Treasure (xunkebao) calls, on the xkb service like XkbNetApi.
 */
@UrlPath("/zq/xkb/api/app")
interface TreasureNetApi {

    /**
     * 寻客记忆版本
     */
    @POST("/queryXunkeMemoryVersion")
    fun queryXunkeMemoryVersion(): Flowable<BaseResponse<TreasureMemoryVersionInfo>>

    /**
     * 批量领取线索
     */
    @POST("/batchReceive")
    fun batchReceive(
        @BodyField("infoCodes") infoCodes: List<String>,
        @BodyField("version") version: Int
    ): Flowable<BaseResponse<BatchReceiveInfo>>
}
