/*
 * Shows a native date or time wheel picker for a web page request and returns the chosen value to
 * the page. doActionInternal maps the requested dateType to a picker mode and opens
 * DateWheelDialog. Its ok callback closes the dialog and passes the picked fields to callBackJs as
 * strings, all but the year zero-padded. getType gives the generic type the base action parses the
 * request into.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.uis.picker.wheel.date.DateWheelDialog
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.DateOption
import com.wellatra.library.groups.wjson.WTypeReference

import java.lang.reflect.Type

class DateAction : BaseWebAction<DateOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // With no parsed request data, falls back to a "date" option.
        val data = (webBaseObject?.data ?: DateOption("date"))

        // Starts at DATE, so any dateType not matched below, including null, keeps the plain date
        // picker.
        var dwe = DateWheelDialog.DateWheelEnum.DATE
        when(data.dateType){
            "date" -> dwe = DateWheelDialog.DateWheelEnum.DATE
            "time" -> dwe = DateWheelDialog.DateWheelEnum.TIME
            "datetime" -> dwe = DateWheelDialog.DateWheelEnum.DATETIME
            "dateYearMonth" -> dwe = DateWheelDialog.DateWheelEnum.DATE_YEAR_MONTH
        }

        val dateWheelDialog = DateWheelDialog(context, dwe)
        dateWheelDialog.dateDialogListener = object : DateWheelDialog.DateDialogListener {
            override fun ok(year: Int, month: Int, day: Int, hour: Int, minute: Int,date: String?) {
                dateWheelDialog.dismiss()
                val map = HashMap<String, String>()
                map["year"] = year.toString()
                // Pads to two digits, e.g. month 3 becomes "03", while year 2024 stays "2024".
                map["month"] = String.format("%02d", month)
                map["day"] = String.format("%02d", day)
                map["hour"] = String.format("%02d", hour)
                map["minute"] = String.format("%02d", minute)
                callBackJs(0,null,map)
            }
        }
        dateWheelDialog.show()
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<DateOption>>() {}.type
    }
}
