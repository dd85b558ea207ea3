/*
 * Declares calls that read a user's application permissions and whether a plugin has been
 * purchased. getPermission and tracePermission each have a twin under the /zq/sales route that
 * sends the same body fields and returns the same types. Each call yields an Rx Flowable wrapping
 * the server's BaseResponse.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.PermissionInfo

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.POST
import retrofit2.http.ext.BodyField

interface IClientPermissionApi {


    /**
     * userWid is nullable, and callers must pass it explicitly because it has no default.
     */
    @POST("/zq/org/user/applicationPermission/permissionList")
    fun permissionList(@BodyField("userWid")userWid:Long?): Flowable<BaseResponse<ArrayList<PermissionInfo>>>

    /**
     * pluginType is required and non-null, while isCorpType falls back to -1 when the caller
     * leaves it out.
     */
    @POST("/zq/org/application/sale/isPurchasePlugin")
    fun tracePermission(@BodyField("pluginType")pluginType:String,@BodyField("isCorpType")isCorpType:Int=-1):Flowable<BaseResponse<Boolean>>

    /**
     * 获取用户权限信息
     */
    @POST("/zq/org/application/sale/permission/isPermission")
    fun getPermission(@BodyField("applicationPermissionTypeList")codes:ArrayList<Int>): Flowable<BaseResponse<HashMap<String,Boolean>>>


    //新路由
    @POST("/zq/sales/application/sale/permission/isPermission")
    fun getPermissionNew(@BodyField("applicationPermissionTypeList")codes:ArrayList<Int>): Flowable<BaseResponse<HashMap<String,Boolean>>>
    /**
     * Same fields and default of -1 as tracePermission; only the route differs.
     */
    @POST("/zq/sales/application/sale/isPurchasePlugin")
    fun tracePermissionNew(@BodyField("pluginType")pluginType:String,@BodyField("isCorpType")isCorpType:Int=-1):Flowable<BaseResponse<Boolean>>


}
