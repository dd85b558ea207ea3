/*
 * Starts a single high-accuracy AMap fix with address lookup and hands the outcome to an
 * ILocationListener. Each startLocation call builds a fresh client. That client's listener stops
 * and destroys it, then deliver turns the AMap result into either a Location or a failure carrying
 * the error fields.
 */
package com.wellatra.library.groups.locationsdk

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.locationsdk.location.ILocationListener
import com.wellatra.library.groups.locationsdk.location.Location

/**
 * One-shot location with address through the AMap location client. Each request has its own
 * client, released after its single answer.
 */
class LocationSDK private constructor() {

    companion object {
        /**
         * Created eagerly when the companion is initialised, so every caller shares one instance
         * that holds no state.
         */
        private val instance = LocationSDK()

        @JvmStatic
        fun getInstance(): LocationSDK = instance
    }

    fun startLocation(listener: ILocationListener) {
        startLocation(ApplicationWrapper.aInstance.getApplication(), listener)
    }

    fun startLocation(context: Context, listener: ILocationListener) {
        // The application context keeps the client from holding an activity that may be gone
        // before the answer comes.
        val client = AMapLocationClient(context.applicationContext)
        val option = AMapLocationClientOption()
            .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            .setOnceLocation(true)
            .setNeedAddress(true)
        client.setLocationOption(option)
        // Stopping and destroying come before delivery, so the client is released even if the
        // listener throws.
        client.setLocationListener { aMapLocation ->
            client.stopLocation()
            client.onDestroy()
            deliver(aMapLocation, listener)
        }
        client.startLocation()
    }

    private fun deliver(aMapLocation: AMapLocation?, listener: ILocationListener) {
        if (aMapLocation == null) {
            // A null result yields a failure with all three fields null; otherwise an error code
            // such as 12 arrives as the string "12".
            listener.onFailure(null, null, null)
        } else if (aMapLocation.errorCode != AMapLocation.LOCATION_SUCCESS) {
            listener.onFailure(aMapLocation.errorCode.toString(), aMapLocation.errorInfo, aMapLocation.locationDetail)
        } else {
            listener.onSuccess(
                Location(
                    aMapLocation.latitude, aMapLocation.longitude, aMapLocation.address,
                    aMapLocation.country, aMapLocation.province, aMapLocation.city,
                    aMapLocation.cityCode, aMapLocation.district, aMapLocation.adCode,
                    aMapLocation.aoiName, aMapLocation.poiName
                )
            )
        }
    }
}
