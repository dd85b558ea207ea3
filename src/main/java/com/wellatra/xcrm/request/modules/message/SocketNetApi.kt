package com.wellatra.xcrm.request.modules.message

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * Message socket service (ConstantURL.SOCKET).
 */
@UrlPath("/zq/msg")
interface SocketNetApi {

    /**
     * 上报 socket 连接失败: the user, the failed handshake's response code, url, method and headers
     */
    @POST("/postError")
    fun postError(
        @BodyField("pid") pid: Long?,
        @BodyField("userWid") userWid: Long?,
        @BodyField("accountId") accountId: Long?,
        @BodyField("displayName") displayName: String?,
        @BodyField("code") code: Int,
        @BodyField("url") url: String?,
        @BodyField("method") method: String?,
        @BodyField("requestHeaders") requestHeaders: String?,
        @BodyField("responseHeaders") responseHeaders: String?,
        @BodyField("type") type: Int
    ): Flowable<BaseResponse<Boolean>>
}
