/*
 * Fetches the app's version info over the network and, depending on a scene value parsed from the
 * route bundle, shows an update dialog or an install-permission prompt on the current top
 * activity. doAction parses the bundle into needNoticeNext and scene, then starts the request. The
 * response goes to showDialog, which picks a branch by scene. A failure, a skipped dialog in scene
 * 0, or the dismissal of a version dialog calls noticeNext, which in scene 0 routes on to the
 * privacy policy or user package action. Two companion fields, shared by all instances, block
 * overlapping requests and repeat dialogs on one page.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.VersionUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.modules.view.VersionDialog
import com.wellatra.xcrm.request.modules.main.MainNetApi
import com.wellatra.xcrm.request.modules.operation.OperationNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.util.HashMap

/**
 * 版本更新提示action
 */
class VersionAction : IWRouterAction {

    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val iMainApi: IMainApi = DubboAdapter.get(IMainApi::class.java)
    private val mainNetApi: MainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this)

    private val operationNetApi: OperationNetApi =
        NetRepositoryAdapter.create(OperationNetApi::class.java, this)

    /**
     * 通知下一步
     */
    private var needNoticeNext = false

    /**
     * 0 通用 1、2 只在有新版本时弹框，不通知下一步
     */
    private var scene = 0

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // A null context makes the whole action a no-op.
        context?:return
        // Parsing happens before the request, so scene and needNoticeNext are set by the time the
        // response arrives.
        dealParam(bundle)
        requestVersion(context)
    }

    private fun dealParam(bundle: Bundle?) {
        bundle?:return
        // A missing or unparsable param leaves needNoticeNext and scene at their current values.
        val bundleParamJson = RouteParamUtil.parseWJSONObject(bundle.getString("param"))?:return
        // The value is compared with the string "1", so only that exact string enables
        // continuation; a missing key gives false.
        needNoticeNext = ("1" == bundleParamJson["needNoticeNext"])
        scene = bundleParamJson.getIntValue("scene")
    }

    private fun requestVersion(context: Context) {
        // isRequesting lives in the companion object, so any instance's trigger during an
        // in-flight call is dropped, not queued.
        if (isRequesting) {
            return
        }
        isRequesting = true
        operationNetApi.version()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<AppVersion>>() {
                override fun onSuccess(t: BaseResponse<AppVersion>) {
                    super.onSuccess(t)
                    // A null data payload shows nothing and never calls noticeNext, so the chain
                    // stops here.
                    t.data?.let {
                        showDialog(it)
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<AppVersion>?,
                    throwable: Throwable?
                ) {
                    Log.d("version OnFailure", "message:$message")
                    // A failure still advances the chain as a non-forced case, so scene 0 with
                    // needNoticeNext moves on to the privacy policy.
                    noticeNext(false)
                }

                override fun onFinish() {
                    super.onFinish()
                    // Cleared here so that a later trigger can request again.
                    isRequesting = false
                    Log.d("version OnFinish", " 1111111")
                }
            })
    }

    /**
     * 展示版本信息弹框
     */
    private fun showDialog(appVersion: AppVersion) {
        // The version is cached before any early return, so it is stored even when no dialog
        // appears.
        iMainApi.cacheAppVersion(appVersion)
        val contextSingle = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?:return
        // Pages are keyed by the activity's toString, so one page holds at most one version
        // dialog. The key is removed when that dialog is dismissed.
        if (showingContextAddList.contains(contextSingle.toString())) {
            return
        }
        // In scenes 1 and 2, having no new version just returns without calling noticeNext.
        if (scene == 1) {
            // 有新版本时弹窗展示版本信息
            if (!VersionUtil.hasNewVersion(appVersion.newestAppVersion)
            ) {
                return
            }
            showVersionDialog(contextSingle, appVersion, false)
        } else if (scene == 2) {
            // 有新版本时先确认安装权限，再弹版本信息
            if (!VersionUtil.hasNewVersion(appVersion.newestAppVersion)) {
                return
            }
            //8.0以上新增判断是否打开app安装权限判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // canRequestPackageInstalls exists from API 26, hence the version check. Without
                // the permission, the user gets a prompt pointing to settings instead of the
                // version dialog.
                if (contextSingle.packageManager.canRequestPackageInstalls()) {
                    showVersionDialog(contextSingle, appVersion, false)
                } else {
                    showInstallPermissionTip(contextSingle)
                }
            } else {
                showVersionDialog(contextSingle, appVersion, false)
            }
        } else {
            //强制更新时只看是否有新版本，非强制更新还要看不再提示和今日已提示
            val isForce = appVersion.isForceUpdate
            // Example: a forced update with a newer version ignores the no-tip and shown-today
            // flags and shows the dialog. A non-forced one is skipped if any of the three
            // conditions holds.
            val isNoNewVersion = if (isForce)
                !VersionUtil.hasNewVersion(appVersion.newestAppVersion)
            else !VersionUtil.hasNewVersion(appVersion.newestAppVersion)
                    || VersionDialog.hasNoTipResult(appVersion)
                    || VersionDialog.hasTodayShowResult(appVersion)
            if (isNoNewVersion) {
                noticeNext(false)
                return
            }

            // isForce is passed through, so dismissing a forced dialog never continues to the
            // privacy policy.
            showVersionDialog(contextSingle, appVersion, isForce)
        }
    }

    private fun showInstallPermissionTip(context: Context) {
        val alertDialog = UIAlertDialog(context)
        alertDialog.title("温馨提示")
        alertDialog.message("在设置中开启安装未知应用权限，以正常使用该功能。")
        alertDialog.leftButton(
            UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                txt = "取消"
                txtColor = "#4F7AFD"
                onClick = View.OnClickListener { v ->
                    val dialog = v.tag as UIAlertDialog
                    dialog.dismiss()
                }
            }
        )
        alertDialog.rightButton(
            UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                txt = "去设置"
                onClick = View.OnClickListener { v ->
                    val dialog = v.tag as UIAlertDialog
                    dialog.dismiss()
                    // The package: URI opens the unknown-sources setting for this app
                    // specifically.
                    val uri: Uri = Uri.parse("package:" + context.packageName)
                    context.startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            uri
                        )
                    )
                }
            }
        )
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()

    }

    private fun showVersionDialog(context: Context, appVersion: AppVersion, force: Boolean) {
        // The page is registered before show and removed in the dismiss listener, so the list
        // reflects pages with an open dialog.
        showingContextAddList.add(context.toString())
        val dialog = VersionDialog(
            context,
            appVersion,
            scene != 1,
            scene == 2
        )
        dialog.setOnDismissListener { _ ->
            showingContextAddList.remove(context.toString())
            noticeNext(force)
        }
        dialog.show()
    }

    /**
     * Only scene 0 continues the chain. A non-forced case with needNoticeNext routes to the
     * privacy policy action and passes needNoticeNext on. Otherwise, including every forced
     * update, it routes to the user package action with needNoticeNext 0, and only when the user
     * is signed in.
     */
    private fun noticeNext(force: Boolean) {
        if (scene != 0) return
        if (needNoticeNext && !force) {
            //非强制更新时继续走隐私协议
            WRouter.instance.build(
                addRouteParam(
                    addRouteParam("/action/privacyPolicy", "isUpdateScene", true),
                    "needNoticeNext",
                    if (needNoticeNext) "1" else "0"
                )
            ).navigation()
        } else {
            //仅在登录状态下继续
            if (iLoginInfo.hasSignIn()) {
                val loginPackage = addRouteParam(
                    "/action/userpackage",
                    "needNoticeNext", "0"
                )
                WRouter.instance.build(loginPackage).navigation()
            }
        }
    }


    /**
     * Both fields are shared by every VersionAction instance, so their state outlives any single
     * action call.
     */
    companion object {
        //请求进行中时，其他触发均无效
        private var isRequesting = false

        /**
         * 单个页面重复弹框问题，记录正在弹框的页面集合
         */
        private var showingContextAddList: MutableList<String> = ArrayList()
    }
}
