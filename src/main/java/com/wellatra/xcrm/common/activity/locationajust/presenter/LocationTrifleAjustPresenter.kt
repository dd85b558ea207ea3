/*
 * Runs a map page for picking a nearby place and returning it to the caller. onCreate first reads
 * the route parameters, then builds the list and map and starts the first POI search. Each search
 * is centred on the passed-in coordinates, or on a fresh device location when the page received
 * none. The search moves the camera, drops a centre marker and queries asynchronously within the
 * radius. One listener replaces the list on the first load and on refresh, and another appends to
 * it on load-more. Picking a row or confirming sends the selected PoiItem back as a result and
 * closes the page.
 */
package com.wellatra.xcrm.common.activity.locationajust.presenter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.locationsdk.LocationSDK
import com.wellatra.library.groups.locationsdk.location.ILocationListener
import com.wellatra.library.groups.locationsdk.location.Location
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.locationajust.LocationTrifleAjustActvity
import com.wellatra.xcrm.common.activity.locationajust.adapter.LocationAjustAdapter
import com.wellatra.xcrm.common.activity.locationajust.enity.LocationAjustPageParam
import com.wellatra.xcrm.common.activity.locationajust.viewmodel.LocationAjustViewModel
import com.wellatra.xcrm.common.databinding.ActivityLocationAjustBinding
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter

class LocationTrifleAjustPresenter : BasePresenter<ActivityLocationAjustBinding>() {

    /**
     * Assigned in initView before setUpMap and the first search, which both use it, as do both
     * listeners.
     */
    private lateinit var aMap: AMap
    private lateinit var locationAjustAdapter: LocationAjustAdapter
    /**
     * Used as the SearchBound radius around the search centre. initData overwrites it from the
     * page parameters.
     */
    private var radius: Int = 700
    /**
     * The default has no coordinates, so a search with it falls back to the device location.
     */
    private var pageInfo: LocationAjustPageParam = LocationAjustPageParam()
    /**
     * Built once in the init block and shared by the centre marker and every POI marker.
     */
    private var bitmapDescriptor: BitmapDescriptor
    /**
     * The query page number. It is 1 on the first load and on refresh, and grows by one on each
     * load-more.
     */
    private var pageNum = 1

