/*
 * Declares the Retrofit endpoints for a personal business card: reading card data, sharing the
 * card, building a QR code image, and loading visitor tracks, track details and the list of track
 * tab types. Each method returns an RxJava Flowable of BaseResponse, so with Retrofit's RxJava
 * adapter the request is sent only when a subscriber attaches. Arguments go out as named body
 * fields through BodyField, and most of them are nullable. getTracks is the only call whose
 * endpoint path comes from the caller instead of being fixed in its annotation.
 */
package com.wellatra.xcrm.request.modules.personal

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.share.pojo.ShareItemInfo
import com.wellatra.xcrm.model.BaseQrCodeImageInfo
import com.wellatra.xcrm.model.CardInfo
import com.wellatra.xcrm.model.client.DetailTrack
import com.wellatra.xcrm.model.client.TrackTabInfo
import com.wellatra.xcrm.model.client.Tracks
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * The body keys are not uniform: getCardInfo and shareCardInfo send the employee id under "wid",
 * while getBuildQrcode sends it under "employeeWid". getTracks sends both keys. In getTracks the
 * caller's path fills "{path}" with encoded = true, so Retrofit does not escape its slashes. Its
 * Kotlin defaults (employeeWid 0, isShield 0, scope 0, contentType 1, customerName null) apply
 * only when a Kotlin caller leaves those arguments out.
 */
@UrlPath("/zq/sbc")
interface PersonalCardNetApi {

    /**
     * 获取个人名片信息
     */
    @POST("/app/card/get")
    fun getCardInfo(
            @BodyField("pid") pid: Long?,
            @BodyField("wid") employeeWid: Long?,
            @BodyField("needCardImg") needCardImg: Boolean?,
            @BodyField("needCardStyle") needCardStyle: Boolean?,
    ): Flowable<BaseResponse<CardInfo>>

    /**
     * 分享个人名片
     */
    @POST("/app/card/promotion/shareCard")
    fun shareCardInfo(
            @BodyField("corpShortName") corpShortName: String?,
            @BodyField("employeeName") employeeName: String?,
            @BodyField("pid") pid: Long?,
            @BodyField("wid") employeeWid: Long?,
    ): Flowable<BaseResponse<ShareItemInfo>>

    /**
     * 生成名片二维码
     * @param cardAvatarFlag 是否展示商家Logo
     * @param decorateImageId 二维码底板id
     * @param decorateImageIdUrl 二维码底板图片地址
     */
    @POST("/card/promotion/app/buildQrcode")
    fun getBuildQrcode(
            @BodyField("cardAvatarFlag") cardAvatarFlag: Boolean?,
            @BodyField("decorateImageId") decorateImageId: String?,
            @BodyField("decorateImageIdUrl") decorateImageIdUrl: String?,
            @BodyField("pid") pid: Long?,
            @BodyField("employeeWid") employeeWid: Long?,
    ): Flowable<BaseResponse<BaseQrCodeImageInfo>>

    /**
     *  轨迹tab
     *       pageNum: 当前页码,
     *       pageSize: 每页条数,
     */
    @POST("{path}")
    fun getTracks(@Path("path", encoded = true) path: String,
                  @BodyField("customerUUID") customerUUID: String?,
                  @BodyField("employeeWid") employeeWid: Long = 0,
                  @BodyField("pid") pid: Long,
                  @BodyField("isShield") isShield: Int = 0,
                  @BodyField("wid") wid: Long,
                  @BodyField("scope") scope: Int = 0,
                  @BodyField("unionId") unionId: String?,
                  @BodyField("thirdExternalWid") thirdExternalWid: String?,
                  @BodyField("customerName") customerName:String? = null,
                  @BodyField("contentType") contentType: Int = 1,
                  @BodyField("pageNum") pageNum: Int?,
                  @BodyField("pageSize") pageSize: Int?
    ):  Flowable<BaseResponse<Tracks>>

    /**
     * 轨迹详情
     * */
    @POST("/visitor/interaction/trackList")
    fun trackList(
            @BodyField("stage") stage: String?,
            @BodyField("businessId") businessId: String?,
            @BodyField("type") type: String?,
            @BodyField("pageNum") pageNum: Int?,
            @BodyField("pageSize") pageSize: Int?,
            @BodyField("pid") pid: Long?,
            @BodyField("thirdExternalWid") thirdExternalWid: String?): Flowable<BaseResponse<DetailTrack>>


    /**
     * 轨迹Tab列表
     * */
    @POST("/visitor/interaction/trackSearchType")
    fun trackSearchType(): Flowable<BaseResponse<ArrayList<TrackTabInfo>>>
}
