/*
 * Tracks activities through Application lifecycle callbacks to tell whether the app has live
 * screens and whether any is visible. Creation and destruction maintain an insertion-ordered set
 * and an alive count, while start and stop move the active count. getTopActivity scans that set
 * newest first for an activity that is neither finishing nor destroyed.
 */
package com.wellatra.library.groups.logtrace.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

class CommonActivityLifecycle : Application.ActivityLifecycleCallbacks {
    val activityStackList: LinkedHashSet<Activity> = LinkedHashSet()
    private var lastActiveStoppedActivityClsName: String? = null
    var mActiveActivityCount = 0
        private set
    var mAliveActivityCount = 0
        private set

    /**
     * Returns null when the set is empty or every activity is finishing or destroyed, and also
     * when anything throws.
     */
    fun getTopActivity(): Activity? = try {
        activityStackList.reversed().firstOrNull { !it.isFinishing && !it.isDestroyed }
    } catch (e: Throwable) {
        null
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activityStackList.add(activity)
        mAliveActivityCount++
    }

    override fun onActivityStarted(activity: Activity) {
        mActiveActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        lastActiveStoppedActivityClsName = activity::class.qualifiedName
        mActiveActivityCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        activityStackList.remove(activity)
        mAliveActivityCount--
        if (mAliveActivityCount <= 0) {
            lastActiveStoppedActivityClsName = null
        }
    }

    fun isAppAlive(): Boolean {
        return mAliveActivityCount > 0
    }

    fun isAppForeground(): Boolean {
        return mActiveActivityCount > 0
    }

    fun isAppBackground(): Boolean {
        return mActiveActivityCount <= 0
    }

}
