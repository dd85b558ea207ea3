/*
 * Queries role-scoped permissions: a scene's menu detail for a role, and function permissions for
 * one function code or for a batch of them. Each POST runs when its Flowable is subscribed and
 * returns BaseResponse-wrapped models.
 */
package com.wellatra.xcrm.request.modules.auth

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.FunctionMenu
import com.wellatra.xcrm.model.MenuInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * queryByFunctionCode sends one string under the key functionCode despite its plural parameter
 * name, while queryByFunctionCodeBatch sends a list under functionCodes. In application,
 * needUrlEncode defaults to true.
 */
@UrlPath("/zq/authorize")
interface NewAuthNetApi {
    /**
     * 获取功能权限
     */
    @POST("/scene/detail")
    fun application(
        @BodyField("sceneId") sceneId: String?,
        @BodyField("roleId") roleId: String?,
        @BodyField("roleFilter") roleFilter: Boolean,
        @BodyField("needUrlEncode") needUrlEncode: Boolean = true
    ): Flowable<BaseResponse<MenuInfo>>

    /**
     * 根据functionCode获取权限
     */
    @POST("/role/queryByFunctionCode")
    fun queryByFunctionCode(
        @BodyField("roleId") roleId: String?,
        @BodyField("functionCode") functionCodes: String?
    ): Flowable<BaseResponse<List<FunctionMenu>>>



    /**
     * 根据functionCode批量获取权限
     */
    @POST("/role/queryByFunctionCodes")
    fun queryByFunctionCodeBatch(
        @BodyField("roleId") roleId: String?,
        @BodyField("functionCodes") functionCodes: List<String>?
    ): Flowable<BaseResponse<List<FunctionMenu>>>
}
