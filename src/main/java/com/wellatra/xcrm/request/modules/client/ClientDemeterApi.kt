/*
 * Declares two POST calls for follow-up records: one deletes a record by its integer id, and the
 * other fetches the latest records for an object type and key.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import io.reactivex.Flowable
import java.util.ArrayList
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 * Both methods use the "/demeter/sales/app/followup/record" path with a colon action suffix.
 * listLastRecords accepts null for objectType and objectKey, and its payload is an ArrayList of
 * DetailHistoryInfo.
 */
@UrlPath("/zq/crm")
interface ClientDemeterApi {

    /**
     * 删除跟进记录
     */
    @POST("/demeter/sales/app/followup/record:delete")
    fun followDelete(
            @BodyField("id") logId: Int,
    ): Flowable<BaseResponse<Boolean>>

    /*
     *最新操作记录
     */
    @POST("/demeter/sales/app/followup/record:listLastRecords")
    fun listLastRecords(
            @BodyField("objectType") objectType: String?,
            @BodyField("objectKey") objectKey: String?,
    ): Flowable<BaseResponse<ArrayList<DetailHistoryInfo>>>
}
