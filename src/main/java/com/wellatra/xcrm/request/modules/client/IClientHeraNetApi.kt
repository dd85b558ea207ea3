/*
 * Declares one POST call that reads a named configuration value for an object type, returned as a
 * nullable Int inside BaseResponse.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/crm/hera/sales/app")
interface IClientHeraNetApi {
    @POST("/otherconfig:queryByName")
    fun otherconfig(@BodyField("objectType") objectType: String? = null,
                    @BodyField("configName") configName: String? = null): Flowable<BaseResponse<Int?>>
}
