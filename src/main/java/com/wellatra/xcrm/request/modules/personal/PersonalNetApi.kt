/*
 * Declares Retrofit endpoints for the signed-in user and their companies. It covers personal info
 * and detail, the joined and pending company lists, switching the current company by pid, and
 * package and paid-status information, each returned as a Flowable of BaseResponse.
 */
package com.wellatra.xcrm.request.modules.personal

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.PackageInfo
import com.wellatra.xcrm.model.UserInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/org/app")
interface PersonalNetApi {

    /**
     * Unlike getPersonalDetail, this call carries no RetryCount annotation and takes no body
     * fields.
     */
    @POST("/user/personal/info")
    fun getPersonalInfo(): Flowable<BaseResponse<UserInfo>>

    /**
     * 获取个人详情
     */
    @RetryCount(0)
    @POST("/user/detail")
    fun getPersonalDetail(@BodyField("userWid") userWid : Long?): Flowable<BaseResponse<UserInfo>>

    /**
     * 获取员工加入的企业列表
     */
    @POST("/corp/getCorpList")
    fun getCorpList(): Flowable<BaseResponse<List<CorpInfo>>>

    /**
     * 切换当前所在的企业 （企业pid）
     */
    @POST("/user/changeCorp")
    fun changeCorp(@BodyField("pid") pid: Long?): Flowable<BaseResponse<CorpInfo>>

    /**
     * 获取待加入的企业列表
     */
    @POST("/corp/invitedCorpList")
    fun invitedCorpList(): Flowable<BaseResponse<List<CorpInfo>>>

    /**
     * Kotlin callers that omit the flag send false. packPaidStatus below returns the same
     * PackageInfo type but takes no arguments.
     */
    @POST("/application/sale/packInfo")
    fun packInfo(@BodyField("isNeedPackageExpireInfo") isNeedPackageExpireInfo: Boolean = false): Flowable<BaseResponse<PackageInfo>>

    /**
     * me页是否展示到期提醒
     */
    @POST("/application/sale/packPaidStatus")
    fun packPaidStatus( ): Flowable<BaseResponse<PackageInfo>>

}
