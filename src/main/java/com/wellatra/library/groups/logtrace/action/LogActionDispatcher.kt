/*
 * Holds process-wide volatile flags for the salvage, DB-copy and write phases, plus a concurrent
 * record of finished salvage keys.
 */
package com.wellatra.library.groups.logtrace.action

import java.util.concurrent.ConcurrentHashMap

object LogActionDispatcher {
    @JvmStatic
    @Volatile
    var isSalvaging = false

    @JvmStatic
    @Volatile
    var isDBCopying = false

    @JvmStatic
    @Volatile
    var isWriting = false

    private val salvageRecord = ConcurrentHashMap<String, String>()
    fun checkSalvage(key: String?): String? {
        // ConcurrentHashMap does not accept null keys
        if (key == null) {
            return null
        }
        return salvageRecord[key]
    }

    fun saveSalvage(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // Storing the key as its own value makes checkSalvage return a non-empty string for any
        // recorded key.
        salvageRecord[key] = key
    }
}
