/*
 * Checks RxBusInterceptor, which forwards ReqLogEvent posts to the host's RxBus and returns false
 * for other events. MainRxBusProvider is registered under the host RxBus authority built from the
 * package name. It answers every query with an RxBusCursor wrapping a new RxBusAidlImpl, whose
 * binder carries the event across. A subscriber on the common bus then receives the event once the
 * main looper has run.
 */
package com.wellatra.library.groups.pluginsdk.rxbus

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.pluginsdk.provider.RxBusAidlImpl
import com.wellatra.library.groups.pluginsdk.provider.RxBusCursor
import com.wellatra.library.groups.rxnetwork.event.ReqLogEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host side of the plugin's RxBus: hands out the binder of RxBusAidlImpl in its cursor. */
class MainRxBusProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Each query builds a fresh RxBusAidlImpl; the other ContentProvider methods return null or 0.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
        RxBusCursor(RxBusAidlImpl())
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/**
 * An event type with no cross-process handling, used to see post return false.
 */
class LocalEvent : IRxBusEvent

@RunWith(RobolectricTestRunner::class)
class RxBusInterceptorTest {

    @Test
    fun requestLogEventsOfThePluginProcessReachTheHostBus() {
        val app = CommonTestApp.init()
        // The authority is the app's package name plus ".pluginsdk.main.rxbus.provider", so it
        // follows whatever package CommonTestApp runs under.
        Robolectric.setupContentProvider(MainRxBusProvider::class.java, "${app.packageName}.pluginsdk.main.rxbus.provider")
        val received = ArrayList<ReqLogEvent>()
        val subscription = RxBus.registerCommon(ReqLogEvent::class.java, IRxBusCallback { received += it })
        val interceptor = RxBusInterceptor()

        val event = ReqLogEvent().apply { requestStartMessage = "--> POST /api/a" }
        // true means the interceptor took the event for forwarding to the host.
        assertTrue(interceptor.post(event))
        // Other events stay in their own process.
        assertFalse(interceptor.post(LocalEvent()))
        // Delivery to the subscriber is posted to the main looper, so the looper is drained before
        // received is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // Only the ReqLogEvent arrives, and its requestStartMessage is unchanged after the trip.
        assertEquals(listOf("--> POST /api/a"), received.map { it.requestStartMessage })
        subscription.dispose()
    }
}
