// Stand-in for the Reyun (热云) tracking SDK, an ad-attribution service that no registry serves.
// ReYunSDK starts it with an app key and the channel, then reports register, login and payment
// events and ends it. Here nothing is sent anywhere: the SDK keeps whether it was started, and
// reports made before a start are dropped, as the real SDK drops them.
package com.reyun.tracking.sdk

import android.content.Context
import android.util.Log

object Tracking {

    private const val TAG = "Tracking"

    private var debug = false

    /** The app key and channel of the running session; null until initWithKeyAndChannelId. */
    private var session: Pair<String, String?>? = null

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun initWithKeyAndChannelId(context: Context, appKey: String, channelId: String?) {
        session = appKey to channelId
    }

    @JvmStatic
    fun setRegisterWithAccountID(accountId: String?) = report("register", accountId)

    @JvmStatic
    fun setLoginSuccessBusiness(accountId: String?) = report("login", accountId)

    @JvmStatic
    fun setPayment(transactionId: String?, paymentType: String?, currencyType: String?, currencyAmount: Float) =
        report("payment", "$transactionId $paymentType $currencyAmount $currencyType")

    @JvmStatic
    fun exitSdk() {
        session = null
    }

    private fun report(event: String, detail: String?) {
        if (session == null) return
        if (debug) Log.d(TAG, "$event: $detail (channel ${session?.second})")
    }
}
