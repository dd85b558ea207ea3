/*
 * Reads sales package data: a time interval, the user's package info with optional expiry detail,
 * and the full list of enabled and disabled function intercepts.
 */
package com.wellatra.xcrm.request.modules.auth

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.AuthInterceptInfo
import com.wellatra.xcrm.model.PackageInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/sales/app")
interface SalesNetApi {
    /**
     * Sends no fields and returns a bare Long as its data. packInfo leaves out expiry info unless
     * the caller passes true.
     */
    @POST("/application/timeInternal")
    fun timeInternal(
    ): Flowable<BaseResponse<Long>>
    /**
     * 获取用户权限
     */
    @POST("/application/sale/packInfo")
    fun packInfo(
        @BodyField("isNeedPackageExpireInfo") isNeedPackageExpireInfo: Boolean = false
    ): Flowable<BaseResponse<PackageInfo>>

    /**
     * 获取所有功能权限(开启/未开启)
     */
    @POST("/intercept/allList")
    fun interceptAllList(): Flowable<BaseResponse<AuthInterceptInfo>>
}
