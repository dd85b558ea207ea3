/*
 * Drives BaseUnReadMsgBus with a count event and a listener that records the badge text. The
 * sticky count posted before the bus exists is delivered first, later counts are formatted for the
 * badge, and dispose stops delivery.
 */
package com.wellatra.library.groups.common.rxbus.unread

import android.os.Looper
import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.library.groups.common.rxbus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseUnReadMsgBusTest {
    class CountEvent(val count: Int) : IRxBusEvent

    /**
     * getUnReadCount reads the number straight from the event; the base class turns it into the
     * count and string passed to the listener.
     */
    class CountBus(listener: IUnReadMsgCountListener) :
        BaseUnReadMsgBus<CountEvent>(CountEvent::class.java, null, true, listener) {
        override fun getUnReadCount(event: CountEvent) = event.count
    }

    @Test
    fun badgeGetsLastStickyCountThenUpdatesUntilDisposed() {
        val badges = mutableListOf<String?>()
        RxBus.getInstance().postSticky(CountEvent(3))
        val bus = CountBus(object : BaseUnReadMsgBus.SimpleUnReadMsgCountListener() {
            override fun onUnReadMsgCountListener(count: Int, countStr: String?) {
                badges.add(countStr)
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        RxBus.getInstance().postSticky(CountEvent(120))
        RxBus.getInstance().postSticky(CountEvent(0))
        shadowOf(Looper.getMainLooper()).idle()
        bus.dispose()
        RxBus.getInstance().postSticky(CountEvent(5))
        shadowOf(Looper.getMainLooper()).idle()

        // Traced: 3 shows as "3", 120 is capped to "99+", 0 gives an empty string, and 5 is posted
        // after dispose, so it is never added.
        assertEquals(listOf("3", "99+", ""), badges)
    }
}
