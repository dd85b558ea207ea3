/*
 * Shows a bottom-anchored dialog where the user picks a province, then a city, then an area, each
 * level in its own RecyclerView page of a ViewPager whose tabs come from TabLayout. The caller
 * feeds levels through setProvinceList, setCityList and setAreaList, and setProvinceList must come
 * first because its create() call runs onCreate, which builds the views and adapters the others
 * use. A tap on an item, real or simulated for a default, titles that level's tab, clears lower
 * levels, schedules a page move and reports all three selections to onPickerAddressClickListener.
 * A separate location flow fills three location beans from an area-code lookup.
 */
package com.wellatra.xcrm.common.view.picker.address

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.locationsdk.LocationSDK
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.picker.address.adapter.AddressAdapter
import com.wellatra.xcrm.common.view.picker.address.adapter.PickerAddressViewPagerAdapter
import com.wellatra.xcrm.common.view.picker.address.model.AddressBean
import com.wellatra.xcrm.common.view.picker.address.model.PickerAddressPageBean
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * Uses a full-screen dialog style, then iniWindow shrinks the window to a bottom sheet, so the
 * style only supplies the base look.
 */
class AddressPickerDialog(context: Context) : Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {
    private lateinit var startLocation: TextView
    private lateinit var locationTxt: TextView
    private lateinit var enterpriseNetApi: EnterpriseNetApi
    private lateinit var provinceView: View
    private lateinit var pickerAddressTabLayout: TabLayout
    private lateinit var pickerAddressViewPager: ViewPager
    private lateinit var pickerAddressViewPagerAdapter: PickerAddressViewPagerAdapter
    private lateinit var provinceRecyclerView: RecyclerView
    private lateinit var provinceAdapter: AddressAdapter

    private lateinit var cityView: View
    private lateinit var cityRecyclerView: RecyclerView
    private lateinit var cityAdapter: AddressAdapter

    private lateinit var areaView: View
    private lateinit var areaRecyclerView: RecyclerView
    private lateinit var areaAdapter: AddressAdapter
    /**
     * Defaults are matched against list items by value when a list is set, so they must be
     * assigned before the matching setProvinceList, setCityList or setAreaList call to take
     * effect.
     */
    var defaultProviceAddressBean: AddressBean? = null
    var defaultCityAddressBean: AddressBean? = null
    var defaultAreaAddressBean: AddressBean? = null
    /**
     * Filled only by getAreaInfo and handed unchanged to onLocationAddressClick; any of the three
     * can still be null when the location line is tapped.
     */
    private var locationProvinceAddressBean: AddressBean? = null
    private var locationCityAddressBean: AddressBean? = null
    private var locationAreaAddressBean: AddressBean? = null

    // 区域默认选中触发的点击不通知外部
    private var isSetAreaDefaultTrigger: Boolean = false

    /**
     * Kept as one shared instance so removeCallbacks in onDetachedFromWindow and
     * PageChangeListener can cancel the exact delayed move posted by addPager.
     */
    private val nextPagerRunnable: Runnable = Runnable {
        // Moves one page forward, so it only has a target when a later page has been added by the
        // time it runs; otherwise the ViewPager stays where it is.
        pickerAddressViewPager.setCurrentItem(pickerAddressViewPager.currentItem + 1, true)
    }

