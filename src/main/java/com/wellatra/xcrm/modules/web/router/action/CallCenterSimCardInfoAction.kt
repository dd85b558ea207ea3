/*
 * Answers a web request for the device's SIM cards after making sure the phone-state permission is
 * granted. doActionInternal only starts the permission check. The grant callback reads the cards
 * through CRMPhone, maps each one to a SimInfo and returns the list to JavaScript. The rationale
 * callback instead shows a dialog that can send the user to the app's settings page, and on API
 * levels below M the page gets a reply with null data.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.view.View
import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.call.SimCardInfo
import com.wellatra.xcrm.modules.web.router.action.pojo.CallCenterSimCardOption
import java.io.Serializable
import java.lang.reflect.Type

class CallCenterSimCardInfoAction : BaseWebAction<CallCenterSimCardOption>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // The request options are not read; the permission flow alone decides what the page
        // receives.
        checkPhoneStatePermission()
    }

    private fun checkPhoneStatePermission() {
        APermission.getInstance().checkAndRequestPermissions(
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<out String>) {
                    // Below API 23 no card lookup is made and the reply carries null data instead
                    // of a list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getSimCadInfo()
                    } else {
                        callBackJs(0, null, null)
                    }
                }

                override fun onPermissionShouldRationale(permissions: Array<out String>) {
                    // The dialog needs the current top activity. When there is none, nothing is
                    // shown and this path sends the page no reply.
                    val baseActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
                    baseActivity?.let { activity ->
                        val element = UIAlertDialog(activity)
                        // Neither back nor an outside tap closes the dialog, so the user has to
                        // press one of its two buttons.
                        element.setCancelable(false)
                        element.setCanceledOnTouchOutside(false)
                        element.message("打电话需要您授权哦？")
                        element.leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                            onClick = View.OnClickListener {
                                element.dismiss()
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        })
                        element.rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                            txt = "去设置"
                            onClick = View.OnClickListener {
                                element.dismiss()
                                APermission.getInstance().goToAppDetail()
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        }).setOnDismissListener {
                            ForwardDialogSupport.dismissDialogContext(element)
                        }
                        element.show()
                    }
                }

                override fun onPermissionDenied(refusedPermissions: Array<out String>) {

                }
            })
    }

    fun getSimCadInfo() {
        val cards = CRMPhone.getInstance().simCardInfo
        val list = ArrayList<SimInfo>()
        // A null or empty card list still produces a reply, with an empty list as its data.
        if (!cards.isNullOrEmpty()) {
            cards.forEach {
                // The iccid fills both id and imsi, line1Number comes from mNumber, and the slot
                // index is passed through unchanged.
                list.add(SimInfo(it.iccid, it.carrierName, it.iccid, it.mNumber, it.simSlotIndex))

            }
        }
        // The same list is logged remotely as JSON before it is sent, so the log shows exactly
        // what the page received.
        RemoteLogWrapper.logI("获取卡信息Action", "list:${WJSON.toJSONString(list)}")
        callBackJs(0, null, list)
    }


    /**
     * One reply item per SIM card. Its property names are the keys the page reads, and
     * simSlotIndex defaults to 0 when not given.
     */
    class SimInfo(
        var id: String? = null,
        var name: String? = null,
        var imsi: String? = null,
        var line1Number: String? = null,
        var simSlotIndex: Int = 0,
    ) : Serializable


    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallCenterSimCardOption>>() {
        }.type
    }
}
