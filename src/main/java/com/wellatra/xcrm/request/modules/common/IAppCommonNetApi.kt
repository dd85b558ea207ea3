/*
 * Declares two shared app POST calls under one @UrlPath base. Each call sends its arguments as
 * named body fields and returns a Flowable of BaseResponse around a typed result.
 */
package com.wellatra.xcrm.request.modules.common

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.BizGrayRes
import com.wellatra.xcrm.model.VoiceTextInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 *
 * description: App通用的一些请求
 *
 */
@UrlPath("/zq/crm/api/app/common")
interface IAppCommonNetApi {
    /**
     * None of the three fields has a default, so every call passes voiceUrl, bizId and bizType,
     * though any of them may be null.
     */
    @POST("/getVoiceText")
    fun getVoiceText(@BodyField("voiceUrl") voiceUrl: String?, @BodyField("bizId") bizId: String?, @BodyField("bizType") bizType: String?): Flowable<BaseResponse<VoiceTextInfo>>

    /**
     * 业务灰度AB测试
     */
    @POST("/bizGray")
    fun bizGray(@BodyField("scene") scene: String?): Flowable<BaseResponse<BizGrayRes>>
}
