/*
 * Carries a snapshot of one SIP call across the binder to listeners. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order. The boolean travels as a byte.
 */
package com.wellatra.xcrm.modules.callcenter.linphone

import android.os.Parcel
import android.os.Parcelable

class SipCall() : Parcelable {
    var callState = 0
    var dir = 0
    var duration = 0
    var displayPhone: String? = null
    var fromFloatView = false
    var recordPath = ""
    var errorCode = 0
    var errorInfo: String? = null

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(callState)
        dest.writeInt(dir)
        dest.writeInt(duration)
        dest.writeString(displayPhone)
        // Written as 1 for true and 0 for false; any non-zero byte reads back as true.
        dest.writeByte(if (fromFloatView) 1.toByte() else 0)
        dest.writeString(recordPath)
        dest.writeInt(errorCode)
        dest.writeString(errorInfo)
    }

    protected constructor(`in`: Parcel):this(){
        callState = `in`.readInt()
        dir = `in`.readInt()
        duration = `in`.readInt()
        displayPhone = `in`.readString()
        fromFloatView = `in`.readByte().toInt() != 0
        // A null string read back becomes "", so recordPath is never null.
        recordPath = `in`.readString() ?: ""
        errorCode = `in`.readInt()
        errorInfo = `in`.readString()
    }

    override fun toString(): String {
        return "SipCall(callState=$callState, dir=$dir, duration=$duration, displayPhone=$displayPhone, fromFloatView=$fromFloatView, recordPath='$recordPath', errorCode=‘$errorCode’,errorInfo=‘$errorInfo)"
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SipCall> {
            override fun createFromParcel(source: Parcel): SipCall {
                return SipCall(source)
            }

            override fun newArray(size: Int): Array<SipCall?> {
                return arrayOfNulls(size)
            }
        }
    }
}
