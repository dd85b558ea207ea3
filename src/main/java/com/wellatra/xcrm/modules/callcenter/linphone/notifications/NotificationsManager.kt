/*
 * Posts and clears a single incoming-call notification for SIP calls. Every call here goes through
 * one lazily built NotificationManagerCompat and uses the same fixed id, so a new notification
 * replaces the previous one. Building the manager cancels every notification the app has posted.
 * showNotificationIfNeed posts only while the app is in the background, and its click Intent
 * carries a route plus the serialized call details.
 */
package com.wellatra.xcrm.modules.callcenter.linphone.notifications

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.NotificationUtil
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneApp
import com.wellatra.xcrm.modules.callcenter.linphone.SipCall

/**
 * 通知管理器
 */
class NotificationsManager internal constructor(private val context: Context) {
    /**
     * Built on first access, which happens in the init block.
     */
    private val notificationManager: NotificationManagerCompat by lazy { NotificationManagerCompat.from(context) }

    companion object {

        /**
         * Shared by the show, dismiss and destroy paths so they all address the same notification.
         */
        const val notificationId = 59
    }


    init {
        // cancelAll removes all of this app's notifications, not only the call one.
        notificationManager.cancelAll()
    }

    fun destroy() {
        LinPhoneApp.log("[Notifications Manager] Getting destroyed, clearing foreground Service & call notifications")
        notificationManager.cancel(notificationId)
    }


    fun dismissCallNotification() {
        notificationManager.cancel(notificationId)
    }

    fun showNotificationIfNeed(call: SipCall, ipId:String?, ipType :String?) {
        // While the app is in the foreground, nothing is posted.
        if (!ApplicationWrapper.getAInstance().commonActivityLifecycle.isAppBackground) {
            return
        }
        val packagename = context.packageName
        val channelCallcenterId = "$packagename.callcenter.notification"
        // in plugin mode the icon has to be resolved from the host application's resources
        var appLogoId: Int?=null
        if (PluginUtil.isPluginMode()){
            // getIdentifier returns 0 when the resource is missing, and a null host context leaves
            // this null.
            appLogoId=PrepareContext.getRealApplicationContext()?.resources?.getIdentifier("app_logo", "mipmap", context.packageName)
        }else{
            appLogoId=R.mipmap.app_logo
        }
        // A null or 0 id means no usable icon, so posting is skipped.
        val commSmallIconId = appLogoId ?: 0
        if (commSmallIconId > 0) {
            val descrinfo="您有一条新的来电:" + call.displayPhone
            val notifyTitle="呼叫中心消息提醒"
            val intent = Intent()
            var info: CallPhoneInfo? = CallPhoneInfo()
            info?.phoneStatus = CallPhoneInfo.PHONE_STATUS_CALL_IN
            info?.phone =call.displayPhone
            info?.ipId = ipId
            info?.ipType = ipType

            intent.setComponent(ComponentName(context, "com.wellatra.library.groups.pushsdk.core.NotificationClickActivity"))
            val map = HashMap<String, String>()
            map["r"] = "/callcenter/sipwindow"
            // The "p" extra holds the call info as JSON, and the "r" extra holds the route; the
            // whole map is then serialized into "pushParamJson".
            map["p"] = WJSON.toJSONString(info)
            intent.putExtra("pushParamJson", WJSON.toJSONString(map))
            NotificationUtil.notify(context, channelCallcenterId, notifyTitle, notificationId, commSmallIconId, -1, null, null, descrinfo, null,
                    intent, null, true, true, false)
        }
    }
}
