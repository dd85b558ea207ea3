/*
 * Checks pull-to-refresh and load-more on ExRecyclerView under Robolectric. setUp builds a 30-row
 * list with header and footer refresh enabled and records each listener callback into calls. It
 * then lays the list out inside an activity. The refresh tests feed raw touch streams. The
 * load-more test scrolls to the end and then calls settle. settle hands the idle scroll state
 * straight to every registered scroll listener, since no real fling ever comes to rest.
 */
package com.wellatra.library.groups.uis.recyclerview

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExRecyclerViewTest {

    /**
     * Every row is a TextView 100 px tall, so 30 rows give 3000 px of content, taller than the
     * activity, which makes scrolling to the last row a real scroll.
     */
    private class Rows(private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "row $position"
        }

        override fun getItemCount() = count
    }

    /**
     * Holds "refresh" and "loadMore" in the order the listener fires them.
     */
    private val calls = ArrayList<String>()
    private lateinit var list: ExRecyclerView

    @Before
    fun setUp() {
        CommonTestApp.init()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        list = ExRecyclerView(activity)
        list.layoutManager = ExLinearLayoutManager(activity)
        // Both ends are turned on; the footer also gets a drawable resource for its loading view.
        list.enableHeaderRefresh(true).enableFooterRefresh(true, android.R.drawable.ic_popup_sync)
        list.setOnRefreshListener(object : IOnRefreshListener {
            override fun onRefresh() { calls += "refresh" }
            override fun onLoadMore() { calls += "loadMore" }
        })
        // The adapter is set before the list goes into the activity, so the first layout pass
        // already has rows.
        list.adapter = Rows(30)
        activity.setContentView(list)
        layout()
    }

    /**
     * Runs every pending main-looper task, including the layout passes RecyclerView posts.
     */
    private fun layout() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Calls onScrollStateChanged(IDLE) directly on each listener the list exposes, without any
     * actual scrolling.
     */
    private fun settle() = list.getEXScrollListenerList()
        .forEach { it.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE) }

    @Test
    fun pullingDownPastTheHeaderRefreshes() {
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        var y = 100f
        // Eight moves of 60 px take the finger from y 100 to 580, a 480 px pull in one gesture.
        repeat(8) {
            y += 60f
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, y, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, y, 0))

        assertEquals(listOf("refresh"), calls)
    }

    @Test
    fun aShortPullDoesNotRefresh() {
        // The pull here totals only 20 px, from 100 to 120, which must end without a refresh.
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, 110f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, 120f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, 120f, 0))

        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun reachingTheEndLoadsMoreOnceUntilTheLoadCompletes() {
        // The list still shows its first rows, so an idle state here must not ask for more.
        settle()
        assertEquals(emptyList<String>(), calls)

        // Scrolls to index 29, the last row of the 30.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        layout()
        settle()
        // A second idle while the first load is still open must not ask again, so calls keeps one
        // loadMore.
        settle()
        assertEquals(listOf("loadMore"), calls)

        // Once the load is reported complete, the next idle at the end asks again.
        list.onLoadMoreComplete()
        settle()
        assertEquals(listOf("loadMore", "loadMore"), calls)

        // After no-more is reported, later idles at the end ask for nothing, and calls stays at
        // two.
        list.onLoadNoMoreComplete()
        settle()
        assertEquals(2, calls.size)
    }
}
