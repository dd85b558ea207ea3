/*
 * Shows a full-width bottom dialog with five scroll wheels for year, month, day, hour and minute.
 * Each wheel is backed by a DateWheelAdapter whose list of number strings is indexed by the
 * wheel's currentItem. onCreate sets the layout and window, then initView fills the lists,
 * positions them on today and hides wheels by dateWheelEnum. When dateFilter is set, every list's
 * lower bound comes from its minDate, and each finished scroll runs changeDateFromType, which
 * narrows or restores the month, day, hour and minute lists. OK reads the five selections and
 * passes them to dateDialogListener.
 */
package com.wellatra.library.groups.uis.picker.wheel.date

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.picker.wheel.UIWheelView
import com.wellatra.library.groups.uis.picker.wheel.date.adapter.DateWheelAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * desc:时间滑轮选择器
 */
class DateWheelDialog @JvmOverloads constructor(context: Context, var dateWheelEnum: DateWheelEnum = DateWheelEnum.DATE) :
    Dialog(context, R.style.uis_full_screen_dialog) {
    /**
     * 按钮事件接口
     */
    var dateDialogListener: DateDialogListener? = null

    /**
     * 当前轮前选中的日期时间
     */
    var oldCurrDateTime: Long = 0

    /**
     * 年份滑轮选择器
     */
    private lateinit var yearWheelView: UIWheelView

    /**
     * 月份滑轮选择器
     */
    private lateinit var monthWheelView: UIWheelView

    /**
     * 天滑轮选择器
     */
    private lateinit var dayWheelView: UIWheelView
    /**
     * Hour and minute wheels; like the others they are assigned in initView, so touching them
     * before onCreate throws.
     */
    private lateinit var hourWheelView: UIWheelView
    private lateinit var minuteWheelView: UIWheelView

    /**
     * Each adapter's list is rebuilt in place by the change methods, and the wheels read their
     * selected values from it by index.
     */
    private lateinit var yearAdapter: DateWheelAdapter
    private lateinit var monthAdapter: DateWheelAdapter
    private lateinit var dayAdapter: DateWheelAdapter
    private lateinit var hourAdapter: DateWheelAdapter
    private lateinit var minuteAdapter: DateWheelAdapter

    /**
     * 限制可选择的最小日期，为空时不做限制
     */
    var dateFilter: DateFilter? = null

    /**
     * 当前过滤到的日期
     */
    var filterDateString: String? = null

    /**
     * 日期选择器是年月的开始年份 1921
     */
    private val MIN_YEAR = 1921

    /**
     * 日期选择器是年月的默认最大年份 2100年
     */
    private val MAX_YEAR = 2100

    /**
     * setContentView must run before initView, which looks up the wheels; dateFilter must be
     * assigned before the first show, because initView reads it to build the lists.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uis_date_wheel_dialog_select)
        iniWindow()
        initView()
    }

    /**
     * 初始化弹窗的属性
     */
    private fun iniWindow() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window
        if (null != window) {
            // Bottom gravity plus the full width and content height set below make the dialog sit
            // as a sheet at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM)
            var lp = window.attributes
            // Falls back to fresh LayoutParams when the window has none, so the width and height
            // can still be applied.
            if (null == lp) {
                lp = WindowManager.LayoutParams()
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        //ok和cancel按钮
        val cancelBtn: Button = findViewById<Button>(R.id.cancelBtn)
        val okBtn: Button = findViewById<Button>(R.id.okBtn)

        //取消按钮
        cancelBtn.setOnClickListener {
            // Cancel only dismisses; the listener is not called.
            dismiss()
        }
        //OK
        okBtn.setOnClickListener {
            // Values of hidden wheels are still read, so in TIME mode the year, month and day are
            // whatever those wheels hold, today after setDefaultDate.
            val year: String = yearAdapter.getDataList().get(yearWheelView.currentItem)
            val month: String = monthAdapter.getDataList().get(monthWheelView.currentItem)
            val day: String = dayAdapter.getDataList().get(dayWheelView.currentItem)
            val hour: String = hourAdapter.getDataList().get(hourWheelView.currentItem)
            val min: String = minuteAdapter.getDataList().get(minuteWheelView.currentItem)
            val monthFmt = String.format("%02d", month.toInt())
            val dayFmt = String.format("%02d", day.toInt())
            // The returned string holds only the date; hour and minute reach the listener as
            // separate ints. The dialog is not dismissed here.
            val timeStamp =
                "$year-$monthFmt-$dayFmt" //yyyy-MM-dd
            if (dateDialogListener != null) {
                dateDialogListener!!.ok(
                    year.toInt(),
                    month.toInt(),
                    day.toInt(),
                    hour.toInt(),
                    min.toInt(),
                    timeStamp
                )
            }
        }
        yearWheelView = findViewById<UIWheelView>(R.id.yearWheelView)
        yearAdapter = DateWheelAdapter()
        // Without a filter the year list is 1921 to 2100, 180 entries; with a minDate in 2024 it
        // is 2024 to 2100.
        for (i in calMinFromType(DateType.YEAR_TYPE, MIN_YEAR)..MAX_YEAR) {
            yearAdapter.getDataList().add(i.toString())
        }
        yearWheelView.setAdapter(yearAdapter)
        monthWheelView = findViewById<UIWheelView>(R.id.monthWheelView)
        monthAdapter = DateWheelAdapter()
        // Months are zero-padded, so the list reads "01" to "12", or, with a filter whose minDate
        // is in March, "03" to "12".
        for (i in calMinFromType(DateType.MONTH_TYPE, 1).. 12) {
            monthAdapter.getDataList().add(String.format("%02d", i))
        }
        monthWheelView.setAdapter(monthAdapter)
        dayWheelView = findViewById<UIWheelView>(R.id.dayWheelView)
        dayAdapter = DateWheelAdapter()
        // The day list stays empty here; changeDays fills it once the year and month wheels exist.
        dayWheelView.setAdapter(dayAdapter)
        hourWheelView = findViewById<UIWheelView>(R.id.hourWheelView)
        hourAdapter = DateWheelAdapter()
        for (i in calMinFromType(DateType.HOUR_TYPE, 0)..23) {
            hourAdapter.getDataList().add(String.format("%02d", i))
        }
        hourWheelView.setAdapter(hourAdapter)
        minuteWheelView = findViewById<UIWheelView>(R.id.minuteWheelView)
        minuteAdapter = DateWheelAdapter()
        for (i in calMinFromType(DateType.MINUTE_TYPE, 0) .. 59) {
            minuteAdapter.getDataList().add(String.format("%02d", i))
        }
        minuteWheelView.setAdapter(minuteAdapter)

        //当前选中时间
        changeDays(dateFilter == null) //初始化时，时间组件中，初始化天数组件
        // A year change acts only when a filter is set; without one the day list is not recomputed
        // here.
        yearWheelView.addScrollingListener(object: UIWheelView.OnWheelScrollListener {
            override fun onScrollingStarted(wheel: UIWheelView) {}
            override fun onScrollingFinished(wheel: UIWheelView) {
                if (dateFilter != null) {
                    changeDateFromType(DateType.YEAR_TYPE)
                }
            }

        })
        monthWheelView.addScrollingListener(object: UIWheelView.OnWheelScrollListener {
            override fun onScrollingStarted(wheel: UIWheelView) {}
            override fun onScrollingFinished(wheel: UIWheelView) {
                if (dateFilter != null) {
                    changeDateFromType(DateType.MONTH_TYPE)
                } else {
                    // Without a filter the day count follows the new month, and the day wheel is
                    // reset to its first item.
                    changeDays(true)
                }
            }

        })
        dayWheelView.addScrollingListener(object: UIWheelView.OnWheelScrollListener {
            override fun onScrollingStarted(wheel: UIWheelView) {}
            override fun onScrollingFinished(wheel: UIWheelView) {
                if (dateFilter != null) {
                    changeDateFromType(DateType.DAY_TYPE)
                }
            }
        })
        hourWheelView.addScrollingListener(object: UIWheelView.OnWheelScrollListener {
            override fun onScrollingStarted(wheel: UIWheelView) {}
            override fun onScrollingFinished(wheel: UIWheelView) {
                if (dateFilter != null) {
                    changeDateFromType(DateType.HOUR_TYPE)
                }
            }
        })

        //设置选中的当前年月日
        setDefaultDate()
        // changeDateFromType does nothing while this is null, so filtered scrolling starts only
        // after this line.
        filterDateString =
            DateUtil.toPattern(dateFilter?.minDate, "yyyy-MM-dd HH:mm")
        // DATETIME falls into the else branch and keeps all five wheels visible.
        when(dateWheelEnum){
            DateWheelEnum.DATE ->{
                hourWheelView.setVisibility(View.GONE)
                minuteWheelView.setVisibility(View.GONE)
            }
            DateWheelEnum.DATE_YEAR_MONTH ->{
                dayWheelView.setVisibility(View.GONE)
                hourWheelView.setVisibility(View.GONE)
                minuteWheelView.setVisibility(View.GONE)
            }
            DateWheelEnum.TIME ->{
                yearWheelView.setVisibility(View.GONE)
                monthWheelView.setVisibility(View.GONE)
                dayWheelView.setVisibility(View.GONE)
            }
            else -> {
            }
        }
    }

    /**
     * 计算滚轮最小日期
     */
    private fun calMinFromType(
        type: Int,
        minValue: Int,
        isRetrunDefault: Boolean = false,
    ): Int {
        // Returns the lowest value a wheel may list. The forced flag or a missing filter gives
        // back minValue. Otherwise the matching field of minDate is used: with minDate 2024-03-15
        // 10:30, the results for year, month, day, hour and minute are 2024, 3, 15, 10 and 30. The
        // month adds one to DateUtil.getMonth, treating it as zero-based. An unknown type returns
        // minValue.
        var minValue = minValue
        if (isRetrunDefault) {
            return minValue
        }
        if (dateFilter != null) {
            if (type == DateType.YEAR_TYPE) {
                minValue = DateUtil.getYear(dateFilter!!.minDate)
            } else if (type == DateType.MONTH_TYPE) {
                minValue = DateUtil.getMonth(dateFilter!!.minDate) + 1
            } else if (type == DateType.DAY_TYPE) {
                minValue = DateUtil.getDay(dateFilter!!.minDate)
            }else if (type == DateType.HOUR_TYPE){
                minValue = getHour(dateFilter!!.minDate)
            }else if (type == DateType.MINUTE_TYPE){
                minValue = getMin(dateFilter!!.minDate)
            }
        }
        return minValue
    }

    /**
     * 变更当前日期按照限制的日期
     * @param type
     */
    private fun changeDateFromType(type: Int) {
        // Builds the selection as a yyyy-MM-dd HH:mm:ss string, parses it with the default time
        // zone and compares its millis with minDate.
        if (dateFilter != null && filterDateString != null) {
            val year: String = yearAdapter.getDataList().get(yearWheelView.currentItem)
            val month: String = monthAdapter.getDataList().get(monthWheelView.currentItem)
            val day: String = dayAdapter.getDataList().get(dayWheelView.currentItem)
            val hour: String = hourAdapter.getDataList().get(hourWheelView.currentItem)
            val min: String = minuteAdapter.getDataList().get(minuteWheelView.currentItem)
            val monthFmt = String.format("%02d", month.toInt())
            val dayFmt = String.format("%02d", day.toInt())
            val hourFormat =  String.format("%02d",hour.toInt())
            val minFormat =  String.format("%02d",min.toInt())
            val unfixDate =
                "$year-$monthFmt-$dayFmt $hourFormat:$minFormat:00" //yyyy-MM-dd HH:mm:ss
            val fixedDateTime: Long = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(unfixDate).getTime()
            val filterTime: Long = dateFilter!!.minDate.getTime()
            // When the previous and current selections are both after minDate, no list needs
            // narrowing; a month change still refreshes the day count and keeps the chosen day
            // where it exists.
            if (oldCurrDateTime  > filterTime  && fixedDateTime > filterTime) {
                //如果上次的时间已经大于最小限制的时间，那么当前时间的月份不用修正了，然后只修天数
                if (DateType.MONTH_TYPE == type) {
                    changeDays(true, true)
                }
                oldCurrDateTime = fixedDateTime
                return
            }
            // The selection is stored before the lists are changed, so the next scroll compares
            // against it.
            oldCurrDateTime = fixedDateTime
            // At or before minDate, all four lower wheels start at minDate's values. Example:
            // minDate 2024-03-15 10:30 with 2024-03-15 10:30 selected gives months 03-12, days
            // 15-31, hours 10-23 and minutes 30-59. Scrolling the year to 2025 then lands in the
            // else branch and restores the full ranges.
            if (fixedDateTime <= filterTime) {
                changeMonths(false)
                changeDays(false, true)
                changeHours(false)
                changeMinute(false)
            } else {
                changeMonths(true)
                changeDays(true, true)
                changeHours(true)
                changeMinute(true)
            }
        }
    }

    private fun getHour(date: Date?): Int {
        return get(date, Calendar.HOUR_OF_DAY)
    }

    private fun getMin(date: Date?): Int {
        return get(date, Calendar.MINUTE)
    }

    /**
     * 取日期中指定的字段，日期为空时返回0
     */
    private fun get(date: Date?, type: Int): Int {
        // A null date yields 0; otherwise the field is read through a default-zone Calendar.
        if (date == null) {
            return 0
        }
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(type)
    }

    /**
     * 给指定的滑轮设置默认值
     */
    fun setDefaultDate(dateStr: String?=DateUtil.toPattern(Date(), "yyyy-MM-dd")) {
        // Returns early without moving any wheel when the string is empty or DateUtil cannot parse
        // it. It needs initView to have run first, because the wheels are lateinit.
        if(dateStr.isNullOrEmpty())return
        val date = DateUtil.toDate(dateStr)
        if(date==null)return
        val year= DateUtil.getYear(date)
        val month = DateUtil.getMonth(date) + 1
        val day= DateUtil.getDay(date)

        // A value missing from a list falls back to index 0, e.g. today's year below a filter's
        // year selects the filter year.
        yearWheelView.setCurrentItem(findWheelIndex(year, yearAdapter))
        monthWheelView.setCurrentItem(findWheelIndex(month, monthAdapter))
        dayWheelView.setCurrentItem(findWheelIndex(day, dayAdapter))
        // Only without a filter is the day list rebuilt for the chosen month, keeping the chosen
        // day when it exists.
        if (dateFilter == null) {
            changeDays(true, true)
        }
    }

    /**
     * 查找值所在滚轮的哪一个位置
     * @param value
     * @param adapter
     * @return
     */
    private fun findWheelIndex(value: Int, adapter: DateWheelAdapter): Int {
        // Linear search that parses each entry and returns the first match, or 0 when none
        // matches.
        adapter.getDataList().forEachIndexed { index, item ->
            if (item.toInt() == value) {
                return index
            }
        }
        return 0
    }

    /**
     * 重新设置天数
     * @param isRetrunDefault 是否采用滑轮默认最大或者最小的值
     */
    private fun changeDays(isRetrunDefault: Boolean, scroll: Boolean = false) {
        // With scroll set, the current day is read before the list is cleared, so it can be chosen
        // again afterwards.
        var day=""
        if(scroll){
            day = dayAdapter.getDataList().get(dayWheelView.currentItem)
        }
        val year: String = yearAdapter.getDataList().get(yearWheelView.currentItem)
        val month: String = monthAdapter.getDataList().get(monthWheelView.currentItem)
        // The month's length comes from its first day, so February 2024 gives 29.
        val dayMax: Int = DateUtil.getMaxDays(DateUtil.toDate("$year-$month-01"))
        dayAdapter.getDataList().clear()
        for (i in calMinFromType(DateType.DAY_TYPE, 1, isRetrunDefault)..dayMax) {
            dayAdapter.getDataList().add(String.format("%02d", i)) //09 默认的值
        }
        // A kept day that no longer exists, such as 31 after switching to a 30-day month, is not
        // found and selects the first item.
        if(day.isEmpty()){
            dayWheelView.setCurrentItem(0)
        }else{
            dayWheelView.setCurrentItem(findWheelIndex(day.toInt(), dayAdapter))
        }
        dayWheelView.setAdapter(dayAdapter)
    }

    /**
     * 重新设置月份
     * @param isRetrunDefault 是否采用滑轮默认最大或者最小的值
     */
    private fun changeMonths(isRetrunDefault: Boolean) {
        // The chosen month is captured before the list is cleared; if it falls below the new lower
        // bound, index 0, the bound itself, is selected.
        val month: String = monthAdapter.getDataList().get(monthWheelView.currentItem)
        monthAdapter.getDataList().clear()
        for (i in calMinFromType(DateType.MONTH_TYPE, 1, isRetrunDefault)..12) {
            monthAdapter.getDataList().add(String.format("%02d", i))
        }
        monthWheelView.setCurrentItem(findWheelIndex(month.toInt(), monthAdapter))
        monthWheelView.setAdapter(monthAdapter)
    }

    /**
     * Rebuilds the hours from the lower bound to 23 in the same way, keeping the chosen hour when
     * it is still listed.
     */
    private fun changeHours(isRetrunDefault: Boolean) {
        val hour: String = hourAdapter.getDataList().get(hourWheelView.currentItem)
        hourAdapter.getDataList().clear()
        for (i in calMinFromType(DateType.HOUR_TYPE, 0, isRetrunDefault)..23) {
            hourAdapter.getDataList().add(String.format("%02d", i))
        }
        hourWheelView.setCurrentItem(findWheelIndex(hour.toInt(), hourAdapter))
        hourWheelView.setAdapter(hourAdapter)
    }

    /**
     * Rebuilds the minutes from the lower bound to 59; the local named hour holds the chosen
     * minute.
     */
    private fun changeMinute(isRetrunDefault: Boolean) {
        val hour: String = minuteAdapter.getDataList().get(minuteWheelView.currentItem)
        minuteAdapter.getDataList().clear()
        for (i in calMinFromType(DateType.MINUTE_TYPE, 0, isRetrunDefault)..59) {
            minuteAdapter.getDataList().add(String.format("%02d", i))
        }
        minuteWheelView.setCurrentItem(findWheelIndex(hour.toInt(), minuteAdapter))
        minuteWheelView.setAdapter(minuteAdapter)
    }

    /**
     * 给指定的滑轮设置默认值
     */
    fun setDefaultDate() {
        // Same result as calling the other overload with its default, today as yyyy-MM-dd.
        setDefaultDate(DateUtil.toPattern(Date(), "yyyy-MM-dd"))
    }

    enum class DateWheelEnum{
        //年月日
        DATE,
        /**
         * Year, month, day, hour and minute, all five wheels shown.
         */
        DATETIME,
        //年月
        DATE_YEAR_MONTH,
        //时分
        TIME
    }

    /**
     * 日期选择器的回调接口
     */
    interface DateDialogListener {
        /**
         * Month is 1 to 12, and date is formatted as yyyy-MM-dd.
         */
        fun ok(
            year: Int,
            month: Int,
            day: Int,
            hour:Int,
            minute:Int,
            date: String?,
        )
    }

    /**
     * 日期过滤器的接口
     */
    interface DateFilter {
        /**
         * 可选择的最小日期
         * @return
         */
        val minDate: Date
    }

    /**
     * 滑轮的日期类型
     */
    private class DateType {
        /**
         * Int tags passed to calMinFromType and changeDateFromType to name which wheel a value or
         * scroll belongs to.
         */
        companion object{
            val YEAR_TYPE = 0
            val MONTH_TYPE = 1
            val DAY_TYPE = 2
            val HOUR_TYPE = 3
            val MINUTE_TYPE = 4
        }

    }
}
