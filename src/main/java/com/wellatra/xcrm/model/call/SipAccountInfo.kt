/*
 * Serializable SIP account in which account, id and password are required and the rest are
 * nullable.
 */
package com.wellatra.xcrm.model.call

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SipAccountInfo(
    var account: String,
    var agent: String? = null,
    var calleePrefix: String? = null,
    var domain: String? = null,
    var id: Long,
    @field:JSONField(name = "isDefault")
    @SerializedName("isDefault")
    var isDefault: Int? = null,
    var type: Int? = null,
    var password: String,
    var online: Boolean? = null,
    var ipType: String? = null,
    var ipId: String? = null,
    var port: String? = null,
) : Serializable
