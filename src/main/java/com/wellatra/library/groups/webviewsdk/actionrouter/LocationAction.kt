/*
 * Gets the device location for the web page once coarse and fine location permission are held.
 * Control runs from the permission check into a location request, and each path that replies does
 * so through callBackJs. On success the page gets a map of location fields, on a failed fix it
 * gets code -2, and on refused permission it gets code -1. When a rationale is required, a dialog
 * is shown that either reports the refusal or sends the user to the app's settings page.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.locationsdk.LocationSDK
import com.wellatra.library.groups.locationsdk.location.ILocationListener
import com.wellatra.library.groups.locationsdk.location.Location
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction

class LocationAction : BaseWebAction<Any>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Both permissions are requested together, and only one of the three listener methods
        // below drives the rest of the flow.
        APermission.getInstance().checkAndRequestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                listener = object : ICheckRequestPermissionsListener {
                    override fun onPermissionGranted(permissions: Array<String>) {
                        // Location is requested only after the grant, so the SDK is never started
                        // without permission.
                        LocationSDK.getInstance().startLocation(object : ILocationListener {
                            override fun onSuccess(location: Location) {
                                // These keys are what the page reads. AOIName and POIName are
                                // capitalised differently from the Location properties they come
                                // from, and any value may be null because the map allows Any?.
                                val locationMap: MutableMap<String, Any?> = HashMap()
                                locationMap["adCode"] = location.adCode
                                locationMap["address"] = location.address
                                locationMap["city"] = location.city
                                locationMap["cityCode"] = location.cityCode
                                locationMap["country"] = location.country
                                locationMap["district"] = location.district
                                locationMap["province"] = location.province
                                locationMap["latitude"] = location.latitude
                                locationMap["longitude"] = location.longitude
                                locationMap["AOIName"] = location.aoiName
                                locationMap["POIName"] = location.poiName
                                callBackJs(data = locationMap)

                            }
                            // The SDK's error code, info and detail are dropped, so the page only
                            // sees -2 with a fixed message.
                            override fun onFailure(errCode: String?, errInfo: String?, errDetail: String?) {
                                callBackJs(-2, "获取定位失败")
                            }
                        })
                    }

                    override fun onPermissionDenied(refusedPermissions: Array<String>) {
                        callBackJs(-1, "授权被拒绝")
                    }

                    // This path runs instead of the denial callback, so the dialog decides what
                    // the page hears.
                    override fun onPermissionShouldRationale(permissions: Array<String>) {
                        if (context == null) {
                            return
                        }
                        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                        builder.setMessage("当前应用缺少定位权限。\n\n请到设置中打开所需权限。")
                        // Cancelling reports the same -1 refusal as the denied path and logs the
                        // click through the analytics helper.
                        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            callBackJs(-1, "授权被拒绝")
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        })
                        // Unlike the cancel button, this one sends no callback to the page. It
                        // only opens the app's detail screen.
                        builder.setPositiveButton("设置", DialogInterface.OnClickListener { dialog, which ->
                            APermission.getInstance().goToAppDetail()
                            dialog.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        })
                        // Because the dialog cannot be dismissed by back or an outside touch, one
                        // of the two buttons always handles it.
                        builder.setCancelable(false)
                        builder.show()
                    }

                })
    }
}
