/*
 * Checks or requests a group of Android permissions named by the web page and reports the outcome
 * through callBackJs. permissionMap turns names such as PERMISSION_LOCATION into manifest
 * permissions. doActionInternal answers 0 at once when hasSelfPermissions is true; otherwise it
 * asks APermission and maps a refusal to -1 and a needed rationale to -2. For location,
 * isLocServiceEnable first checks the system location switch; if it is off, gotoLocationServerPage
 * opens settings and -3 is sent without asking for the permission.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.PermissionCheckOption
import com.wellatra.library.groups.wjson.WTypeReference

import java.lang.reflect.Type

/**
 * 功能：授权检查
 */
class RequestPermission: BaseWebAction<PermissionCheckOption>() {
    /**
     * PERMISSION_PHOTO and PERMISSION_STORAGE map to the same two storage permissions, and
     * PERMISSION_LOCATION asks for both coarse and fine location.
     */
    private val permissionMap: Map<String, Array<String>> = mutableMapOf(
            Pair("PERMISSION_READ_CONTACTS", arrayOf(Manifest.permission.READ_CONTACTS)),
            Pair("PERMISSION_LOCATION", arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)),
            Pair("PERMISSION_PHONE", arrayOf(Manifest.permission.CALL_PHONE)),
            Pair("PERMISSION_CAMERA", arrayOf(Manifest.permission.CAMERA)),
            Pair("PERMISSION_PHOTO", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)),
            Pair("PERMISSION_RECORD_AUDIO", arrayOf(Manifest.permission.RECORD_AUDIO)),
            Pair("PERMISSION_STORAGE", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)),
            Pair("PERMISSION_READ_PHONE_STATE", arrayOf(Manifest.permission.READ_PHONE_STATE))
    )
    override fun doActionInternal(context: Context, data: Bundle?, extMap: HashMap<String, Any>) {
        val permissionCheckOption = webBaseObject?.data ?: return
        val permission = permissionCheckOption.permission
        // No option or an empty permission name ends the action without a callback.
        if (permission.isNullOrEmpty()) {
            return
        }
        var permissionArray = arrayOf("")
        if (permissionMap.containsKey(permission)) {
            permissionArray = permissionMap[permission].takeUnless { it.isNullOrEmpty() } ?: arrayOf("")
        }
        if (permissionArray.isEmpty()) {
            return
        }
        // The location switch is tested before the permission, so with the switch off the page
        // gets -3 even when the permission is already held.
        if (permission == "PERMISSION_LOCATION" && !isLocServiceEnable()) {
            gotoLocationServerPage()
            callBackJs(-3, "定位服务没开启")
            return
        }

        // When hasSelfPermissions is true, 0 is sent at once and no system prompt is shown.
        if (APermission.getInstance().hasSelfPermissions(*permissionArray)) {
            callBackJs(0)
        } else {
            APermission.getInstance().checkAndRequestPermissions(*permissionArray, listener = object : ICheckRequestPermissionsListener {
                override fun onPermissionDenied(refusedPermissions: Array<String>) {
                    callBackJs(-1, "授权被拒绝")
                }

                override fun onPermissionGranted(permissions: Array<String>) {
                    callBackJs(0)
                }

                override fun onPermissionShouldRationale(permissions: Array<String>) {
                    // No dialog is shown here; -2 leaves it to the page to explain why the
                    // permission is needed.
                    callBackJs(-2, "需要向用户解释授权原因")
                }

            })
        }
    }

    private fun isLocServiceEnable(): Boolean {
        val context = ApplicationWrapper.getAInstance().application
        val locationMode: Int
        val locationProviders: String
        // KitKat and later read the single LOCATION_MODE setting; older versions read the
        // allowed-providers list, where an empty value means location is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                // If the setting cannot be found, location is treated as on, so the permission
                // check goes ahead.
                return true
            }

            // Any mode other than OFF, such as a battery-saving mode, counts as enabled.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    private fun gotoLocationServerPage() {
        // Tries the location settings screen first and falls back to the general settings screen;
        // if that also fails, the error is only printed.
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The activity is started from the application context, so NEW_TASK is required.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ApplicationWrapper.getAInstance().application.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                ApplicationWrapper.getAInstance().application.startActivity(intent)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }


    override fun getType(): Type {
        // The anonymous subclass keeps the generic argument WebBaseObject<PermissionCheckOption>
        // visible at runtime.
        val permissionCheckOptionWTypeReference = object : WTypeReference<WebBaseObject<PermissionCheckOption>>() {}
        return permissionCheckOptionWTypeReference.type
    }
}
