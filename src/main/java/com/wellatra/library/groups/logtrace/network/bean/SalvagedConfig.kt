/*
 * Wraps a list of SalvagedInfo entries and derives localKey, a SHA-1 of this object's JSON form.
 */
package com.wellatra.library.groups.logtrace.network.bean

import com.wellatra.library.groups.logtrace.util.DigestUtils
import com.wellatra.library.groups.logtrace.util.JsonUtils
import java.io.Serializable
import java.util.ArrayList

class SalvagedConfig(
        var items: ArrayList<SalvagedInfo>?
) : Serializable {
    val localKey: String
        get() {
            // The key is recomputed on every read; a null digest or any exception yields an empty
            // string.
            return try {
                DigestUtils.getSha1(JsonUtils.toJson(this)) ?: ""
            } catch (e: Exception) {
                ""
            }
        }
}
