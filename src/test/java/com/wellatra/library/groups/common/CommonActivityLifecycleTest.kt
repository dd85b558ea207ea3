/*
 * Robolectric test that the common activity lifecycle tracks the top activity, updates
 * ActiveRecordUtil, and posts an AppStatusEvent each time the only activity leaves the foreground
 * and comes back.
 */
package com.wellatra.library.groups.common

import android.app.Activity
import android.os.Looper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.util.ActiveRecordUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonActivityLifecycleTest {

    @Test
    fun appGoingToBackgroundAndBackPostsStatusEvents() {
        CommonTestApp.init()
        val received = mutableListOf<AppStatus>()
        // Registered before the activity starts, so no status event is missed.
        val disposable = RxBus.registerCommon(AppStatusEvent::class.java, IRxBusCallback<AppStatusEvent> {
            received.add(it.currAppStatus)
        })

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val lifecycle = ApplicationWrapper.getAInstance().commonActivityLifecycle
        assertSame(controller.get(), lifecycle.topActivity)
        // The activity coming up must have raised ActiveRecordUtil's last value above zero.
        assertTrue(ActiveRecordUtil.getLast() > 0)

        // Stopping the only activity gives BACKGROUND, and restarting it through resume gives
        // FOREGROUND.
        controller.pause().stop()
        controller.restart().start().resume()
        // Idling lets queued events arrive before the subscription is disposed.
        shadowOf(Looper.getMainLooper()).idle()
        disposable.dispose()

        assertEquals(listOf(AppStatus.BACKGROUND, AppStatus.FOREGROUND), received)
    }
}
