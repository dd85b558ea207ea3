/*
 * Fetches one employee's detail by userWid. It returns an RxJava Flowable of BaseResponse that
 * posts to /user/detail under the interface's @UrlPath prefix when subscribed.
 */
package com.wellatra.xcrm.request.modules.auth

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.UserDetailInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/org")
interface UserNetApi {
    /**
     * 获取员工详细信息
     */
    @POST("/user/detail")
    fun userDetail(
        @BodyField("userWid") userWid: Long?
    ): Flowable<BaseResponse<UserDetailInfo>>
}
