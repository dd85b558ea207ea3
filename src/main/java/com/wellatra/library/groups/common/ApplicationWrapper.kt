/*
 * Holds the process-wide Application and the CommonActivityLifecycle registered on it, behind one
 * lazily created instance. getAInstance, aInstance and AInstance all return that same instance.
 * Callers must run init first, because reading application or commonActivityLifecycle before then
 * throws UninitializedPropertyAccessException from the lateinit fields. init stores the
 * Application, builds a new CommonActivityLifecycle and registers it, so lifecycle tracking starts
 * only from that call.
 */
package com.wellatra.library.groups.common

import android.annotation.SuppressLint
import android.app.Application

import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

/**
 * 唯一获取Application 实例的所在 ,如果发现不是通过该类获取,请直接修改新用法
 * 在[init]之后,不应该再使用[Application.registerActivityLifecycleCallbacks]和[Application.unregisterActivityLifecycleCallbacks]
 */
@SuppressLint("StaticFieldLeak")
class ApplicationWrapper private constructor() {

    /**
     * 已初始化过
     */
    var isInited = false
        private set
    /**
     * Assigned only inside init, so this is the Application passed to the first call that took
     * effect.
     */
    lateinit var application: Application
        private set
    /**
     * 一个方便的获取Top Context [getTopContext]
     */
    lateinit var commonActivityLifecycle: CommonActivityLifecycle
        private set

    /**
     * Kotlin 调用方也写作 getApplication() / getCommonActivityLifecycle() (Java 风格)
     */
    @JvmName("application")
    fun getApplication(): Application = application

    @JvmName("commonActivityLifecycle")
    fun getCommonActivityLifecycle(): CommonActivityLifecycle = commonActivityLifecycle

    /**
     * The nested object is initialized by the JVM on first access, so the instance is built lazily
     * and only once, even when several threads ask for it.
     */
    private object Singleton {
        val singleton = ApplicationWrapper()
    }

    /**
     * 初始化...
     * @param [app] The application
     */
    fun init(app: Application) {
        // Only the first call takes effect. A later call with another Application is ignored, and
        // the callbacks registered the first time stay in place.
        if (isInited) return
        this.isInited = true
        this.application = app
        if (this::commonActivityLifecycle.isInitialized) {
            application.unregisterActivityLifecycleCallbacks(commonActivityLifecycle)
        }
        commonActivityLifecycle = CommonActivityLifecycle()
        // Activities created before this registration are not seen, so the counters and stack
        // start from zero at this point.
        application.registerActivityLifecycleCallbacks(commonActivityLifecycle)
    }

    companion object {
        @Deprecated("\u5df2\u8fc7\u65f6,\u8bf7\u66ff\u6362\u65b9\u6cd5", ReplaceWith("ApplicationWrapper.getAInstance().application"))
        @JvmStatic
        fun getInstance(): Application = getAInstance().application

        @JvmStatic
        fun getAInstance(): ApplicationWrapper = Singleton.singleton

        /**
         * Kotlin 调用方写作 ApplicationWrapper.aInstance / ApplicationWrapper.AInstance
         */
        val aInstance: ApplicationWrapper
            @JvmName("aInstance") get() = Singleton.singleton

        val AInstance: ApplicationWrapper
            @JvmName("AInstance") get() = Singleton.singleton
    }


}
