/*
 * Tracks activity lifecycles for the whole app. Each created activity goes into an
 * insertion-ordered set, and destroying it removes it. Two counters hold the alive count (created
 * minus destroyed) and the started count (started minus stopped). Start and stop call
 * sendAppStatusEvent, which posts FOREGROUND or BACKGROUND AppStatusEvents on RxBus, and resume
 * and pause call ActiveRecordUtil.record. An optional interceptor can add its own counts and top
 * context, and these are combined with the local state in the alive, foreground and background
 * checks.
 */
package com.wellatra.library.groups.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.util.ActiveRecordUtil

/**
 * 1.维护ActivityStack
 * 2.集成onActivityStarted 和 onActivityStopped 两个方法的回调并发送事件,判断App进入前台 , App进入后台
 * 3.onActivityResumed 和OnActivityPaused 两个方法中记录用户活动
 */
class CommonActivityLifecycle : Application.ActivityLifecycleCallbacks {
    //当前正在活动的Activity数量
    var mActiveActivityCount: Int = 0
        /**
         * Rises on onActivityStarted and falls on onActivityStopped. It reaches 0 only when no
         * activity is started, which is what the background check relies on.
         */
        private set
    //当前存立的Activity总共数量
    var mAliveActivityCount: Int = 0
        private set
    //按创建顺序排列的Activity堆栈
    val activityStackList = LinkedHashSet<Activity>()
    //最后一次停止的Activity类名
    private var lastActiveStoppedActivityClsName: String? = null

    //事件拦截实现类
    var commonActivityLifecycleInterceptor: ICommonActivityLifecycleInterceptor? = null

    @JvmName("setInterceptor")
    fun setCommonActivityLifecycleInterceptor(interceptor: ICommonActivityLifecycleInterceptor?) {
        commonActivityLifecycleInterceptor = interceptor
    }

    @JvmName("activityStackList")
    fun getActivityStackList(): LinkedHashSet<Activity> = activityStackList

    /**
     * Kotlin 调用方也把下面的方法当属性读 (Java 风格)
     */
    val topActivity: Activity?
        @JvmName("topActivity") get() = getTopActivity()

    val topContext: Context?
        @JvmName("topContext") get() = getTopContext()

    val isAppForeground: Boolean
        @JvmName("appForeground") get() = isAppForeground()

    val isAppBackground: Boolean
        @JvmName("appBackground") get() = isAppBackground()

    interface ICommonActivityLifecycleInterceptor {
        /**
         * 获取当前存活[Activity]的数量
         * @return 存活[Activity]的数量
         */
        fun aliveActivityCount(): Int? = null

        /**
         * 获取正在活动[Activity]的数量
         * @return 正在活动[Activity]的数量
         */
        fun activeActivityCount(): Int? = null

        /**
         * 获取当前上下文,如果找不到则返回null,一般当前界面优先返回
         */
        fun getTopContext(): Context? = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The set keeps creation order, so its last element is the newest activity. Adding an
        // activity already in the set does not move it.
        activityStackList.add(activity)
        mAliveActivityCount++
    }

    override fun onActivityStarted(activity: Activity) {
        // Incremented before the status check, so the first start after being in the background
        // sees a count of exactly 1.
        ++mActiveActivityCount
        sendAppStatusEvent()
    }

    override fun onActivityResumed(activity: Activity) {
        ActiveRecordUtil.record()
    }

    override fun onActivityPaused(activity: Activity) {
        ActiveRecordUtil.record()
    }

    override fun onActivityStopped(activity: Activity) {
        // Saved so that the next start can tell a return to this same screen from a fresh launch.
        lastActiveStoppedActivityClsName = activity::class.qualifiedName
        --mActiveActivityCount
        sendAppStatusEvent()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStackList.remove(activity)
        // Decrement happens before the test; when the last Activity is destroyed (and not being
        // recreated for a configuration change) the stopped-class record is cleared so a later
        // cold start is not reported as a return to foreground.
        if (--mAliveActivityCount <= 0 && !activity.isChangingConfigurations)
            lastActiveStoppedActivityClsName = null
    }

    private fun sendAppStatusEvent() {
        // Example: the user leaves from MainActivity, so stop records its name, the count falls to
        // 0 and BACKGROUND is posted. On return, start makes the count 1, the top activity is
        // MainActivity and matches the saved name, so FOREGROUND is posted and the name is
        // cleared. On a cold start the name is null and nothing is posted.
        if (isAppForeground()) {
            // 从后台进入前台事件
            if (mActiveActivityCount == 1) {
                val topActivity = getTopActivity()
                if (topActivity != null && lastActiveStoppedActivityClsName == topActivity::class.qualifiedName) {
                    lastActiveStoppedActivityClsName = null
                    RxBus.getInstance().post(AppStatusEvent(AppStatus.FOREGROUND))
                }
            }
        } else if (isAppBackground() && mActiveActivityCount <= 0) {
            // When the app moves from one activity to another, Android starts the new one before
            // stopping the old one, so the count stays above 0 and no BACKGROUND event is sent.
            RxBus.getInstance().post(AppStatusEvent(AppStatus.BACKGROUND))
        }
    }

    /**
     * App是否存活
     * @return 若app正在活动或者后台活动着 返回 true
     */
    fun  isAppAlive(): Boolean {
        val aliveCount = commonActivityLifecycleInterceptor?.aliveActivityCount()
        return if (aliveCount != null)
            // True when either source reports a live activity. For example, an interceptor count
            // of 0 with a local count of 2 gives true, and an interceptor count of 3 with a local
            // count of 0 also gives true.
            !(aliveCount <= 0 && mAliveActivityCount <= 0)
        else mAliveActivityCount > 0
    }

    /**
     * App是否在前台
     * @return 如果app正在活动,返回true ,否则返回false
     */
    fun isAppForeground(): Boolean {
        val activeCount = commonActivityLifecycleInterceptor?.activeActivityCount()
        return if (activeCount != null)
            !(activeCount <= 0 && mActiveActivityCount <= 0)
        else
            mActiveActivityCount > 0
    }


    /**
     * App是否在后台
     * @return 如果app的Activity都静止了,返回true ,否则返回false
     */
    fun isAppBackground(): Boolean {
        val activeCount = commonActivityLifecycleInterceptor?.activeActivityCount()
        return if (activeCount != null)
            // This is the exact negation of isAppForeground: the app is in the background only
            // when both the interceptor and the local counter report no started activity.
            activeCount <= 0 && mActiveActivityCount <= 0
        else mActiveActivityCount <= 0
    }


    /**
     * App前端的顶部Activity
     */
    fun getTopActivity(): Activity? =
        try {
            // Walks from newest to oldest and returns the first activity that is neither finishing
            // nor destroyed. isDestroyed is checked only from API 17, since older versions lack
            // it. Any exception gives null.
            activityStackList.reversed().firstOrNull {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    !(it.isFinishing || it.isDestroyed)
                } else {
                    !it.isFinishing
                }
            }
        } catch (e: Throwable) {
            null
        }

    /**
     * App前端的顶部Context
     * @return 当前顶部的Context 获取不到则返回null
     */
    fun getTopContext(): Context? = commonActivityLifecycleInterceptor?.getTopContext() ?: activityStackList.reversed().firstOrNull {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            !(it.isFinishing || it.isDestroyed)
        } else {
            !it.isFinishing
        }
    }
}