    init {
        // Created in init rather than onCreate so the API object exists before the dialog is ever
        // shown.
        enterpriseNetApi =
            NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uis_picker_address_layout)
        // Window setup runs right after setContentView; the later steps depend on initView having
        // looked up the ViewPager and TabLayout first.
        iniWindow()
        initView()
        initRecyclerView()
        // The ViewPager adapter must exist before initRecyclerViewItemClick, which passes the
        // ViewPager to AddressItemClick, and before any setter calls addPager.
        initViewPager()
        initRecyclerViewItemClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending 440 ms page move so it cannot fire against a dialog that is no longer
        // attached.
        pickerAddressViewPager.removeCallbacks(nextPagerRunnable)
    }

    private fun iniWindow() {
        window?.run {
            setGravity(Gravity.BOTTOM)
            attributes = (attributes ?: WindowManager.LayoutParams()).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // The sheet takes 60 percent of the screen height, for example 2000 px gives 1200
                // px; width always fills the screen.
                height = (DensityUtil.getScreenHeight() * 0.6).toInt()
            }
            setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
        }
    }

    private fun initView() {
        pickerAddressTabLayout = findViewById(R.id.pickerAddressTabLayout)
        pickerAddressViewPager = findViewById(R.id.pickerAddressViewPager)
        locationTxt = findViewById(R.id.locationTxt)
        startLocation = findViewById(R.id.startLocation)
        // Reports the last looked-up location even when some of its parts are still null.
        locationTxt.setOnClickListener {
            onPickerAddressClickListener?.onLocationAddressClick(locationProvinceAddressBean, locationCityAddressBean, locationAreaAddressBean)
        }

        startLocation.setOnClickListener {
            val permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // A null or empty result from the permission check is the same case initLocation
            // treats as location being available, so the statistic is only logged when location
            // can start.
            if (APermission.getInstance().hasSelfPermissionsV2(*permissions).isNullOrEmpty()) {
                StatisticsUtil.tap(null, "_enterprise_create", "change_ip")
            }
            // Called regardless of the check above; SystemPermission decides whether the location
            // request actually runs.
            getLocation()
        }
        initLocation()
    }

    private fun getLocation () {
        // The success block clears the old location text before a new lookup, so a stale result
        // never shows beside the retry label; the null argument means nothing runs when permission
        // is not granted.
        SystemPermission.getInstance().check(
            PermissionConfig.SCENE_CREATE_ENTERPRISE_LOCATION,
            {
                locationTxt.text = ""
                startLocation.text = "重新定位"
                LocationSDK.getInstance().startLocation(SuccessLocationListener(this@AddressPickerDialog))
            },
            null
        )
    }

    private fun initLocation() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Runs once from initView when the dialog is created, so location starts on open only if
        // the permission check comes back null or empty.
        val it = APermission.getInstance().hasSelfPermissionsV2(*permissions)
        if (it.isNullOrEmpty()) {
            locationTxt.text = ""
            getLocation()
            // getLocation sets the same label inside its success callback; setting it here keeps
            // the button text right even if that callback has not run yet.
            startLocation.text = "重新定位"
        } else {
            locationTxt.text = "定位服务未开启"
            startLocation.text = "开启定位"
        }
    }

    /**
     * Internal so code outside this class, such as a location callback, can pass an area code; the
     * response list is read by position, not by any level field.
     */
    internal fun getAreaInfo(areaCode: String) {
        enterpriseNetApi.areaInfo(areaCode).subscribe(object : NetworkResponseSubscriber<BaseResponse<List<AddressAreaInfo>>>() {
            override fun onSuccess(t: BaseResponse<List<AddressAreaInfo>>) {
                super.onSuccess(t)
                t.data?.let { data ->
                    data.forEachIndexed { index, addressAreaInfo ->
                        when (index) {
                            0 -> {//province
                                locationProvinceAddressBean = AddressBean(
                                    addressAreaInfo.areaName, addressAreaInfo.areaCode, addressAreaInfo)
                            }
                            1 -> {//city
                                locationCityAddressBean = AddressBean(
                                    addressAreaInfo.areaName, addressAreaInfo.areaCode, addressAreaInfo)
                            }
                            2 -> {//area
                                locationAreaAddressBean = AddressBean(
                                    addressAreaInfo.areaName, addressAreaInfo.areaCode, addressAreaInfo)
                            }
                            else -> {}
                        }
                    }
                    // Only reached when data is non-null; a response without data leaves both the
                    // beans and the shown text untouched.
                    refreshLocationInfo()
                }
            }
        })
    }

    private fun refreshLocationInfo() {
        // All three levels must be known; with only province and city, for example, the line stays
        // empty instead of showing a partial path.
        if (locationProvinceAddressBean == null || locationCityAddressBean == null || locationAreaAddressBean == null) {
            locationTxt.text = ""
        } else {
            locationTxt.text =
                "${locationProvinceAddressBean?.label}/${locationCityAddressBean?.label}/${locationAreaAddressBean?.label}"
        }
    }

    private fun initRecyclerView() {
        val layoutInflater = LayoutInflater.from(context)
        // The three pages use the same layout but are separate inflated views; their identity is
        // what addPager, the clear methods and AddressItemClick compare to find pages.
        provinceView = layoutInflater.inflate(R.layout.uis_picker_address_recyclerview, null, false)
        cityView = layoutInflater.inflate(R.layout.uis_picker_address_recyclerview, null, false)
        areaView = layoutInflater.inflate(R.layout.uis_picker_address_recyclerview, null, false)

        provinceRecyclerView = provinceView.findViewById(R.id.uisPickerAddressRecyclerview)
        cityRecyclerView = cityView.findViewById(R.id.uisPickerAddressRecyclerview)
        areaRecyclerView = areaView.findViewById(R.id.uisPickerAddressRecyclerview)

        provinceRecyclerView.layoutManager = LinearLayoutManager(context)
        provinceAdapter = AddressAdapter()
        provinceRecyclerView.adapter = provinceAdapter

        cityRecyclerView.layoutManager = LinearLayoutManager(context)
        cityAdapter = AddressAdapter()
        cityRecyclerView.adapter = cityAdapter

        areaRecyclerView.layoutManager = LinearLayoutManager(context)
        areaAdapter = AddressAdapter()
        areaRecyclerView.adapter = areaAdapter

    }

    private fun initRecyclerViewItemClick() {
        // Each level gets its own listener bound to its adapter and page view, while all three
        // share the dialog's notify, add-page and reset callbacks.
        provinceAdapter.onItemClickListener = AddressItemClick(provinceAdapter, pickerAddressViewPager, provinceView,
            notifyPickerAddressClickFun = ::notifyPickerAddressClick,
            addPageFun = ::addPager,
            resetNextPagerFun = ::resetNextPager
        )

        cityAdapter.onItemClickListener = AddressItemClick(cityAdapter, pickerAddressViewPager, cityView,
            notifyPickerAddressClickFun = ::notifyPickerAddressClick,
            addPageFun = ::addPager,
            resetNextPagerFun = ::resetNextPager
        )

        areaAdapter.onItemClickListener = AddressItemClick(areaAdapter, pickerAddressViewPager, areaView,
            notifyPickerAddressClickFun = ::notifyPickerAddressClick,
            addPageFun = ::addPager,
            resetNextPagerFun = ::resetNextPager
        )
    }

    private fun initViewPager() {
        pickerAddressViewPagerAdapter = PickerAddressViewPagerAdapter()
        pickerAddressViewPager.adapter = pickerAddressViewPagerAdapter
        // Tab titles come from the page adapter, so retitling a page in AddressItemClick and
        // calling notifyDataSetChanged is what updates the tab text.
        pickerAddressTabLayout.setupWithViewPager(pickerAddressViewPager)
        pickerAddressViewPager.addOnPageChangeListener(PageChangeListener())
    }

    /**
     * 往viewpager添加个page
     * @param[itemView] : 要添加的page对应的 View，已添加过则不再添加
     * @param[isScrollNextPager] : 是否延时滚动到下一页
     */
    private fun addPager(itemView: View, isScrollNextPager: Boolean = false) {
        // Set when a page already holds this view, so repeated calls for the same level never add
        // a duplicate page.
        var hasRoomTypeItemView = false
        if (pickerAddressViewPagerAdapter.count > 0) {
            (0 until pickerAddressViewPagerAdapter.count).forEach { index ->
                pickerAddressViewPagerAdapter.getItem(index).let {
                    if (it.itemView == itemView) {
                        hasRoomTypeItemView = true
                        return@forEach
                    }
                }
            }
        }
        if (!hasRoomTypeItemView) {
            // New pages start with an empty title; AddressItemClick fills it with the selected
            // label.
            pickerAddressViewPagerAdapter.dataList.add(PickerAddressPageBean("", itemView))
            pickerAddressViewPagerAdapter.notifyDataSetChanged()
        }
        if (isScrollNextPager) {
            // The 440 ms delay gives the caller time to add the next level's page before the move
            // runs; a drag or detach in between cancels it.
            pickerAddressViewPager.postDelayed(nextPagerRunnable, 440)
        }
    }

    /**
     * Selecting a province invalidates both city and area, and selecting a city only the area; an
     * area selection has no lower level, so nothing is cleared.
     */
    private fun resetNextPager(viewPagerItemView: View) {
        when {
            viewPagerItemView == provinceView -> {
                clearCity()
                clearArea()
                clearCityPager()
                clearAreaPager()
            }
            viewPagerItemView == cityView -> {
                clearArea()
                clearAreaPager()
            }
        }
    }

    private fun clearProvincePager() {
        if (!::pickerAddressViewPagerAdapter.isInitialized) {
            return
        }
        if (pickerAddressViewPagerAdapter.count > 0) {
            (0 until pickerAddressViewPagerAdapter.count).forEach { index ->
                pickerAddressViewPagerAdapter.getItem(index).let {
                    if (it.itemView == provinceView) {
                        // The return right after removing leaves the function at once, so the loop
                        // never reads an index past the now shorter list.
                        pickerAddressViewPagerAdapter.dataList.removeAt(index)
                        pickerAddressViewPagerAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }

    private fun clearCityPager() {
        if (!::pickerAddressViewPagerAdapter.isInitialized) {
            return
        }
        if (pickerAddressViewPagerAdapter.count > 0) {
            (0 until pickerAddressViewPagerAdapter.count).forEach { index ->
                pickerAddressViewPagerAdapter.getItem(index).let {
                    if (it.itemView == cityView) {
                        pickerAddressViewPagerAdapter.dataList.removeAt(index)
                        pickerAddressViewPagerAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }

    private fun clearAreaPager() {
        if (!::pickerAddressViewPagerAdapter.isInitialized) {
            return
        }
        if (pickerAddressViewPagerAdapter.count > 0) {
            (0 until pickerAddressViewPagerAdapter.count).forEach { index ->
                pickerAddressViewPagerAdapter.getItem(index).let {
                    if (it.itemView == areaView) {
                        pickerAddressViewPagerAdapter.dataList.removeAt(index)
                        pickerAddressViewPagerAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }

    private fun clearProvince() {
        // The isInitialized check lets this run safely before onCreate has created the adapters.
        if (::provinceAdapter.isInitialized) {
            provinceAdapter.selectedAddressBean = null
            provinceAdapter.dataList.clear()
            provinceAdapter.notifyDataSetChanged()
        }
    }

    private fun clearCity() {
        if (::cityAdapter.isInitialized) {
            cityAdapter.selectedAddressBean = null
            cityAdapter.dataList.clear()
            cityAdapter.notifyDataSetChanged()
        }
    }

    private fun clearArea() {
        if (::areaAdapter.isInitialized) {
            areaAdapter.selectedAddressBean = null
            areaAdapter.dataList.clear()
            areaAdapter.notifyDataSetChanged()
        }
    }

    private fun setDefaultAddress(addressRecyclerView: RecyclerView, defaultAddressBean: AddressBean?) {
        if (defaultAddressBean == null) {
            return
        }
        // Relies on every page RecyclerView holding an AddressAdapter, which initRecyclerView
        // guarantees.
        val addressAdapter = addressRecyclerView.adapter as AddressAdapter
        val index = addressAdapter.dataList.indexOfFirst {
            // Matching is by value, not by object, so a default built separately from the list
            // still selects the matching item.
            val select = (it.value == defaultAddressBean.value)
            if (select) {
                addressAdapter.selectedAddressBean = it
                addressAdapter.notifyDataSetChanged()
            }
            select
        }
        if (index > -1) {
            addressRecyclerView.smoothScrollToPosition(index)
            // Province and city defaults are treated alike: their simulated click reports to the
            // listener, clears lower levels and schedules the next page.
            val isProvinceCity = if (addressRecyclerView == provinceRecyclerView) {
                true
            } else {
                addressRecyclerView == cityRecyclerView
            }
            when {
                isProvinceCity -> {
                    // The null holder is fine because AddressItemClick only uses the position.
                    addressAdapter.onItemClickListener?.onItemClick(null, index, index.toLong())
                }
                addressRecyclerView == areaRecyclerView -> {
                    // Set just before the simulated area click so notifyPickerAddressClick
                    // swallows exactly that one report; a later real tap reports normally.
                    isSetAreaDefaultTrigger = true
                    addressAdapter.onItemClickListener?.onItemClick(null, index, index.toLong())
                }
            }
        }
    }

    fun setProvinceList(provinceList: List<AddressBean>?) {
        // create() runs onCreate once if the dialog has not been created yet, which initializes
        // the lateinit views and adapters used below; a null list then does nothing further.
        create()
        provinceList?.let { list ->
            addPager(provinceView)
            provinceAdapter.dataList.clear()
            provinceAdapter.dataList.addAll(list)
            provinceAdapter.notifyDataSetChanged()
            setDefaultAddress(provinceRecyclerView, defaultProviceAddressBean)
        }
    }

    fun setCityList(cityList: List<AddressBean>?) {
        // Unlike setProvinceList this does not call create(), so it needs setProvinceList or
        // show() to have run first; a null list leaves the current cities in place.
        cityList?.let { list ->
            addPager(cityView)
            // clearCity also drops the previous selection, so a stale city can never stay selected
            // in a new list.
            clearCity()
            cityAdapter.dataList.addAll(list)
            cityAdapter.notifyDataSetChanged()
            setDefaultAddress(cityRecyclerView, defaultCityAddressBean)
        }
    }

    fun setAreaList(areaList: List<AddressBean>?) {
        // Same rules as setCityList; the area default, if found, is applied without reporting to
        // the listener.
        areaList?.let { list ->
            addPager(areaView)
            clearArea()
            areaAdapter.dataList.addAll(list)
            areaAdapter.notifyDataSetChanged()
            setDefaultAddress(areaRecyclerView, defaultAreaAddressBean)
        }
    }

    /**
     * These read lateinit adapters, so calling them before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    val selectedProvince: AddressBean? get() = provinceAdapter.selectedAddressBean
    val selectedCity: AddressBean? get() = cityAdapter.selectedAddressBean
    val selectedArea: AddressBean? get() = areaAdapter.selectedAddressBean

    /**
     * Sends all three current selections at once; lower levels are usually null right after a
     * higher level changes, because resetNextPager cleared them.
     */
    private fun notifyPickerAddressClick() {
        if (isSetAreaDefaultTrigger) {
            isSetAreaDefaultTrigger = false
            return
        }
        onPickerAddressClickListener?.run {
            onPickerAddressClick(
                provinceAdapter.selectedAddressBean,
                cityAdapter.selectedAddressBean,
                areaAdapter.selectedAddressBean
            )
        }
    }

    /**
     * Holds the dialog's behaviour as function references instead of a reference to the dialog;
     * any of them may be null and is then skipped.
     */
    private class AddressItemClick(private val addressAdapter: AddressAdapter,
                                   private val pickerAddressViewPager: ViewPager,
                                   private val viewPagerItemView: View,
                                   private val notifyPickerAddressClickFun: (() -> Unit)?,
                                   private val addPageFun: ((View, Boolean) -> Unit)?,
                                   private val resetNextPagerFun: ((View) -> Unit)?) : CustomRecyclerBaseAdapter.OnItemClickListener {
        override fun onItemClick(holder: RecyclerView.ViewHolder?, position: Int, l: Long) {
            // Reads the item but does not set it as selected here; the adapter's own selection is
            // what the notify callback reports.
            val address = addressAdapter.getItem(position)
            val pickerAddressViewPagerAdapter = pickerAddressViewPager.adapter as PickerAddressViewPagerAdapter
            if (pickerAddressViewPagerAdapter.count > 0) {
                (0 until pickerAddressViewPagerAdapter.count).forEach { index ->
                    pickerAddressViewPagerAdapter.getItem(index).let {
                        // Retitles the tab of the page this listener belongs to; for example a
                        // province tap on Zhejiang names the province tab Zhejiang.
                        if (it.itemView == viewPagerItemView) {
                            it.title = address.label
                            pickerAddressViewPagerAdapter.notifyDataSetChanged()
                            return@forEach
                        }
                    }
                }
            }
            // Clearing runs before addPageFun so that, after a province tap, the old city and area
            // pages are gone before the move to the next page is scheduled.
            resetNextPagerFun?.invoke(viewPagerItemView)
            // Passes this listener's own page view, which already exists, so no page is added and
            // only the delayed move is scheduled; the next level's page comes from the caller's
            // following setter call.
            addPageFun?.invoke(viewPagerItemView, true)
            // Runs last so the listener sees the cleared lower levels along with the new
            // selection.
            notifyPickerAddressClickFun?.invoke()
        }

    }

    /** A page the user drags to takes over from a pending automatic move to the next page. */
    private inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                pickerAddressViewPager.removeCallbacks(nextPagerRunnable)
            }
        }
    }

    var onPickerAddressClickListener: OnPickerAddressClickListener? = null
    interface OnPickerAddressClickListener {
        /**
         * The area defaults to null so a caller can report only province and city.
         */
        fun onPickerAddressClick(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean? = null)
        fun onLocationAddressClick(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean? = null)
    }
}
