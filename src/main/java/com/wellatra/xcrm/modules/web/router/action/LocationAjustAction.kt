/*
 * Opens the location-adjust screen with the page's parameters and returns the picked place's
 * address, latitude and longitude to the page.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amap.api.services.core.PoiItem
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.activity.locationajust.enity.LocationAjustPageParam
import com.wellatra.xcrm.common.route.RoutePath
import java.lang.reflect.Type

class LocationAjustAction : BaseWebAction<LocationAjustPageParam>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // A missing radius is set to 100 before the route is built, so whenever data exists the
        // screen receives a radius.
        if (webBaseObject?.data?.radius == null) webBaseObject?.data?.radius = 100
        // A null payload falls back to an empty map, so the screen still opens, just with no
        // parameters.
        WRouter.getInstance().build(RoutePath.withParam("/common/location/ajust", webBaseObject?.data?: HashMap<String, Any>()))
                .withRequestCode(10088)
                .withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // Request code 10088 ties the result to this launch; a cancelled result,
                        // another code or a missing intent sends nothing.
                        if (requestCode == 10088 && resultCode == RESULT_OK && data != null) {
                            var info = data.getParcelableExtra<PoiItem?>("poiItemInfo")
                            info?.run {
                                // The address joins cityName and snippet with no separator, so "A"
                                // and "B" give "AB"; the coordinates come from latLonPoint.
                                callBackJs(data = hashMapOf("address" to (this.cityName + this.snippet), "latitude" to this.latLonPoint.latitude, "longitude" to this.latLonPoint.longitude))
                            }
                        }
                    }
                }).navigation()
    }

    override fun getType(): Type {
        // Keeps the WebBaseObject<LocationAjustPageParam> generic type at runtime so the request
        // can be parsed.
        return object: WTypeReference<WebBaseObject<LocationAjustPageParam>>(){}.type
    }
}
