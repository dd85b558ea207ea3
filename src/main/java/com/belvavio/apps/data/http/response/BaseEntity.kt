/*
 * Generic envelope Gson fills from every response; success maps onto isSuccess, and data stays
 * null when absent.
 */
package com.belvavio.apps.data.http.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 接口返回: {"success":true,"code":0,"msg":"","data":{}}
 */
class BaseEntity<T> : Serializable {
    @SerializedName("success")
    var isSuccess: Boolean = false
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
