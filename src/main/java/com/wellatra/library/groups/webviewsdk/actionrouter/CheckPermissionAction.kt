/*
 * Web action that tells the page whether the app holds a named group of runtime permissions. The
 * permission key from the request is looked up in permissionMap to get Android permission names,
 * which APermission.hasSelfPermissionsV2 checks. The reply is code 0 when that check returns
 * nothing, and otherwise -1 with the returned result. The location key first requires the system
 * location service to be on, and replies -2 when it is off. Missing data or an empty key produces
 * no reply.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest.permission
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import android.text.TextUtils
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.PermissionCheckOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

/**
 * 权限检查
 *
 * 直接返回错误为无权限
 */
class CheckPermissionAction: BaseWebAction<PermissionCheckOption?>(){

    /**
     * Maps the page's permission keys to arrays of Android permissions. PERMISSION_PHOTO and
     * PERMISSION_STORAGE share the same two storage permissions, and PERMISSION_LOCATION checks
     * both coarse and fine location.
     */
    private val permissionMap = mutableMapOf(
        "PERMISSION_READ_CONTACTS" to arrayOf(
            permission.READ_CONTACTS
        ),
        "PERMISSION_LOCATION" to arrayOf(
            permission.ACCESS_COARSE_LOCATION
            ,permission.ACCESS_FINE_LOCATION
        ),
        "PERMISSION_PHONE" to arrayOf(
            permission.CALL_PHONE
        ),
        "PERMISSION_CAMERA" to arrayOf(
            permission.CAMERA
        ),
        "PERMISSION_PHOTO" to arrayOf(
            permission.WRITE_EXTERNAL_STORAGE
            ,permission.READ_EXTERNAL_STORAGE
        ),
        "PERMISSION_RECORD_AUDIO" to arrayOf(
            permission.RECORD_AUDIO
        ),
        "PERMISSION_STORAGE" to arrayOf(
            permission.WRITE_EXTERNAL_STORAGE
            ,permission.READ_EXTERNAL_STORAGE
        ),
        "PERMISSION_READ_PHONE_STATE" to arrayOf(
            permission.READ_PHONE_STATE
        )
    )

    override fun doActionInternal(context: Context,bundle: Bundle?,extMap: HashMap<String,Any>) {
       webBaseObject?.apply {
           val data = data

           if(data == null){
               return
           }

           if (data.permission.isNullOrEmpty()){
               return
           }

           // A key that is not in the map yields an array holding one empty string, which is then
           // passed to the check like any other permission name.
           val permissionArray = if(permissionMap.containsKey(data.permission))permissionMap[data.permission!!]?:arrayOf("") else arrayOf("")

           if (permissionArray.isEmpty()){
               return
           }

           if(data.permission == "PERMISSION_LOCATION" && !isLocServiceEnable()){
               callBackJs(-2,"定位服务没开启")
               return
           }

           // The returned value decides the reply: null or empty replies 0, and anything else is
           // sent back to the page with -1. For example, PERMISSION_LOCATION with only coarse
           // location granted would reply -1.
           APermission.getInstance().hasSelfPermissionsV2(*permissionArray).apply {
               if(isNullOrEmpty()){
                   callBackJs(0)
               }else{
                   callBackJs(-1,"授权被拒绝",this)
               }
           }
       }
    }

    /**
     * Reads the system location setting through the application context. On KitKat and above, any
     * LOCATION_MODE other than off counts as enabled, and a missing setting also counts as
     * enabled. Below KitKat, a non-empty allowed-providers string counts as enabled.
     */
    private fun isLocServiceEnable(): Boolean {
        val context = ApplicationWrapper.aInstance.application
        val bool: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //Android4.4以上版本
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: SettingNotFoundException) {
                e.printStackTrace()
                return true
            }
            bool = locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else { //Android4.4以下版本
            val locationProviders: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            bool = !TextUtils.isEmpty(locationProviders)
        }
        return bool
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<PermissionCheckOption>>() {}.type
    }
}
