/*
 * Declares the menu-configuration endpoints: fetching the tab or module layout, saving a
 * customized display and hidden list, and fetching the main menu tabs, each returning its payload
 * as a String inside BaseResponse.
 */
package com.wellatra.xcrm.request.modules.main

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import io.reactivex.Flowable
import java.io.Serializable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/menu")
internal interface TabNetApi
{
    @RetryCount(0)
    @POST("/config/module")
    fun getConfigTab(@BodyField("tabType") tabType: Int = 0): Flowable<BaseResponse<String>>

    // Overloads getConfigTab on the same /config/module route, adding a required moduleCode and
    // bizType; because tabType comes first with a default, callers that skip it must name the
    // later arguments.
    @RetryCount(0)
    @POST("/config/module")
    fun getConfigTab(
        @BodyField("tabType") tabType: Int = 0, @BodyField("moduleCode") moduleCode: Int, @BodyField("bizType") bizType: String
    ): Flowable<BaseResponse<String>>

    // displayList and hiddenList go out as Serializable values; the default tabType 0 matches
    // getConfigTab's default.
    @POST("/config/customize")
    fun postConfigTab(
        @BodyField("displayList") displayList: Serializable,
        @BodyField("hiddenList") hiddenList: Serializable,
        @BodyField("tabType") tabType: Int = 0
    ): Flowable<BaseResponse<String>>


    /**
     * 获取配置菜单主tab
     */
    @POST("/config/tab")
    fun getConfigMenu(@BodyField("tabType") tabType: Int = 3): Flowable<BaseResponse<String>>

}
