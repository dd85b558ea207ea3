/*
 * Stores one log record: its text, tag, type and level codes, thread, timestamp, process details
 * and app status text. The record is Parcelable for passing between processes and Serializable,
 * and toString renders it as JSON through JsonUtils. The Parcel constructor reads the fields in
 * the same order that writeToParcel writes them.
 */
package com.wellatra.library.groups.logtrace

import android.os.Parcel
import android.os.Parcelable
import com.wellatra.library.groups.logtrace.util.JsonUtils
import java.io.Serializable

class LogTraceEntity(
        var content: String? = null,
        var tag: String? = null,
        var logType: Int? = 0,
        var logLevel: Int? = 0,
        var thread: String? = null,
        var timestamp: Long? = null,
        var processName: String? = null,
        var processId: String? = null,
        var appStatusTxt: String? = null) : Serializable, Parcelable {

    /**
     * The as? casts turn a value of the wrong type into null instead of throwing, so a type
     * mismatch leaves that field null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }

    /**
     * Int and Long fields go through writeValue so that their nulls survive. The order here must
     * match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(tag)
        parcel.writeValue(logType)
        parcel.writeValue(logLevel)
        parcel.writeString(thread)
        parcel.writeValue(timestamp)
        parcel.writeString(processName)
        parcel.writeString(processId)
        parcel.writeString(appStatusTxt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogTraceEntity> {
        // Returns null instead of propagating any failure while reading the parcel
        override fun createFromParcel(parcel: Parcel): LogTraceEntity? {
            // An OutOfMemoryError first triggers System.gc() before giving up. Callers must accept
            // a null entry where a record could not be rebuilt.
            return try {
                LogTraceEntity(parcel)
            } catch (oom: OutOfMemoryError) {
                System.gc()
                null
            } catch (t: Throwable) {
                null
            }
        }

        override fun newArray(size: Int): Array<LogTraceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
