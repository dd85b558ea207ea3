/*
 * Declares one Retrofit endpoint that fetches the top section of an enterprise detail page. It
 * takes a non-null id sent under the uppercase key "DPID".
 */
package com.wellatra.xcrm.request.modules.xkb

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.EnterpriseDetailTopInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/xkb/api/app")
interface XkbNetApi {

    /**
     * 获取企业详情顶部信息
     */
    @POST("/detailTop")
    fun detailTop(@BodyField("DPID") dpid: String): Flowable<BaseResponse<EnterpriseDetailTopInfo>>

}
