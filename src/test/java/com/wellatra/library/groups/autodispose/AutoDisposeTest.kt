/*
 * Robolectric test that a Flowable subscription wrapped with AutoDispose.autoDispose for an
 * activity stops receiving items and cancels upstream when the activity is paused, stopped and
 * destroyed.
 */
package com.wellatra.library.groups.autodispose

import androidx.activity.ComponentActivity
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoDisposeTest {

    @Test
    fun subscriptionIsDisposedWhenActivityIsDestroyed() {
        // setup takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val processor = PublishProcessor.create<String>()
        val received = mutableListOf<String>()

        val disposable = processor
            .`as`(AutoDispose.autoDispose<String>(controller.get()))
            .subscribe { received += it }
        processor.onNext("alive")

        controller.pause().stop().destroy()
        // Emitted after destroy, so it must not reach received.
        processor.onNext("after destroy")

        assertEquals(listOf("alive"), received)
        assertTrue(disposable.isDisposed)
        // No subscribers remain, which shows the upstream was cancelled rather than the items
        // merely ignored.
        assertFalse(processor.hasSubscribers())
    }
}
