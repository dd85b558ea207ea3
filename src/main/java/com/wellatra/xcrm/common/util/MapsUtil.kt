/*
 * Checks for three map apps by package name and launches driving directions in one of them, using
 * a VIEW intent on its URI scheme pinned to that package. A failed launch is only logged, so
 * nothing reaches the user when the app is missing; the have methods answer that question
 * beforehand.
 */
package com.wellatra.xcrm.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.amap.api.maps.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 地图导航: whether the Gaode (AMap), Baidu and Tencent map apps are installed, and driving
 * directions to a place in each, through their URI schemes. Coordinates are GCJ-02 (AMap's), which
 * Gaode and Tencent take as they are; Baidu takes BD-09 ([gaode_to_baidu]).
 */
object MapsUtil {

    private const val GAODE_PACKAGE = "com.autonavi.minimap"
    private const val BAIDU_PACKAGE = "com.baidu.BaiduMap"
    private const val TENCENT_PACKAGE = "com.tencent.map"

    @JvmStatic
    fun haveGaodeMap(context: Context): Boolean = isInstalled(context, GAODE_PACKAGE)

    @JvmStatic
    fun haveBaiduMap(context: Context): Boolean = isInstalled(context, BAIDU_PACKAGE)

    @JvmStatic
    fun haveTencentMap(context: Context): Boolean = isInstalled(context, TENCENT_PACKAGE)

    @JvmStatic
    fun openGaodeMap(context: Context, latLng: LatLng, address: String?) = open(
        context, GAODE_PACKAGE,
        "amapuri://route/plan/?dlat=${latLng.latitude}&dlon=${latLng.longitude}&dname=${encode(address)}&dev=0&t=0"
    )

    /** [latLng] in BD-09. */
    @JvmStatic
    fun openBaiduMap(context: Context, latLng: LatLng, address: String?) = open(
        context, BAIDU_PACKAGE,
        "baidumap://map/direction?destination=latlng:${latLng.latitude},${latLng.longitude}|name:${encode(address)}" +
                "&coord_type=bd09ll&mode=driving"
    )

    @JvmStatic
    fun openTentcentMap(context: Context, latLng: LatLng, address: String?) = open(
        context, TENCENT_PACKAGE,
        "qqmap://map/routeplan?type=drive&to=${encode(address)}&tocoord=${latLng.latitude},${latLng.longitude}" +
                "&referer=${context.packageName}"
    )

    /** GCJ-02 (Gaode, Tencent) to BD-09 (Baidu). */
    @JvmStatic
    fun gaode_to_baidu(latLng: LatLng): LatLng {
        val x = latLng.longitude
        val y = latLng.latitude
        // Turns x (longitude) and y (latitude) into a radius z and an angle theta, nudges each by
        // a small sine or cosine term, then converts back and shifts by fixed offsets. The result
        // is built as LatLng(latitude, longitude).
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) + 0.000003 * cos(x * X_PI)
        return LatLng(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    private const val X_PI = Math.PI * 3000.0 / 180.0

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        // Throws NameNotFoundException when the package is absent, which maps to false; flags 0
        // asks for no extra info.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun open(context: Context, packageName: String, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null address becomes an empty name, and encoding keeps characters such as & and | in a
     * name from splitting the query.
     */
    private fun encode(text: String?): String = Uri.encode(text ?: "")
}
