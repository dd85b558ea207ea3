/*
 * Declares the common service's dictionary call: getDictList posts stage, apiName and id as named
 * body fields, and each may be null. It returns a Flowable of a BaseResponse that wraps a list of
 * SelectInfo options.
 */
package com.wellatra.xcrm.request.modules.common

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.SelectInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/crm/api/app/common")
interface ICommonNetApi {

    /**
     * 字典项 of the field apiName of stage, under the item id (the next level of a cascade)
     */
    @POST("/getDictList")
    fun getDictList(
        @BodyField("stage") stage: String?,
        @BodyField("apiName") apiName: String?,
        @BodyField("id") id: String?
    ): Flowable<BaseResponse<ArrayList<SelectInfo>>>
}
