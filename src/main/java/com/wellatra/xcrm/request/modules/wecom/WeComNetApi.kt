package com.wellatra.xcrm.request.modules.wecom

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.CustomerServiceInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * WeCom popups (ConstantURL.POP_WECOM).
 */
@UrlPath("/zq/org/pop/wecom")
interface WeComNetApi {

    /**
     * 注册后的专属客服弹框
     */
    @POST("/getCustomServiceInfoAfterRegister")
    fun getCustomServiceInfoAfterRegister(
        @BodyField("pid") pid: Long?,
        @BodyField("userWid") userWid: Long?
    ): Flowable<BaseResponse<CustomerServiceInfo>>
}
