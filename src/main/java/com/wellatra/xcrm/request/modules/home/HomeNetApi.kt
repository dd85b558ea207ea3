/*
 * Declares one parameterless POST, getHomeInfoV2, whose home data arrives untyped as
 * BaseResponse<Any>, so callers must parse it themselves.
 */
package com.wellatra.xcrm.request.modules.home

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/office")
interface HomeNetApi {

    /**
     * 首页信息
     */
    @POST("/getHomeInfoV2")
    fun getHomeInfoV2(): Flowable<BaseResponse<Any>>
}
