/*
 * Router action that resets the app when the environment is switched. It clears the web and plugin
 * caches. If the user is signed in, it sends a server logout and moves on only when that request
 * finishes. It then shows a confirm dialog that cannot be dismissed on the top activity; when
 * there is no top activity, it skips the dialog. The final shutdown runs an optional "continue"
 * Runnable from extMap, clears local login, finishes activities, kills this package's services in
 * other processes and then ends the current process.
 */
package com.wellatra.xcrm.modules.main.debug

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AlertDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.plugin.IPluginApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import kotlin.system.exitProcess

class DebugAction : IWRouterAction {

    private lateinit var loginNetApi: LoginNetApi

    private lateinit var loginInfo: ILoginInfo

    private lateinit var webComponent: IWebComponent

    private lateinit var pluginApi: IPluginApi

    /**
     * The four collaborators are resolved once when the action is built. doAction expects them to
     * be set already.
     */
    init {
        loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)

        loginInfo = DubboAdapter.get(ILoginInfo::class.java)

        webComponent = DubboAdapter.get(IWebComponent::class.java)

        pluginApi = DubboAdapter.get(IPluginApi::class.java)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {

        // The caches are cleared before any logout or exit, so they are gone whichever path
        // follows.
        webComponent.clearCache()

        pluginApi.clearCache()

        if (loginInfo.hasSignIn()) {

            loginNetApi.logout()
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {

                    override fun onSuccess(t: BaseResponse<Any>) {

                        super.onSuccess(t)

                    }

                    // Exit starts from onFinish, not from onSuccess.
                    override fun onFinish() {

                        super.onFinish()

                        exitApp(extMap)

                    }

                })

        } else {

            exitApp(extMap)

        }

    }

    private fun exitApp(extMap: HashMap<String, Any>) {

        // With no visible activity the dialog cannot be shown, so the exit runs at once.
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity

        if (topActivity != null) {

            val alertDialog = AlertDialog.Builder(topActivity)
                .setMessage("切换环境需要手动重启App，如遇黑屏或白屏请忽略！")
                .setNeutralButton(
                    "确定"
                ) { di, i ->

                    doExitApp(extMap)

                    SensorsDataAutoTrackHelper.trackDialog(di, i)

                }
                .create()

            // The dialog cannot be dismissed with back or a touch outside, so the only way on is
            // the button, which exits.
            alertDialog.setCancelable(false)

            alertDialog.setCanceledOnTouchOutside(false)

            alertDialog.show()

        } else doExitApp(extMap)

    }

    private fun doExitApp(extMap: HashMap<String, Any>) {

        // The "continue" entry is optional. A missing value or one that is not a Runnable is
        // skipped. It runs before the local logout, so it still sees the signed-in state.
        val runnable = extMap["continue"] as? Runnable

        runnable?.run()

        loginInfo.logout()

        ActivityUtil.exitApp()

        // Services in other processes are killed before this process is killed, because nothing
        // here runs after that.
        killService()

        Process.killProcess(Process.myPid())

        // This ends the JVM if the process is still alive after killProcess.
        exitProcess(0)

    }

    private fun killService() {

        try {

            val application = ApplicationWrapper.aInstance.application

            // This asks for at most 30 running services. Any beyond that are not inspected.
            val serviceInfos =
                (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(
                    30
                )

            var i = 0

            while (i < serviceInfos.size) {

                // This kills only this package's services whose process name differs from the
                // package name, for example one in "pkg:remote". The main process is left to the
                // killProcess call in doExitApp.
                if (serviceInfos[i].service.packageName == application.packageName && serviceInfos[i].process != application.packageName) {
                    Process.killProcess(serviceInfos[i].pid)
                }

                i++
            }

        } catch (th: Throwable) {

            // Errors are only printed, so a failure here does not stop the rest of the shutdown.
            th.printStackTrace()

        }

    }

}
