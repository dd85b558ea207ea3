/*
 * Runs the visit check-in screen: it reads page parameters from the launching intent, sets up a
 * fixed map, and gets a location only after the permission check and then the system
 * location-service check both pass. onCreate runs initData before initView, so the navigation
 * button's visibility uses the parsed coordinates, and then calls checkPermission, which runs
 * again each time the app returns to the foreground. A location fix, or a point picked on the
 * adjust screen, updates the shared address and coordinate fields and recenters the map. checkIn
 * sends those fields to the view model, and checkInSuccess shows a dialog that posts a refresh
 * event and closes the screen.
 */
package com.wellatra.xcrm.modules.visit.presenter

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.locationsdk.LocationSDK
import com.wellatra.library.groups.locationsdk.location.ILocationListener
import com.wellatra.library.groups.locationsdk.location.Location
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.visit.databinding.ActivityVisitCheckinBinding
import com.wellatra.xcrm.modules.visit.enity.VisitCheckInPageParam
import com.wellatra.xcrm.modules.visit.presenter.presenterview.VisitPresentView
import com.wellatra.xcrm.modules.visit.view.CheckSuccessDialog
import com.wellatra.xcrm.modules.visit.viewmodel.VisitCheckInViewModel

import io.reactivex.disposables.Disposable

import java.util.HashMap

class VisitCheckInPresenter : BasePresenter<ActivityVisitCheckinBinding>(), VisitPresentView {
  /**
   * Starts as an empty parameter object, so navigation and checkIn still have something to read
   * when the intent carries no route parameter; initData replaces it only with a non-null parsed
   * value.
   */
  private var pageInfo: VisitCheckInPageParam? = VisitCheckInPageParam()
  /**
   * Coordinates of the point to check in; they stay null until a fix or an adjust result arrives,
   * and locationAjust returns early while either one is null.
   */
  private var currentLatitude: Double? = null
  private var currentLongitude: Double? = null
  /**
   * The address sent with the check-in, taken from the fix's address or built from the point
   * picked on the adjust screen.
   */
  private var mCheckInAddress: String? = null
  private var appStatusDispose: Disposable? = null
  /**
   * Set only by a fix that has a non-null address; after that, checkLocServiceEnable starts no new
   * location request, so foreground re-checks keep the shown address and any adjusted point. A fix
   * without an address leaves it false, so the next check locates again.
   */
  private var isHasSetCurrentAd = false


