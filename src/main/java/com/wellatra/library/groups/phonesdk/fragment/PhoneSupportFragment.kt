/*
 * Places a phone call for its host activity. callPhone rejects an empty number and sends numbers
 * chosen by needJumpToDial to the dialer. Otherwise it starts ACTION_CALL and hands off to
 * watchCallState. watchCallState posts itself again on a main-thread Handler once a second,
 * counting down, until the phone goes off hook or the count runs out. All pending checks share
 * that handler, and onDestroy clears them, so a destroyed fragment reports nothing more.
 */
package com.wellatra.library.groups.phonesdk.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.wellatra.library.groups.phonesdk.IPhoneActions
import com.wellatra.library.groups.phonesdk.IPhoneListener
import com.wellatra.library.groups.phonesdk.PhoneSDK

/**
 * Headless fragment that places a call for its host activity: silently (ACTION_CALL, on the
 * chosen SIM) and then watches the phone state once a second, up to
 * [PhoneSDK.retryCountPhoneState] times, for the call to go off hook; models listed in
 * [PhoneSDK.FILTER_DEVICE_MODELS] go to the system dialer instead.
 * Result codes: 200 call placed, 201 dialer opened, 400 no number, 408 no call seen in time,
 * 500 the call could not be started.
 */
internal class PhoneSupportFragment : Fragment(), IPhoneActions {
    /**
     * onDestroy removes every pending check at once by passing null.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained fragment is not destroyed on a configuration change, so pending checks
        // survive a rotation.
        this.retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun callPhone(phoneNumber: String?, simIndex: Int, phoneListener: IPhoneListener?) {
        // Example: a null or empty number is reported as 400 before the context check, so the
        // listener hears even while the fragment is detached.
        if (phoneNumber.isNullOrEmpty()) {
            phoneListener?.onCallPhoneResult(false, 400)
            return
        }
        // When the fragment is detached, the method returns with no result and the listener is
        // never called.
        val context = context ?: return
        val uri = Uri.parse("tel:$phoneNumber")
        if (PhoneSDK.instance.needJumpToDial(phoneNumber)) {
            phoneListener?.onLog("callPhone: system dialer")
            try {
                startActivity(Intent(Intent.ACTION_DIAL, uri))
                phoneListener?.onCallPhoneResult(true, 201)
            } catch (e: Exception) {
                phoneListener?.onLog("callPhone: ${e.message}")
                phoneListener?.onCallPhoneResult(false, 500)
            }
            return
        }
        val intent = Intent(Intent.ACTION_CALL, uri)
        // When no account is found, the extra is left out and the system chooses the SIM.
        simAccount(context, simIndex)?.let { intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, it) }
        phoneListener?.onLog("callPhone: silent call simIndex: $simIndex sim chosen: ${intent.hasExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE)}")
        try {
            // ACTION_CALL needs the CALL_PHONE permission, so a missing grant surfaces here as an
            // exception and is reported as 500.
            startActivity(intent)
        } catch (e: Exception) {
            phoneListener?.onLog("callPhone: ${e.message}")
            phoneListener?.onCallPhoneResult(false, 500)
            return
        }
        watchCallState(context, PhoneSDK.retryCountPhoneState, phoneListener)
    }

    /**
     * The call-capable account at [simIndex]; null when it can't be read (no permission, no such
     * SIM), so the system picks the SIM.
     */
    private fun simAccount(context: Context, simIndex: Int) = try {
        // callCapablePhoneAccounts needs READ_PHONE_STATE, and getOrNull returns null for an index
        // outside the list, such as 1 with one SIM or any negative index.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            telecomManager.callCapablePhoneAccounts.getOrNull(simIndex)
        } else null
    } catch (e: Exception) {
        null
    }

    /**
     * Each call posts one check for one second later, so retryLeft 3 checks at about 1, 2 and 3
     * seconds and reports 408 if the third still finds no call, while 0 or less still gets one
     * check.
     */
    private fun watchCallState(context: Context, retryLeft: Int, phoneListener: IPhoneListener?) {
        handler.postDelayed({
            // If the call state cannot be read, the call is reported as placed (200), since
            // startActivity has already succeeded, and checking stops.
            val callState = try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).callState
            } catch (e: Exception) {
                phoneListener?.onLog("callState: ${e.message}")
                phoneListener?.onCallPhoneResult(true, 200)
                return@postDelayed
            }
            // The logged count is the number of checks left after this one.
            phoneListener?.onLog("callState: $callState retryLeft: ${retryLeft - 1}")
            when {
                // Only OFFHOOK counts as success, so IDLE and RINGING keep retrying until
                // retryLeft reaches 1.
                callState == TelephonyManager.CALL_STATE_OFFHOOK -> phoneListener?.onCallPhoneResult(true, 200)
                retryLeft > 1 -> watchCallState(context, retryLeft - 1, phoneListener)
                else -> phoneListener?.onCallPhoneResult(false, 408)
            }
        }, 1000L)
    }
}
