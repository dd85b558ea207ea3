/*
 * Opens a system settings screen when the web page asks for one. A request whose permission is
 * "PERMISSION_LOCATION" goes to the location settings page only when device location services are
 * off. Every other case, including location with services already on, goes to the app's detail
 * page through APermission. Settings screens are started from the application context, with the
 * general settings screen as a fallback.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.SystemManageOption
import com.wellatra.library.groups.wjson.WTypeReference

import java.lang.reflect.Type

class GoSystemManageAction: BaseWebAction<SystemManageOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val systemManageOption = webBaseObject?.data
        // A null request or option takes the else branch and also opens the app detail page.
        if (systemManageOption?.permission == "PERMISSION_LOCATION") {
            if (isLocServiceEnable()){
                APermission.instance.goToAppDetail()
            } else {
                gotoLocationServerPage()
            }
        } else {
            APermission.instance.goToAppDetail()
        }
    }

    /**
     * 跳转GPS设置
     */
    private fun  gotoLocationServerPage() {
        try {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            var intent =  Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ApplicationWrapper.aInstance.application.startActivity(intent);
        } catch ( e: Exception) {
            // If the location settings screen cannot be started, tries the top-level settings
            // screen instead; a second failure is only logged.
            var intent =  Intent( Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ApplicationWrapper.aInstance.application.startActivity(intent);
            } catch ( e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    private fun isLocServiceEnable(): Boolean{
        val application = ApplicationWrapper.aInstance.application
        // LocationManager.isLocationEnabled() only exists from API 28 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A missing LocationManager is treated as location being enabled, which sends the user
            // to the app detail page.
            val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            return locationManager?.isLocationEnabled ?: true
        } else {
            // Below API 28, a non-empty list of allowed providers means at least one provider is
            // on; a null or empty value counts as disabled.
            val locProvidersAllowed = Settings.Secure.getString(application.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locProvidersAllowed)
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SystemManageOption>>() {}.type
    }
}
