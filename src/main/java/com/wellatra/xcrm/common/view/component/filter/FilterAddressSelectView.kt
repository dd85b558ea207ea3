/*
 * Filter row for choosing a province and city. Tapping the address text opens a city picker page
 * through WRouter. When that page returns data, the view shows the names and stores one
 * province-city code string in screenInfo.valueList, and the delete icon clears both. setData
 * fills the title, the field identifiers and any default from the first entry, and getScreenData
 * hands screenInfo to the caller only while valueList holds something.
 */
package com.wellatra.xcrm.common.view.component.filter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ScreenInfo

import java.util.UUID

/**
 *
 *    检索区域
 *
 */
open class FilterAddressSelectView(context: Context) : FilterCompomentView(context) {
    private lateinit var ftitleTxtView: TextView
    private lateinit var addressLinLay: LinearLayout
    internal lateinit var addressTxtView: TextView
    internal lateinit var iconDelete: ImageView
    /**
     * Holds the filter condition returned by getScreenData; the same instance is kept for the
     * whole life of the view.
     */
    internal val screenInfo = ScreenInfo()
    /**
     * Compared with the result's request code so that only this picker's result is handled.
     */
    internal val REQUEST_CODE_ADDRESS_SELECT = 201


    init {
        inflate(context, R.layout.view_filter_address_select, this)
        ftitleTxtView = findViewById(R.id.ftitleTxtView)
        addressTxtView = findViewById(R.id.addressTxtView)
        addressLinLay = findViewById(R.id.addressLinLay)
        iconDelete = findViewById(R.id.iconDelete)
        addressTxtView.setOnClickListener {
            // Each launch of the picker page gets a fresh random dataKey.
            WRouter.getInstance().build("/h5/commonv2/select-city".addRouteParam("dataKey", UUID.randomUUID().toString()))
                .withRequestCode(REQUEST_CODE_ADDRESS_SELECT)
                .withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (requestCode == REQUEST_CODE_ADDRESS_SELECT) {
                            // Only a result that the page set with RESULT_CODE_SET_DATA and that
                            // carries an Intent is read; any other result leaves the current
                            // selection as it is.
                            if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && null != data) {
                                val addressData = data.getStringExtra("webData")
                                if (!TextUtils.isEmpty(addressData)) {
                                    // The page returns JSON in webData as a map keyed by province
                                    // and city, each value an AddressAreaInfo.
                                    val addressMap: HashMap<String, AddressAreaInfo>? = WJSON.parseObject(addressData, object : WTypeReference<HashMap<String, AddressAreaInfo>>() {})
                                    if (!addressMap.isNullOrEmpty()) {
                                        val province = addressMap["province"]
                                        val city = addressMap["city"]
                                        val countyName: String = province?.areaName ?: ""
                                        val cityName: String = city?.areaName ?: ""
                                        // countyName holds the province's areaName, so the text
                                        // reads province/city, and a missing entry leaves its side
                                        // empty.
                                        val addrsStr = "$countyName/$cityName"
                                        addressTxtView?.text = addrsStr
                                        if (addrsStr.isEmpty()) {
                                            iconDelete?.visibility = View.GONE
                                        } else {
                                            iconDelete?.visibility = View.VISIBLE
                                        }
                                        // Reuses valueList when it is already an ArrayList and
                                        // otherwise installs a new one, so later reads of
                                        // screenInfo see this same list.
                                        val valueList = screenInfo.valueList as? ArrayList<String>
                                            ?: ArrayList<String>().also {
                                                screenInfo.valueList = it
                                            }
                                        valueList.clear()
                                        val provinceCode = province?.areaCode ?: ""
                                        val cityCode = city?.areaCode ?: ""
                                        // Stores exactly one value, the two codes joined by a
                                        // dash: province code 11 and city code 1101 give 11-1101,
                                        // and a missing city gives 11-.
                                        valueList.add("$provinceCode-$cityCode")
                                    }
                                }
                            }
                        }
                    }
                }).navigation()
        }

        // Clearing the list makes getScreenData return null, which leaves this filter out.
        iconDelete.setOnClickListener {
            addressTxtView.text = ""
            (screenInfo.valueList as? ArrayList<String>)?.clear()
            iconDelete.visibility = View.GONE
        }
    }

    override fun setData(filterInfo: ClientFilterInfo) {
        ftitleTxtView.text = filterInfo.fieldName
        screenInfo.fieldType = filterInfo.fieldType
        screenInfo.apiName = filterInfo.apiName
        screenInfo.parentApiName = filterInfo.parentApiName
        if (!filterInfo.list.isNullOrEmpty()) {
            val list = filterInfo.list
            //展示
            val showString = list!![0].name
            if (!showString.isNullOrEmpty()) {
                iconDelete.visibility = View.VISIBLE
                addressTxtView.text = showString
            }
            //默认值
            val defaultValue = list!![0].defaultValue
            if (!defaultValue.isNullOrEmpty()) {
                // The default value replaces whatever valueList held and becomes the single stored
                // value.
                val valueList = screenInfo.valueList as? ArrayList<String>
                    ?: ArrayList<String>().also { screenInfo.valueList = it }
                valueList.also {
                    it.clear()
                    it.add(defaultValue)
                }
            }
        }
    }

    override fun getScreenData(): ScreenInfo? {
        val items = screenInfo.valueList
        // A null list and an empty list both give null, so an unset address adds no condition.
        if (!items.isNullOrEmpty()) {
            return screenInfo
        }
        return null
    }
}
