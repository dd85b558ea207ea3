/*
 * Drives a date wheel dialog under Robolectric and checks what it hands its listener when OK is
 * tapped. Each test creates the dialog on a resumed activity, connects the shared listener and
 * shows it. It then either sets a default date or attaches a minimum-date filter. Wheels are
 * reached by view id and moved with synthetic touch streams. Results are read from the picked list
 * and from each wheel adapter's dataList.
 */
package com.wellatra.library.groups.uis.picker.wheel.date

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.picker.wheel.UIWheelView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class DateWheelDialogTest {

    private lateinit var activity: Activity
    /**
     * One entry is added per OK callback, in call order, so a single tap gives a one-element list;
     * JUnit builds a new test instance per test, so the list starts empty each time.
     */
    private val picked = ArrayList<String?>()
    private val listener = object : DateWheelDialog.DateDialogListener {
        override fun ok(year: Int, month: Int, day: Int, hour: Int, minute: Int, date: String?) {
            picked += date
        }
    }

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so a dialog shown on it has
        // a live window to attach to.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun DateWheelDialog.wheel(id: Int) = findViewById<UIWheelView>(id)

    /** Drags a wheel by dy pixels, the way a finger does. */
    private fun UIWheelView.drag(dy: Float) {
        // All three events share the down time t and sit 10 ms apart; x stays at 10, so only the
        // vertical distance dy moves the wheel, and a negative dy moves the finger up.
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10f, 200f + dy, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10f, 200f + dy, 0))
    }

    @Test
    fun okReportsTheDateTheWheelsShow() {
        // The single-argument constructor is the mode whose time wheels are hidden, as the last
        // assertion checks.
        val dialog = DateWheelDialog(activity)
        dialog.dateDialogListener = listener
        dialog.show()
        // 2024-02-29 exists only in a leap year, so getting it back unchanged shows the day wheel
        // was built for February 2024 with 29 days.
        dialog.setDefaultDate("2024-02-29")

        // The assertion runs right after the click without idling the looper, so the listener is
        // called synchronously from the click.
        dialog.findViewById<Button>(R.id.okBtn).performClick()

        assertEquals(listOf<String?>("2024-02-29"), picked)
        // DATE hides the time wheels
        assertEquals(View.GONE, dialog.wheel(R.id.hourWheelView).visibility)
    }

    @Test
    fun scrollingTheMonthRebuildsTheDaysOfThatMonth() {
        val dialog = DateWheelDialog(activity)
        dialog.dateDialogListener = listener
        dialog.show()
        dialog.setDefaultDate("2023-01-31")
        // Idling lets the posted layout run, so month.height below has its laid-out value; for a
        // 500 px wheel the drag is 100 px upward.
        shadowOf(Looper.getMainLooper()).idle()
        val month = dialog.wheel(R.id.monthWheelView)

        // one row up: January -> February of 2023 (28 days), the 31st is gone so the first day is taken
        month.drag(-month.height / 5f)
        dialog.findViewById<Button>(R.id.okBtn).performClick()

        assertEquals(listOf<String?>("2023-02-01"), picked)
        // The day adapter holds one string per day of the selected month, so 28 shows the list was
        // rebuilt for February 2023 rather than kept at January's 31.
        assertEquals(28, (dialog.wheel(R.id.dayWheelView).adapter).dataList.size)
    }

    @Test
    fun aFilterStartsTheWheelsAtItsMinimumDate() {
        // DATETIME keeps the hour and minute wheels, which the last two assertions read.
        val dialog = DateWheelDialog(activity, DateWheelDialog.DateWheelEnum.DATETIME)
        dialog.dateFilter = object : DateWheelDialog.DateFilter {
            // The pattern carries the same five fields as the five wheels checked below; parsing
            // uses the default locale and time zone.
            override val minDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-03-15 10:30")!!
        }
        dialog.dateDialogListener = listener
        // The filter is assigned before show(), so the wheels are first built from the minimum
        // date.
        dialog.show()

        // the wheels begin at the minimum's year, month, day, hour and minute
        assertEquals("2030", dialog.wheel(R.id.yearWheelView).adapter.dataList.first())
        // Wheel values are two-digit zero-padded strings, so March appears as "03" and not "3".
        assertEquals("03", dialog.wheel(R.id.monthWheelView).adapter.dataList.first())
        assertEquals("15", dialog.wheel(R.id.dayWheelView).adapter.dataList.first())
        assertEquals("10", dialog.wheel(R.id.hourWheelView).adapter.dataList.first())
        assertEquals("30", dialog.wheel(R.id.minuteWheelView).adapter.dataList.first())
    }
}
