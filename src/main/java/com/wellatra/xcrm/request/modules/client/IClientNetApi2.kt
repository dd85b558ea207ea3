/*
 * Declares the calls that link contacts to a CRM object, either one contact key at a time or a
 * list of keys at once. Both return an Rx Flowable of the server's BaseResponse wrapping a string.
 */
package com.wellatra.xcrm.request.modules.client

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/crm/app")
interface IClientNetApi2 {



    @POST("/contacts/associated")
    fun associated(@BodyField("objectKey") objectKey: String? = null, @BodyField("objectType") objectType: String? = null, @BodyField("contactKey") contactKey: String? = null): Flowable<BaseResponse<String>>

    /**
     * The Kotlin parameter is named contactKey but holds a list and is sent under the body field
     * contactKeys.
     */
    @POST("/contacts/associated:batch")
    fun associatedBatch(@BodyField("objectKey") objectKey: String? = null, @BodyField("objectType") objectType: String? = null, @BodyField("contactKeys") contactKey: List<String>? = null): Flowable<BaseResponse<String>>
}
