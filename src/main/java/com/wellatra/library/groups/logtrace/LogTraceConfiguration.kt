/*
 * Holds the settings for the log-trace library, created through the nested Builder and able to
 * cross process boundaries as a Parcelable. The Builder collects values through chained setters,
 * and build() hands them all to the private constructor. When parcelled, writeToParcel and the
 * Parcel constructor move the fields in one fixed order. context and connectionListener are never
 * written, so a copy rebuilt from a Parcel has both set to null. commonParams travels as a JSON
 * string and is turned back into a HashMap when read.
 */
package com.wellatra.library.groups.logtrace

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.wellatra.library.groups.logtrace.extension.toHashMap
import com.wellatra.library.groups.logtrace.extension.toJson
import com.wellatra.library.groups.logtrace.util.JsonUtils
import java.io.Serializable

class LogTraceConfiguration private constructor(
        var context: Context?,
        var isDebug: Boolean?,
        var baseUrl: String?,
        var mediaKey: String?,
        var appKey: String?,
        var channel: String?,
        var deviceId: String?,
        var enableProcessService: Boolean?,
        var connectionListener: ConnectionListener?,
        var commonParams: HashMap<String, String>?) : Parcelable,Serializable {

    /**
     * The reads must follow writeToParcel's order exactly: isDebug, five strings,
     * enableProcessService, then the commonParams JSON. If the stored JSON string is null, the
     * safe call skips toHashMap and the map stays null.
     */
    constructor(parcel: Parcel) : this(
            null,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            null,
            parcel.readString()?.toHashMap())

    /**
     * Nullable Booleans go through writeValue so that a null survives the round trip. Reordering
     * or adding a write here also needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isDebug)
        parcel.writeString(baseUrl)
        parcel.writeString(mediaKey)
        parcel.writeString(appKey)
        parcel.writeString(channel)
        parcel.writeString(deviceId)
        parcel.writeValue(enableProcessService)
        parcel.writeString(commonParams?.toJson())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only five fields appear in this JSON, so channel, deviceId, enableProcessService, context
     * and connectionListener are not shown when logged.
     */
    override fun toString(): String {
        return JsonUtils.toJson(
            mapOf(
                "isDebug" to isDebug,
                "baseUrl" to baseUrl,
                "mediaKey" to mediaKey,
                "appKey" to appKey,
                "commonParams" to commonParams
            )
        )
    }

    class Builder {

        /**
         * context and appKey have no default, so build() throws
         * UninitializedPropertyAccessException unless context() and appKey() were called first.
         */
        private lateinit var context: Context
        private var connectionListener: ConnectionListener? = null

        private var isDebug: Boolean = false
        private var baseUrl: String = "https://logs.example"
        private var mediaKey: String = "MEDIA_KEY_PLACEHOLDER"
        private lateinit var appKey: String
        private var channel: String? = null
        private var deviceId: String? = null
        private var enableProcessService: Boolean = true
        private var commonParams: HashMap<String, String>? = null

        /**
         * Each setter returns this Builder through apply, so calls can be chained, for example
         * Builder().context(c).appKey(k).build().
         */
        fun context(context: Context) = apply {
            this.context = context
        }

        fun connectionListener(connectionListener: ConnectionListener?) = apply {
            this.connectionListener = connectionListener
        }

        fun baseUrl(baseUrl: String) = apply {
            this.baseUrl = baseUrl
        }

        fun mediaKey(mediaKey: String) = apply {
            this.mediaKey = mediaKey
        }

        fun appKey(appKey: String) = apply {
            this.appKey = appKey
        }

        fun channel(channel: String?) = apply {
            this.channel = channel
        }

        fun deviceId(deviceId: String?) = apply {
            this.deviceId = deviceId
        }

        fun debug(isDebug: Boolean) = apply {
            this.isDebug = isDebug
        }

        fun enableProcessService(enableProcessService: Boolean) = apply {
            this.enableProcessService = enableProcessService
        }

        fun commonParams(commonParams: HashMap<String, String>?) = apply {
            this.commonParams = commonParams
        }

        /**
         * The commonParams map is passed by reference without copying, so later changes to the
         * caller's map show up in the built configuration.
         */
        fun build() = LogTraceConfiguration(
            context,
            isDebug,
            baseUrl,
            mediaKey,
            appKey,
            channel,
            deviceId,
            enableProcessService,
            connectionListener,
            commonParams
        )
    }

    /**
     * Android finds this companion through the CREATOR name when it rebuilds the object from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LogTraceConfiguration> {
        override fun createFromParcel(parcel: Parcel): LogTraceConfiguration {
            return LogTraceConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<LogTraceConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