    /**
     * initData must run first, because initView starts the first search, which reads pageInfo and
     * radius.
     */
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        initData()
        initView()
    }

    /**
     * Used for page 1, meaning the first load and pull-to-refresh. Its results replace the
     * adapter's list.
     */
    private val initOnPoiSearch : PoiSearch.OnPoiSearchListener = object :
        PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
            getViewModel(LocationAjustViewModel::class.java)?.onHideProgress()
            // Any result code other than 1000 counts as a failure, and the whole page is closed.
            if (resultCode != 1000){
                ToastUtil.showCenter("地图请求失败")
                getContext()?.let {
                    (it as LocationTrifleAjustActvity).finish()
                }
                return
            }
            databinding.recyclerView.onRefreshComplete()
            with(locationAjustAdapter){
                dataList.clear()
                poiResult?.pois?.let {
                    // When opened from this route, a placeholder item with no point is put at the
                    // head of the list. Because of it, the list positions are shifted by one
                    // compared with the pois.
                    if (pageInfo.pageFrom == "/client/private/createfollow"){
                        val item : PoiItem = PoiItem("不显示地址", null, null, null)
                        dataList.add(item)
                        dataList.addAll(it)
                        // initSelectState gets true only in this branch, and only when the page
                        // was opened without a latitude.
                        initSelectState(pageInfo.latitude == null)
                    } else {
                        dataList.addAll(it)
                        initSelectState(false)
                    }
                    notifyDataSetChanged()
                }
                // Markers are added only for the returned pois whose point is non-null, so the
                // placeholder never gets one.
                poiResult?.pois?.forEach {
                    it?.latLonPoint?.let {
                        aMap.addMarker(MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f)
                            .position(LatLng(it.latitude, it.longitude)))
                    }
                }
            }
        }

        override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {}
    }

    fun getInitOnPoiSearch() : PoiSearch.OnPoiSearchListener{
        return initOnPoiSearch
    }

    /**
     * Used for pages after the first. Its results are appended, with no clearing and no call to
     * initSelectState.
     */
    private val moreOnPoiSearch : PoiSearch.OnPoiSearchListener = object : PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
            getViewModel(LocationAjustViewModel::class.java)?.onHideProgress()
            if (resultCode != 1000){
                ToastUtil.showCenter("地图请求失败")
                getContext()?.let {
                    (it as LocationTrifleAjustActvity).finish()
                }
                return
            }
            databinding.recyclerView.onLoadMoreComplete()
            with(locationAjustAdapter){
                poiResult?.pois?.let {
                    dataList.addAll(it)
                    notifyDataSetChanged()
                }
                poiResult?.pois?.forEach {
                    it?.latLonPoint?.let {
                        aMap.addMarker(MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f)
                            .position(LatLng(it.latitude, it.longitude)))
                    }
                }
            }
        }

        override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {}
    }

    fun getMoreOnPoiSearch() : PoiSearch.OnPoiSearchListener{
        return moreOnPoiSearch
    }

    /**
     * Tapping a row calls confirm. That returns at once if the adapter reports a selection and
     * does nothing otherwise.
     */
    private fun initView() {
        locationAjustAdapter = LocationAjustAdapter()
        databinding.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            enableFooterRefresh(true)
            enableHeaderRefresh(true)
            with(locationAjustAdapter){
                listener = object : LocationAjustAdapter.OnItemClickListener{
                    override fun onItemClick(positon: Int, v: View) {
                        confirm(v)
                    }

                }
            }
            this.adapter = locationAjustAdapter
            setOnRefreshListener(object : IOnRefreshListener {
                override fun onRefresh() {
                    // A refresh restarts at page 1 through the replacing listener.
                    pageNum = 1
                    initPoiSearch(pageNum, getInitOnPoiSearch())
                }

                override fun onLoadMore() {
                    // The page number is advanced before the request. A failed request closes the
                    // page anyway.
                    pageNum += 1
                    initPoiSearch(pageNum, getMoreOnPoiSearch())
                }
            })
        }
        aMap = databinding.map.map
        setUpMap()
        // Only the first load passes the field itself. Refreshes reach the same listener through
        // its getter.
        initPoiSearch(pageNum, initOnPoiSearch)
    }

    /**
     * Runs at construction, before onCreate. It inflates with the application context, so it does
     * not need the activity.
     */
    init {
        val iconView = LayoutInflater.from(ApplicationWrapper.aInstance.application).inflate(R.layout.layout_gaode_marker_icon, null, false)
        bitmapDescriptor = BitmapDescriptorFactory.fromView(iconView)
    }

    /**
     * The context is cast to Activity. If parsing the route parameters returns null, the defaults
     * are kept and the title is left unchanged.
     */
    private fun initData() {
        getContext()?.let {
            (it as Activity).intent?.let {
                RouteParamUtil.parseRouteParam(it,
                    LocationAjustPageParam::class.java)?.let {
                    pageInfo = it
                    with(databinding){
                        title.text = pageInfo.title
                    }
                    // A parameter with a null radius gives 700 here. A parameter with a radius of
                    // 300 gives 300.
                    radius = pageInfo.radius ?: 700
                }
            }
        }
    }

    /**
     * A new PoiSearch is built for every request. The listener passed in decides whether the
     * results replace or extend the list.
     */
    private fun initPoiSearch(pageNum: Int, onPoiSearch : PoiSearch.OnPoiSearchListener){
        val query = PoiSearch.Query("", "", "")
        // Ten results per page, sorted by distance. Page 3, for example, asks for the 21st to 30th
        // nearest places.
        query.pageSize = 10
        query.pageNum = pageNum
        query.isDistanceSort = true
        val poiSearch = PoiSearch(getContext(), query)
        poiSearch.setOnPoiSearchListener(onPoiSearch)
        // Both coordinates are needed. If only one was passed, the device location is used
        // instead.
        if (pageInfo.latitude != null && pageInfo.longitude != null){
            searchPoi(poiSearch,pageInfo.latitude!!, pageInfo.longitude!!)
        } else {
            locationAndSearchPoi(poiSearch)
        }
    }

    /**
     * On success it goes through the same searchPoi path as passed-in coordinates.
     */
    private fun locationAndSearchPoi(poiSearch: PoiSearch){
        LocationSDK.getInstance().startLocation(object : ILocationListener{
            override fun onSuccess(location: Location) {
                searchPoi(poiSearch,location.latitude,location.longitude)
            }
            // On location failure no search runs: a message is shown and the refresh state is
            // completed.
            override fun onFailure(code: String?, msg: String?, msgDetail: String?) {
                ToastUtil.showCenter(msg ?: "定位失败")
                databinding.recyclerView.onRefreshComplete()
            }
        })
    }

    /**
     * The progress shown here is hidden in whichever listener gets the result.
     */
    private fun searchPoi(poiSearch: PoiSearch, latitude: Double, longitude: Double){
        val latlon = LatLng(latitude,longitude)
        // Zoom 18 keeps the view close around the search centre.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlon, 18f))
        aMap.addMarker(MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f).position(latlon))
        // The search bound is a circle of radius around the centre, so the returned POIs come from
        // inside it.
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latitude, longitude), radius)
        getViewModel(LocationAjustViewModel::class.java)?.onShowProgress()
        poiSearch.searchPOIAsyn()
    }

    /**
     * Hides the built-in zoom and my-location buttons and sets a custom icon for the device's own
     * position.
     */
    private fun setUpMap() {
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isMyLocationButtonEnabled = false
        aMap.setMyLocationType(1)

        val icon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_greee_ok)
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(icon)
        myLocationStyle.myLocationType(1)
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.isMyLocationEnabled = true
        myLocationStyle.showMyLocation(false)
    }

    /**
     * Closes without setting a result. It assumes the context is LocationTrifleAjustActvity.
     */
    fun back(view : View){
        getContext()?.let {
            (it as LocationTrifleAjustActvity).finish()
        }
    }

    /**
     * Does nothing when the adapter has no selection. The caller reads the chosen place from the
     * poiItemInfo extra.
     */
    fun confirm(view : View){
        locationAjustAdapter.getSelectPoiItem()?.let { poiItem ->
            val intent = Intent()
            intent.putExtra("poiItemInfo", poiItem)
            getContext()?.let {
                // The result is set and the page closed only when the context is that activity.
                // Any other context is left untouched.
                if (it is LocationTrifleAjustActvity){
                    (getContext() as LocationTrifleAjustActvity).setResult(Activity.RESULT_OK, intent)
                    (getContext() as LocationTrifleAjustActvity).finish()
                }
            }
        }
    }

}
