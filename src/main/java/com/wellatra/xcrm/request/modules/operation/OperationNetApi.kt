/*
 * Declares the operations endpoints that fetch the currently released announcement and the newest
 * app version.
 */
package com.wellatra.xcrm.request.modules.operation

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.PublishWarnTipOption
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/operation")
interface OperationNetApi
{
    /**
     * 运营接口 获取运营已发布的公告
     */
    @RetryCount(0)
    @POST("/system/announcement/getReleasedAnnouncement")
    fun getReleasedAnnouncement(): Flowable<BaseResponse<PublishWarnTipOption>>


    // Sends no body fields, so this call passes no version value of the app's own to the server.
    @RetryCount(0)
    @POST("/system/version/2/newest")
    fun version(): Flowable<BaseResponse<AppVersion>>
}
