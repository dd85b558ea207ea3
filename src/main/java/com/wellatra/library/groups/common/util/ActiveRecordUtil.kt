/*
 * Keeps the last time the app was marked active in shared preferences, with an in-memory copy of
 * the previous value.
 */
package com.wellatra.library.groups.common.util

import android.content.SharedPreferences
import io.reactivex.disposables.Disposable

object ActiveRecordUtil {
    private const val KEY_ACTIVE = "key_active"
    private var lastTime: Long = 0
    private var disposable: Disposable? = null
    private const val SP_NAME = "active_record"

    private val sp: SharedPreferences by lazy { SpUtil.getSp(SP_NAME) }

    fun getLast() : Long {
        // Zero means not yet loaded, so every call rereads preferences for as long as the stored
        // value is also zero.
        if (lastTime == 0L) {
            lastTime = sp.getLong(KEY_ACTIVE, 0)
        }
        return lastTime
    }

    internal fun record() {
        try {
            sp.edit().putLong(KEY_ACTIVE, System.currentTimeMillis()).apply()
        } catch (e: Throwable) {
        }
    }

    fun start() {
        // Loading before recording leaves lastTime at the previous session's time; on a first run
        // it stays 0, and a later getLast reads the newly recorded time.
        getLast()
        record()
    }
}
