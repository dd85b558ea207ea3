package com.wellatra.xcrm.request.modules.customized

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.VoiceContentInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * Customized clue calls (ConstantURL.CRM_CUSTOMIZED_BASE_PATH).
 */
@UrlPath("/zq/crm/app/customized/clue")
interface CustomizedNetApi {

    /**
     * 录音转写文本 of a customized clue's record, as CallCenterNetApi.getRecordText for a call
     */
    @POST("/getRecordText")
    fun getRecordText(@BodyField("businessId") businessId: String?): Flowable<BaseResponse<VoiceContentInfo>>
}
