/*
 * Keeps one process-wide list of module init apps, which gets four built-in apps when the single
 * instance is built. init() then runs onInit on each app in registration order. The instance is
 * built once, on first use of getInstance, through an enum constant.
 */
package com.wellatra.library.groups.autoinit

import com.wellatra.library.groups.autoinit.interfaces.IAutoInitApp
import com.wellatra.xcrm.modules.login.app.LoginApp
import com.wellatra.xcrm.modules.main.app.MainApp
import com.wellatra.xcrm.modules.message.app.MessageApp
import com.wellatra.xcrm.modules.web.app.WebApp

/**
 * Holds the registered module apps and runs their initialization.
 */
class AutoInitSDK private constructor() {

    /**
     * Registers the built-in module apps.
     */
    private fun initApp() {
        registerApp(LoginApp())
        registerApp(WebApp())
        registerApp(MessageApp())
        registerApp(MainApp())
    }

    /**
     * Duplicates are allowed, and a repeated init() runs every app again.
     */
    private val appList = mutableListOf<IAutoInitApp>()

    internal val autoInitAppList: List<IAutoInitApp>
        get() {
            return appList
        }

    fun registerApp(autoInitApp: IAutoInitApp) {
        appList.add(autoInitApp)
    }

    /**
     * This must stay below appList's declaration because initializers run in source order, and
     * appList would still be null here otherwise.
     */
    init {
        initApp()
    }

    fun init() {
        appList.forEach { app ->
            app.onInit()
        }
    }

    companion object {

        @JvmStatic
        fun getInstance(): AutoInitSDK {
            return Singleton.INSTANCE.autoInitSDK
        }
    }

    enum class Singleton {
        INSTANCE;

        val autoInitSDK: AutoInitSDK = AutoInitSDK()

    }
}
