/*
 * Declares the endpoint that fetches the IM account info for a pid and wid, returned as
 * IMUserInfo.
 */
package com.wellatra.xcrm.request.modules.message

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.IMUserInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/sbc/im")
interface IMNetApi
{
    // Only accountType has a default (1), so isUserSig, pid and wid must always be passed, even
    // when they are null.
    @POST("/engine/app/getAccountInfo")
    fun getAccountInfo(
        @BodyField("accountType") accountType: Int? = 1,
        @BodyField("isUserSig") isUserSig: Int?,
        @BodyField("pid") pid: Long?,
        @BodyField("wid") wid: Long?
    ): Flowable<BaseResponse<IMUserInfo>>

}
