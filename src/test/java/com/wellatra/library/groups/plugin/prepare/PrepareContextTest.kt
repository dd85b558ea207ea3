/*
 * Checks how PrepareContext.prepare defers a block until a screen exists. With no activity in
 * front, it starts PrepareActivity and puts a key in the intent, and the block runs only when that
 * activity is set up. The block waits in PrepareActivity.BLOCK_MAP under that key and is removed
 * once the activity is destroyed, so replaying the same intent finishes the screen at once. A
 * dialog built on the top context closes the prepared screen through ForwardDialogSupport when
 * dismissed. RouterContextPrepareActivity runs its route on setup and finishes on a later resume.
 */
package com.wellatra.library.groups.plugin.prepare

import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.pluginsdk.forward.RouterContextPrepareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrepareContextTest {

    /**
     * Robolectric makes a new test instance per test, so this builds the app once per test; setUp
     * reads it so CommonTestApp.init runs before any test body.
     */
    private val app by lazy { CommonTestApp.init() }

    @Before
    fun setUp() {
        app
    }

    @Test
    fun withNoScreenUpTheBlockRunsInsidePrepareActivity() {
        var runs = 0
        PrepareContext.prepare { runs++ }
        // Zero right after prepare shows the block was deferred rather than run inline, because no
        // activity is up yet.
        assertEquals(0, runs)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PrepareActivity::class.java.name, intent.component!!.className)
        // The key under which the block waits in BLOCK_MAP, kept to check that the entry is
        // removed after destroy.
        val key = intent.getStringExtra(PrepareActivity.KEY_PREPARE)!!
        // setup drives create, start and resume, and the block runs during this lifecycle, so runs
        // is 1 afterwards.
        val controller = Robolectric.buildActivity(PrepareActivity::class.java, intent).setup()

        assertEquals(1, runs)
        controller.pause().stop().destroy()
        // Destroying the activity removes its entry, so the map no longer holds the block once its
        // screen is gone.
        assertNull(PrepareActivity.BLOCK_MAP[key])
        // An evicted or unknown key closes the screen without running anything.
        val stale = Robolectric.buildActivity(PrepareActivity::class.java, intent).setup().get()
        assertTrue(stale.isFinishing)
        // Still 1: the replayed intent found no block under its key.
        assertEquals(1, runs)
    }

    @Test
    fun aDialogShownFromThePreparedScreenClosesItWhenDismissed() {
        var dialog: PluginDialog? = null
        PrepareContext.prepare {
            // getTopContext returns the prepared activity here because the block runs while that
            // activity is being set up, so the dialog is attached to that screen.
            dialog = PluginDialog(PrepareContext.getTopContext()!!, 0).apply {
                // The listener hands the dialog to ForwardDialogSupport, which the assertions
                // below expect to finish the hosting screen.
                setOnDismissListener { ForwardDialogSupport.dismissDialogContext(this) }
                show()
            }
        }
        val activity = Robolectric.buildActivity(PrepareActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        assertFalse(activity.isFinishing)

        dialog!!.dismiss()
        // Dialog dismissal is delivered through the main looper, so the looper is drained before
        // isFinishing is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun routeContextScreenRunsTheRouteAndClosesWhenReturnedTo() {
        var runs = 0
        // RouterContextPrepareActivity has its own prepareContext, which starts that activity in
        // the same deferred way.
        RouterContextPrepareActivity.prepareContext { runs++ }
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(RouterContextPrepareActivity::class.java, intent).setup()

        assertEquals(1, runs)
        assertFalse(controller.get().isFinishing)
        // The resume during setup keeps the screen open; a second resume, as when coming back from
        // the route's screen, finishes it.
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
    }
}
