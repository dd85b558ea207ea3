/*
 * Hands a phone call off to an external calling app by opening a deep link. doAction parses the
 * route bundle into the paramObj field and stops silently if the phone is empty or the user is not
 * signed in. It then builds a JSON payload and checks the installed app's version. Only after that
 * check passes does it report the call, schedule the stage log and start the activity. The delayed
 * stage log reads paramObj when it runs, so it uses whatever the latest doAction stored.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import java.net.URLEncoder

class CallTxzsAppAction : IWRouterAction {
    /**
     * Resolved once when the action is constructed; it is used only for the sign-in check before
     * any payload is built.
     */
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    /**
     * Kept as a field rather than a local so that addCallStatgeLog, which runs 2 seconds later,
     * can read it.
     */
    private var paramObj: CallPhoneParam? = null
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (bundle == null) return
        paramObj = RouteParamUtil.parseRouteParam(bundle, CallPhoneParam::class.java)
        if (paramObj == null) return
        if (paramObj?.phone.isNullOrEmpty()) return
        if (!iLoginInfo.hasSignIn()) return
        RemoteLogWrapper.logI("CallPhoneTxzsApp:${paramObj?.phone}", "start:${WJSON.toJSONString(paramObj)}")
        val params = WJSONObject().apply {
            put("userId", paramObj?.comHelperAccountId)
            put("userToken", paramObj?.comHelperAccountToken)
            put("callId", paramObj?.callId)
            put("callee", paramObj?.phone)
            val customParam = WJSONObject().apply {
                // Holds the value CRMPhone.phoneDesenBySource returns for the phone and
                // callSource, while callee above keeps the raw number.
                put("privacyCallee", CRMPhone.instance.phoneDesenBySource(paramObj?.phone, paramObj?.callSource))
                put("stage", paramObj?.stage)
                put("source ", "xiaokeapp")
                // For contacts, contactId is always sent. stageId is added only when sourceId and
                // sourceStage are both non-empty, and sourceStage itself is not put in the
                // payload.
                if ("o_contacts" == paramObj?.stage) {
                    put("contactId", paramObj?.id)
                    //路由带入了stageName，直接带入
                    if (!paramObj?.sourceId.isNullOrEmpty()&&!paramObj?.sourceStage.isNullOrEmpty()) {
                        put("stageId", paramObj?.sourceId)
                    }
                }
                if ("o_xkb" == paramObj?.stage) {
                    // An empty or null id falls back to businessId. For example, id = "" and
                    // businessId = "B1" gives stageId "B1". If both are null, stageId is put as
                    // null.
                    val id = if (paramObj?.id.isNullOrEmpty()) paramObj?.businessId else paramObj?.id
                    put("stageId", id)
                }
            }
            put("customParam", customParam)
        }

        // On failure, checkTxzsAppVersion shows its own toast, so this branch needs no else.
        if (checkTxzsAppVersion()){
            ToastUtil.show(ApplicationWrapper.aInstance.application, "已成功调起通信助手外呼")
            CallCenterSDK.instance.reportOutCallDirectionInsert(paramObj?.callId, paramObj, 1, 99)
            // The lambda runs on the main thread 2000 ms later, after the activity launch below
            // has been issued.
            UIOnMainThread.postDelayed({
                addCallStatgeLog()
            }, 2000)

            // The JSON is URL-encoded so its braces, quotes and commas survive as a single query
            // parameter value.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("yhhl://scheme/call?params=${URLEncoder.encode(params.toJSONString(), "UTF-8")}"))
            // Restricting the intent to one package means no chooser appears and no other app can
            // handle the link. If that package is absent, startActivity would throw, which is why
            // the version check must come first.
            intent.setPackage("com.lorveno.project")
            // userToken is left out of the log
            CallCenterSDK.instance.log("跳转到通信助手app  yhhl://scheme/call?params=${WJSON.toJSONString(params.filterKeys { it != "userToken" })}")
            // Required because the activity is started from the application context rather than
            // from an Activity; without it Android refuses the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ApplicationWrapper.aInstance.application.startActivity(intent)
        }
    }

    /**
     * getPackageInfo throws when the package is not installed, which lands in the catch and shows
     * the install toast. longVersionCode is read on API 28 and up, and the int versionCode on
     * older releases. Any code below 136 is rejected with an upgrade toast.
     */
    private fun checkTxzsAppVersion(): Boolean {
        var packageManager = ApplicationWrapper.aInstance.application.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo("com.lorveno.project", PackageManager.GET_ACTIVITIES)
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
            if (versionCode < 136) {
                ToastUtil.show(ApplicationWrapper.aInstance.application, "调用失败，不支持当前通信助手版本，请先进行升级")
                return false
            }

        } catch (e: Exception) {
            ToastUtil.show(ApplicationWrapper.aInstance.application, "调用失败，请先安装新版通信助手客户端")
            return false
        }

        return true
    }

    private fun addCallStatgeLog() {
        CallCenterSDK.instance.addCallStageLog(paramObj)
    }
}
