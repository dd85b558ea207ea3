/*
 * Serializes any value with a fresh default Gson and returns the text null when serialization
 * throws.
 */
package com.wellatra.library.groups.logtrace.util

import com.google.gson.GsonBuilder

object JsonUtils {
    @JvmStatic
    fun toJson(any: Any?): String {
        return try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            gson.toJson(any)
        } catch (t: Throwable) {
            t.printStackTrace()
            return "null"
        }
    }
}
