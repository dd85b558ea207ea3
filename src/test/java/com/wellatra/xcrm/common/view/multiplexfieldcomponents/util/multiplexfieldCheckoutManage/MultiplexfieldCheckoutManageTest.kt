/*
 * Checks that MultiplexfieldCheckoutManage holds postCheckout calls back: two texts posted in
 * quick succession post nothing at once, and after the wait only the later one reaches RxBus as a
 * MultiplexfieldCheckoutEvent. The subscriber writes into a CopyOnWriteArrayList, since delayed
 * posts may arrive on another thread.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.xcrm.common.event.MultiplexfieldCheckoutEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MultiplexfieldCheckoutManageTest {

    @Test
    fun onlyTheLastTextOfQuickEditsIsPostedForCheckoutAfterTheDelay() {
        val posted = CopyOnWriteArrayList<String?>()
        val subscription = RxBus.getInstance().register(MultiplexfieldCheckoutEvent::class.java)
            .subscribe { posted += it.content }

        // Two fields left one after the other within the second.
        MultiplexfieldCheckoutManage.getInstance().postCheckout("Acme")
        MultiplexfieldCheckoutManage.getInstance().postCheckout("Acme Ltd")
        assertTrue(posted.isEmpty())

        // 1600 ms outlasts the delay counted from the second call, which is the one that gets
        // posted.
        Thread.sleep(1600)
        subscription.dispose()
        assertEquals(listOf("Acme Ltd"), posted.toList())
    }
}
