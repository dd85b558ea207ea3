/*
 * Checks AppBarWrapperLayoutBehavior inside a CoordinatorLayout by driving nested pre-scrolls from
 * a real NestedScrollView instead of calling the behavior directly. setUp builds a 200 px
 * scrollable app bar above 3000 px of content and lays it out. contentScrollsUp reports how much
 * of each scroll the app bar consumed. A BehaviorListener can veto a pre-scroll and is told of
 * layout changes.
 */
package com.wellatra.library.groups.uis.behavior

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarWrapperLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppBarWrapperLayoutBehaviorTest {

    private lateinit var appBar: AppBarWrapperLayout
    private lateinit var content: NestedScrollView

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The views are built in the app theme rather than the bare activity, because Material's
        // AppBarLayout checks for an AppCompat theme.
        val context = ContextThemeWrapper(activity, com.wellatra.xcrm.R.style.AppTheme)
        val parent = CoordinatorLayout(context)
        appBar = AppBarWrapperLayout(context)
        // SCROLL_FLAG_SCROLL on the only child makes its whole 200 px height the app bar's total
        // scroll range.
        appBar.addView(View(context), AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200).apply {
            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        })
        parent.addView(appBar, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        content = NestedScrollView(context)
        content.addView(FrameLayout(context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000))
        parent.addView(content, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            // ScrollingViewBehavior places the content below the app bar and depends on it, so the
            // content's nested scrolls reach the app bar's behavior.
            behavior = AppBarLayout.ScrollingViewBehavior()
        })
        activity.setContentView(parent)
        // Runs the pending layout pass so the app bar has its size before any test reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The app bar's layout params must already carry an AppBarWrapperLayoutBehavior, or the cast
     * throws.
     */
    private fun behavior() =
        (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarWrapperLayoutBehavior

    /** The content scrolls up by dy through the nested-scrolling path; returns what the app bar took. */
    private fun contentScrollsUp(dy: Int): Int {
        val consumed = IntArray(2)
        // Each call is one whole gesture: start, a single pre-scroll, then stop. consumed[1] holds
        // the vertical pixels the app bar took.
        content.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
        content.dispatchNestedPreScroll(0, dy, consumed, null, ViewCompat.TYPE_TOUCH)
        content.stopNestedScroll(ViewCompat.TYPE_TOUCH)
        return consumed[1]
    }

    @Test
    fun scrollingTheContentUpCollapsesTheAppBarFirst() {
        assertEquals(200, appBar.totalScrollRange)

        assertEquals(120, contentScrollsUp(120))
        assertEquals(-120, appBar.top)
        // no further than its scroll range
        assertEquals(80, contentScrollsUp(150))
        assertEquals(-200, appBar.top)
    }

    @Test
    fun aListenerThatInterceptsKeepsTheAppBarInPlace() {
        val changes = ArrayList<Int?>()
        behavior().setBehaviorListener(object : BehaviorListener<AppBarWrapperLayout> {
            // Vetoes any pre-scroll of more than 100 px.
            override fun onNestedPreScrollInterceptor(coordinatorLayout: CoordinatorLayout, child: AppBarWrapperLayout,
                                                      target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) = dy > 100

            override fun onLayoutChange(view: View?) {
                changes += view?.top
            }
        })

        // The 150 px scroll is vetoed, so nothing is consumed and the bar stays at 0. The 50 px
        // scroll passes, moves the bar to -50, and this is reported once through onLayoutChange.
        assertEquals(0, contentScrollsUp(150))
        assertEquals(0, appBar.top)
        assertEquals(50, contentScrollsUp(50))
        assertEquals(listOf<Int?>(-50), changes)
    }
}
