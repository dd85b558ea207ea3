/*
 * Typed reads over the parsed config map. getList and getInt return null when the key is missing
 * or holds another type; getString converts any value to text.
 */
package com.wellatra.library.groups.apollosdk.network

/**
 * 返回的数据
 */
class ApolloConfig : HashMap<String, Any>() {

    fun getString(key: String): String? {
        val value = get(key)
        return value?.toString()
    }

    fun getList(key: String): List<*>? {
        val value = get(key)
        if (value is List<*>) {
            return value
        }
        return null
    }

    fun getInt(key: String): Int? {
        val value = get(key)
        if (value is Int) {
            return value
        }
        return null
    }
}
