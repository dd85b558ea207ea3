/*
 * Serializable SIP account record; account, id and password are required, and the rest are
 * optional.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Through its annotations, isDefault keeps that exact JSON name under both Gson and fastjson.
 */
class CallSipAccount(
        var account: String,
        var agent: String? = null,
        var calleePrefix: String? = null,
        var domain: String? = null,
        var id: Long,
        //是否是默认的ip

        @SerializedName("isDefault")
        @field:JSONField(name = "isDefault")
        var isDefault: Boolean? = null,
        var type: Int? = null,
        var password: String,
        var port: String?
)  :Serializable{
}