  /**
   * Assigned in initView; setUpMap and both recentering paths need initView to have run first, and
   * onCreate calls it before checkPermission.
   */
  private lateinit var aMap: AMap

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    initData()
    initView()
    checkPermission()
    // Re-check location permission whenever the app comes back to the foreground
    appStatusDispose = RxBus.registerCommon(
      AppStatusEvent::class.java
    ) { appStatusEvent ->
      if (appStatusEvent.currAppStatus === AppStatus.FOREGROUND) {
        checkPermission()
      }
    }

  }

  /**
   * Disposing the subscription stops later foreground events from running permission checks or
   * showing dialogs for a destroyed screen.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    if (null != appStatusDispose) {
      appStatusDispose!!.dispose()
    }
    appStatusDispose = null
  }

  override fun checkInSuccess() {
    getContext()?.let {
      CheckSuccessDialog(it).setOnBtnClickListener {
        RxBus.getInstance().post(RefreshPageDetailEvent())
        (it as Activity).finish()
      }.show()
    }
  }

  private fun initData() {
    // With no context, no intent, or a parse result of null, pageInfo keeps its default object.
    getContext()?.let { context ->
      val intent = (context as Activity?)?.intent
      intent?.let {
        val param =
          RouteParamUtil.parseRouteParam(intent, VisitCheckInPageParam::class.java)
        if (param != null) {
          pageInfo = param
        }
      }
    }
  }

  private fun initLocationData() {
    // Either callback hides the progress shown here, so it doesn't stay up after a success or a
    // failure.
    getViewModel(VisitCheckInViewModel::class.java)?.onShowProgress()
    LocationSDK.getInstance().startLocation(object : ILocationListener {
      override fun onSuccess(location: Location) {
        getViewModel(VisitCheckInViewModel::class.java)?.onHideProgress()
        location.address?.let {
          isHasSetCurrentAd = true
          databinding.companyName.text = it
          databinding.checkInAddress.text = it
          mCheckInAddress = it
        }
        currentLatitude = location.latitude
        currentLongitude = location.longitude
        val center = LatLng(location.latitude, location.longitude)
        // The camera moves only through code like this, because setUpMap turns off gestures and
        // the zoom controls.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 18F))
      }

      override fun onFailure(errCode: String?, errInfo: String?, errDetail: String?) {
        getViewModel(VisitCheckInViewModel::class.java)?.onHideProgress()
      }
    })
  }

  private fun initView() {
    aMap = databinding.mapView.map
    setUpMap()
    // Both coordinates must be present; for example, a latitude with a null longitude hides the
    // button.
    if (pageInfo?.latitude != null && pageInfo?.longitude != null) {
      databinding.navigationBtn.visibility = View.VISIBLE
    } else {
      databinding.navigationBtn.visibility = View.GONE
    }
  }

  private fun checkPermission() {
    // A denial and a rationale request both lead to the settings dialog; only a grant goes on to
    // the location-service check.
    APermission.getInstance().checkAndRequestPermissions(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
      listener = object : ICheckRequestPermissionsListener {
        override fun onPermissionDenied(refusedPermissions: Array<out String>) {
          showLocationPermissiongDialog()
        }

        override fun onPermissionGranted(permissions: Array<out String>) {
          checkLocServiceEnable()
        }

        override fun onPermissionShouldRationale(permissions: Array<out String>) {
          showLocationPermissiongDialog()
        }
      })
  }

  /**
   * Reached only after the permission is granted. It starts locating only when the location
   * service is on and no address has been set yet.
   */
  private fun checkLocServiceEnable(): Boolean {
    var locServiceEnable = isLocServiceEnable()
    if (!locServiceEnable) {
      showLocationServiceDialog()
    } else {
      if (!isHasSetCurrentAd) {
        initLocationData()
      }
    }
    return locServiceEnable
  }

  private fun isLocServiceEnable(): Boolean {
    // On API 19 and above, LOCATION_MODE decides; a missing setting counts as off. On older
    // versions, a non-empty list of allowed providers counts as on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        val locationMode =
          Settings.Secure.getInt(getContext()?.contentResolver, Settings.Secure.LOCATION_MODE)
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
      } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
        return false
      }
    } else {
      val locationProviders: String = Settings.Secure.getString(
        getContext()?.contentResolver,
        Settings.Secure.LOCATION_PROVIDERS_ALLOWED
      )
      return !TextUtils.isEmpty(locationProviders)
    }
  }

  /**
   * The dialog can't be cancelled, so the user has to pick a button: the negative one finishes the
   * activity and the positive one opens the location settings. Both dismiss the dialog and report
   * the click to trackDialog.
   */
  private fun showLocationServiceDialog() {
    val builder = AlertDialog.Builder(getContext())
    val locationDialogListener =
      DialogInterface.OnClickListener { dialog, which ->
        when (which) {
          DialogInterface.BUTTON_NEGATIVE -> (getContext() as Activity?)?.finish()
          DialogInterface.BUTTON_POSITIVE -> gotoLocationServerPage()
        }
        dialog?.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
    builder.setCancelable(false)
    builder.setTitle(null)
    builder.setMessage("手机定位服务未开启，是否前往开启？")
    builder.setNegativeButton("取消", locationDialogListener)
    builder.setPositiveButton("前往开启", locationDialogListener)
    builder.show()
  }

  /**
   * Same shape as the service dialog, but the positive button opens the app's detail page; coming
   * back to the foreground runs checkPermission again.
   */
  private fun showLocationPermissiongDialog() {
    val builder = AlertDialog.Builder(getContext())
    val locationDialogListener =
      DialogInterface.OnClickListener { dialog, which ->
        when (which) {
          DialogInterface.BUTTON_NEGATIVE -> (getContext() as Activity?)?.finish()
          DialogInterface.BUTTON_POSITIVE -> APermission.getInstance().goToAppDetail()
        }
        dialog?.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
    builder.setCancelable(false)
    builder.setTitle(null)
    builder.setMessage("当前应用位置权限未开启，是否前往开启？")
    builder.setNegativeButton("取消", locationDialogListener)
    builder.setPositiveButton("前往开启", locationDialogListener)
    builder.show()
  }

  /**
   * The intent starts from the application context rather than an activity, so it needs
   * FLAG_ACTIVITY_NEW_TASK.
   */
  private fun gotoLocationServerPage() {
    try {
      val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      ApplicationWrapper.aInstance.getApplication().startActivity(intent)
    } catch (e: Exception) {
      // Fall back to the general settings page
      val intent = Intent(Settings.ACTION_SETTINGS)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      try {
        ApplicationWrapper.aInstance.getApplication().startActivity(intent)
      } catch (e1: Exception) {
        e1.printStackTrace()
      }
    }
  }

  /**
   * Leaves a map the user can't move: the zoom controls, all gestures and the location button are
   * off.
   */
  private fun setUpMap() {

    aMap.uiSettings.isZoomControlsEnabled = false
    aMap.uiSettings.setAllGesturesEnabled(false)
    aMap.uiSettings.setMyLocationButtonEnabled(false)
    aMap.setMyLocationType(1)
  }

  fun back(view: View) {
    (getContext() as Activity?)?.finish()
  }

  fun navigation(view: View) {
    pageInfo?.let {

      // Passes the company address and the page coordinates as route parameters; any of them may
      // be null.
      val maps: HashMap<String, Any?> = hashMapOf()
      maps["address"] = it.companyAddress
      maps["latitude"] = it.latitude
      maps["longitude"] = it.longitude

      WRouter.getInstance()
        .build(RoutePath.withParam("/action/maps/direction", maps))
        .navigation()
    }
  }

  fun checkIn(view: View) {
    // Sends the current address and coordinates as they are; they are still null if no fix or
    // adjust result has arrived.
    pageInfo?.let {
      getViewModel(VisitCheckInViewModel::class.java)?.checkIn(
        it.businessId,
        mCheckInAddress,
        currentLatitude,
        currentLongitude,
        it.stage
      )
    }
  }

  fun locationAjust(view: View) {
    if (currentLatitude == null || currentLongitude == null) return
    val maps: HashMap<String, Any?> = hashMapOf()

    maps["latitude"] = currentLatitude!!
    maps["longitude"] = currentLongitude!!

    // The request code given here must match the one checked in onActivityResult; any other code,
    // or a result that isn't RESULT_OK, is ignored.
    WRouter.getInstance()
      .build(RoutePath.withParam("/common/location/ajust", maps))
      .withRequestCode(10088)
      .withActivityEventListener(object : IActivityEventListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
          if (requestCode == 10088 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
              val poiItem: PoiItem? = data.getParcelableExtra("poiItemInfo")
              if (poiItem != null) {
                // The address is the city name joined directly to the snippet, so city "A" and
                // snippet "B" give "AB".
                mCheckInAddress = poiItem.cityName + poiItem.snippet
                mCheckInAddress?.let { it1 ->
                  databinding.checkInAddress.text = it1
                  databinding.companyName.text = mCheckInAddress
                }
                val point = poiItem.latLonPoint
                // Without a point, the address changes but the earlier coordinates and camera
                // position stay.
                if (point != null) {
                  poiItem.latLonPoint.latitude
                  poiItem.latLonPoint.longitude
                  currentLatitude = poiItem.latLonPoint.latitude
                  currentLongitude = poiItem.latLonPoint.longitude
                  val center = LatLng(point.latitude, point.longitude)
                  aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 18F))

                }

              }
            }

          }
        }
      })

      .navigation()

  }
}
