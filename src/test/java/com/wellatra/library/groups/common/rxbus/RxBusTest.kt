/*
 * Checks RxBus delivery through Robolectric's main looper. Events posted to a registered common
 * subscriber arrive once the looper is idled and stop after the disposable is disposed. An
 * interceptor whose post returns true swallows the event. Sticky posts replay only the latest
 * event to a subscriber that registers later.
 */
package com.wellatra.library.groups.common.rxbus

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxBusTest {
    class TextEvent(val text: String) : IRxBusEvent

    @After
    fun tearDown() {
        // The interceptor is a shared static field, so clearing it keeps one test's interceptor
        // from swallowing events in the next test.
        RxBus.rxBusInterceptor = null
    }

    @Test
    fun postedEventReachesSubscriberOnMainThread() {
        val got = mutableListOf<String>()
        val disposable = RxBus.registerCommon(TextEvent::class.java, IRxBusCallback<TextEvent> { got.add(it.text) })

        RxBus.getInstance().post(TextEvent("a"))
        // Delivery happens on the main thread, so nothing reaches got until the looper runs the
        // queued work.
        shadowOf(Looper.getMainLooper()).idle()
        disposable.dispose()
        RxBus.getInstance().post(TextEvent("b"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("a"), got)
    }

    @Test
    fun interceptorThatConsumesStopsDelivery() {
        val got = mutableListOf<String>()
        val disposable = RxBus.registerCommon(TextEvent::class.java, IRxBusCallback<TextEvent> { got.add(it.text) })
        RxBus.rxBusInterceptor = object : RxBus.SimpleRxBusInterceptor() {
            // Returning true consumes the event: "remote" never reaches the subscriber, while
            // "local" returns false and is delivered.
            override fun post(event: IRxBusEvent?): Boolean = (event as TextEvent).text == "remote"
        }

        RxBus.getInstance().post(TextEvent("remote"))
        RxBus.getInstance().post(TextEvent("local"))
        shadowOf(Looper.getMainLooper()).idle()
        disposable.dispose()

        assertEquals(listOf("local"), got)
    }

    @Test
    fun stickySubscriberGetsLastEventPostedBefore() {
        RxBus.getInstance().postSticky(TextEvent("old"))
        RxBus.getInstance().postSticky(TextEvent("last"))

        val got = RxBus.getInstance().registerSticky(TextEvent::class.java).blockingFirst()

        assertEquals("last", got.text)
    }
}
