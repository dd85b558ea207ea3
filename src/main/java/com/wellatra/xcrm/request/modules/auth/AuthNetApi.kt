/*
 * Declares permission and menu endpoints under one @UrlPath prefix: menus, the drawer's full and
 * selected function lists, saving the drawer, recording recent function codes, and looking up
 * permissions by code. Each returns an RxJava Flowable of BaseResponse that sends its POST when
 * subscribed.
 */
package com.wellatra.xcrm.request.modules.auth

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.FunctionMenu
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.model.MenuInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * application and getDrawerEditInfo both post to /application/index. The first sends type, which
 * defaults to 1, and reads MenuInfo; the second sends no fields and reads HomeDrawerInfo.
 */
@UrlPath("/zq/auth/app")
interface AuthNetApi {
    /**
     * 获取功能权限
     */
    @POST("/application/crmmenus")
    fun crmmenus(): Flowable<BaseResponse<List<MenuInfo>>>

    /**
     * 获取功能权限功能性权限版本
     */
    @POST("/application/index")
    fun application(
        @BodyField("type") type: Int = 1
    ): Flowable<BaseResponse<List<MenuInfo>>>

    /**
     * 身份编辑-获取所有功能
     */
    @POST("/application/index")
    fun getDrawerEditInfo(): Flowable<BaseResponse<List<HomeDrawerInfo>>>

    /**
     * 身份编辑-获取已选功能
     */
    @POST("/application/drawer")
    fun getDrawerInfo(): Flowable<BaseResponse<List<HomeDrawerInfo>>>

    /**
     * Saves the drawer choice; the reply data is typed Any, so callers get no typed result.
     */
    @POST("/application/drawersave")
    fun saveDrawerInfo(
        @BodyField("type") type: String?,
        @BodyField("functionCodeList") functionCodeList: List<String>?
    ): Flowable<BaseResponse<Any>>

    /**
     * 最近使用的菜单
     */
    @POST("/application/latelyfunctioncode")
    fun latelyfunctioncode(
        @BodyField("functionCodeList") functionCodeList: List<String?>?
    ): Flowable<BaseResponse<Any>>

    /**
     * 根据功能码获取权限
     */
    @POST("/functioncode/getPermissionByFunctionCode")
    fun getPermissionByFunctionCode(
        @BodyField("functionCodeList") functionCodeList: List<String>?
    ): Flowable<BaseResponse<List<FunctionMenu>>>
}
