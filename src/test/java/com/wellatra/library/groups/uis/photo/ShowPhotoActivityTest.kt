/*
 * Checks ShowPhotoActivity the way callers use it: startActivity on a caller builds the intent,
 * and the viewer is then created from that intent. The URLs point at files that do not exist, so
 * the tests cover paging, the index label, orientation and closing on a tap, not image content.
 */
package com.wellatra.library.groups.uis.photo

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import android.widget.TextView
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.photoview.HackyViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowPhotoActivityTest {

    private val urls = arrayListOf("file:///no/such/a.png", "file:///no/such/b.png", "file:///no/such/c.png")

    /** Starts the viewer the way callers do and returns the screen it opens. */
    private fun open(position: Int, orientation: Int): ShowPhotoActivity {
        CommonTestApp.init()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // position and orientation travel in the intent; the viewer must open at that page and
        // request that orientation.
        ShowPhotoActivity.startActivity(caller, urls, position, orientation)
        val intent = shadowOf(caller).nextStartedActivity
        val viewer = Robolectric.buildActivity(ShowPhotoActivity::class.java, intent).setup().get()
        // Runs posted work, such as the pager's first layout, before the viewer is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return viewer
    }

    @Test
    fun showsThePagesItWasGivenFromTheChosenOne() {
        val viewer = open(1, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        val pager = viewer.findViewById<HackyViewPager>(R.id.hackyViewPager)
        val index = viewer.findViewById<TextView>(R.id.imgIndexTxtView)

        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // The label is one-based: page index 1 of 3 shows "2/3".
        assertEquals("2/3", index.text.toString())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.requestedOrientation)

        // Setting the page must update the label immediately, with no looper run.
        pager.currentItem = 2
        assertEquals("3/3", index.text.toString())
    }

    @Test
    fun tappingAPhotoClosesTheViewer() {
        val viewer = open(0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        val pager = viewer.findViewById<HackyViewPager>(R.id.hackyViewPager)
        val page = pager.getChildAt(0)

        val t = android.os.SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point form a tap. The one-second idle lets any
        // delayed tap handling run before the check.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 50f, 50f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        assertTrue(viewer.isFinishing)
    }
}
