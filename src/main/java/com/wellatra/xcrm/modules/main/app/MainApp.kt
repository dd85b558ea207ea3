/*
 * Runs one-time setup for the main process: the config centre first, then activity lifecycle
 * callbacks, crash defense, the global share listener and the progress-dialog factory that every
 * BaseMvpvmActivity uses. Only the config centre depends on order, because its environment and key
 * have to be set before anything reads from it.
 */
package com.wellatra.xcrm.modules.main.app

import android.app.Dialog
import android.content.Context
import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.autoinit.interfaces.IAutoInitApp
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.crash.CrashDefenseSDK
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.view.dialog.UISProgressDialog
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity

/**
 * 主模块初始化类: registered last by AutoInitSDK, so the login, web and message modules are set
 * up before it. Only the main process is set up here; the signed-in services (push, IM, call
 * centre) start with the main page (MainPresenter), where a fresh login also arrives.
 */
class MainApp : IAutoInitApp {

    override fun onInitInMainProcess() {
        //配置中心：环境与 appKey 须在首次取配置前设置；application 配置预加载，
        //登录与长连接只同步读取其缓存
        val env = EnvConfig.get()
        ApolloSDK.INSTANCE.init(env.env, env.thorAppKey, true)

        //页面生命周期：版本检查与主页弹框队列
        ApplicationWrapper.aInstance.application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl())

        //崩溃防护：接管未捕获异常与页面生命周期异常
        CrashDefenseSDK.instance.init(ApplicationWrapper.aInstance.application)

        //全局分享监听：小程序回跳、唤起App
        ShareSDK.instance.globalShareListener = GlobalShareListenerImpl()

        //页面进度框
        BaseMvpvmActivity.iCreateProgressDialog = object : BaseMvpvmActivity.ICreateProgressDialog {
            // A null context yields no dialog instead of a failure, so a page without a context
            // simply shows no progress.
            override fun onCreate(context: Context?): Dialog? = context?.let { UISProgressDialog(it) }
        }
    }
}
