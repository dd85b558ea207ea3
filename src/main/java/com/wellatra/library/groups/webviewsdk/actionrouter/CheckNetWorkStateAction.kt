/*
 * Web action that reports the current network type to the page, gated by the ACCESS_NETWORK_STATE
 * permission. doActionInternal asks APermission to check and request the permission. The listener
 * then does one of three things: it runs doCheckAction, shows a dialog that offers the app
 * settings, or replies with code -1. The request payload is never read.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest.permission
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.util.NetWorkUtil
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

/**
 * 查询网络状态
 */
class CheckNetWorkStateAction: BaseWebAction<Any?>(){
    override fun doActionInternal(context: Context,bundle: Bundle?,extMap: HashMap<String,Any>) {

        val permissions = arrayOf(permission.ACCESS_NETWORK_STATE)

        APermission.getInstance().checkAndRequestPermissions(*permissions, listener = object : ICheckRequestPermissionsListener {
            override fun onPermissionGranted(permissions: Array<String>) {
                doCheckAction()
            }

            // When a rationale is due, the dialog cannot be cancelled and has two exits. Cancel
            // replies -1, while the settings button opens the app detail page and sends no reply,
            // so the page gets no answer on that path.
            override fun onPermissionShouldRationale(permissions: Array<String>) {
                if (context == null)
                    return
                val dialog =AlertDialog.Builder(context)
                dialog.setMessage("请确认当前应用拥有获取网络状态的权限。\n\n请到设置中打开所需权限。")
                dialog.setNegativeButton("取消") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    callBackJs(-1, "授权被拒绝")
                }
                dialog.setPositiveButton("设置") { dialogInterface, _ ->
                    APermission.getInstance().goToAppDetail()
                    dialogInterface.dismiss()
                }
                dialog.setCancelable(false)
                dialog.show()
            }

            override fun onPermissionDenied(refusedPermissions: Array<String>){
                callBackJs(-1, "授权被拒绝")
            }

        })


    }

    /**
     * Runs only after the permission is granted, and replies code 0 with a null message and the
     * network type under networkType.
     */
    fun doCheckAction() {
        val networkType = NetWorkUtil.getNetworkType()
        val result=HashMap<String,Any>().apply {
            put("networkType", networkType)
        }

        callBackJs(0,null, result)
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<Any>>() {}.type
    }
}
