package com.talsazo.sipphonelibrary

import android.content.ComponentName
import android.os.Looper
import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SobotPhoneUtilsTest {
    private val events = CopyOnWriteArrayList<String>()

    /**
     * Idles the main looper every 20 ms until the event appears or 10 seconds pass; on timeout the
     * following assertion fails.
     */
    private fun waitOnMain(event: String) {
        val end = System.currentTimeMillis() + 10_000
        while (event !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun registrationCallAndHangUpAreReportedThroughTheCallbacks() {
        val app = RuntimeEnvironment.getApplication()
        SobotPhoneUtils.startService(app)
        // Under Robolectric startService only records the intent, and the service is then built
        // from that same intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(SobotPhoneService::class.java.name, started.component!!.className)
        // the system binds the assist service the phone service asks for
        val assist = Robolectric.buildService(AssistService::class.java).create().get()
        // The binder is registered before the phone service is created, so that service's bind
        // request finds it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AssistService::class.java), assist.onBind(null))
        val service = Robolectric.buildService(SobotPhoneService::class.java, started).create()

        SobotPhoneUtils.addPhoneCallStatesback(object : SobotRegistrationCallback() {
            override fun registrationOK() { events += "registered" }
            override fun registrationFailed() { events += "failed" }
            override fun registrationCleared() { events += "cleared" }
        }, object : SobotPhoneCallback() {
            override fun callStreamsRunning() { events += "talking" }
            override fun callEnd() { events += "end" }
        })
        SobotPhoneUtils.setAccount("1001", "secret", "127.0.0.1:5060", 2)
        SobotPhoneUtils.login()
        waitOnMain("registered")

        SobotPhoneUtils.startSingleCallingTo("1002")
        waitOnMain("talking")
        // The dialled number is joined with the account's host and port into the remote SIP
        // address.
        assertEquals("sip:1002@127.0.0.1:5060", SobotPhoneManager.getLc().currentCall.remoteAddress.asString())

        SobotPhoneUtils.hangUp()
        waitOnMain("end")
        assertEquals(null, SobotPhoneManager.getLc().currentCall)

        // a second login replaces the account: the old one is cleared first
        SobotPhoneUtils.login()
        waitOnMain("cleared")
        // The old "registered" entry is removed, so the wait below needs the new registration.
        events.remove("registered")
        waitOnMain("registered")
        // distinct collapses repeated events, and the order shows the old account was cleared
        // before the new one registered.
        assertEquals(listOf("talking", "end", "cleared", "registered"), events.distinct())

        service.destroy()
        // After destroy the service reports that it is not ready.
        assertEquals(false, SobotPhoneService.isReady())
    }
}
