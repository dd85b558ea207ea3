/*
 * Launches routed activities directly from a host activity or fragment held through weak
 * references. On creation it registers itself as a lifecycle observer, and it releases its hosts
 * on ON_DESTROY or right after a route is started. startActivity resolves the target class from
 * the route map, then builds an IActivityAction that prefers the activity over the fragment. It
 * then starts either a single intent, for a result when requestCode > -1, or a stack of intents
 * that includes the extra paths. Transition animations are applied after each launch.
 */
package com.wellatra.library.groups.wrouter.api.actions.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter

internal class WRouterActivityActionImpl(activity: FragmentActivity?, fragment: Fragment?) :
        GenericLifecycleObserver, IWRouterActivityAction {

    /**
     * Weak delegates keep this launcher from holding the hosts alive. Either may read null once
     * its host is collected or released.
     */
    private var activity by Weak<FragmentActivity> { activity }
    private var fragment by Weak<Fragment> { fragment }

    /**
     * Activity first, then fragment. When both are gone the result is null, which makes register
     * and unregister do nothing.
     */
    private val lifecycleOwner: LifecycleOwner?
        get() {
            var source: LifecycleOwner? = null
            if (activity != null) {
                source = activity
            } else if (fragment != null) {
                source = fragment
            }
            return source
        }

    init {
        registerLifecycleObserver()
    }

    private fun registerLifecycleObserver() {
        val lifecycleOwner = lifecycleOwner
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    private fun unregisterLifecycleObserver() {
        val lifecycleOwner = lifecycleOwner
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * Runs after a route starts or on ON_DESTROY. Afterwards getContext returns null and every
     * launch call on this instance starts nothing.
     */
    private fun release() {
        activity = null
        fragment = null
        unregisterLifecycleObserver()
    }

    /**
     * Only ON_DESTROY is handled. The observer was added to whichever host lifecycle was present
     * at construction.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
        }
    }

    /**
     * Built per route. The object reads the weak fields when it is called, not when it is created.
     */
    private fun createActivityAction(): IActivityAction {
        return object : IActivityAction {
            override fun startActivityForResult(
                    intent: Intent,
                    requestCode: Int,
                    options: Bundle?,
                    enterAnim: Int?,
                    exitAnim: Int?
            ) {
                val activity = this@WRouterActivityActionImpl.activity
                // The activity wins when both hosts are set, so the result goes to the activity's
                // onActivityResult rather than the fragment's.
                if (activity != null) {
                    activity.startActivityForResult(intent, requestCode, options)
                } else {
                    this@WRouterActivityActionImpl.fragment?.startActivityForResult(intent, requestCode, options)
                }

                overridePendingTransition(enterAnim, exitAnim)
            }

            override fun startActivity(
                    intent: Intent,
                    options: Bundle?,
                    enterAnim: Int?,
                    exitAnim: Int?
            ) {
                val activity = this@WRouterActivityActionImpl.activity
                if (activity != null) {
                    activity.startActivity(intent, options)
                } else {
                    this@WRouterActivityActionImpl.fragment?.startActivity(intent, options)
                }

                overridePendingTransition(enterAnim, exitAnim)
            }

            private fun overridePendingTransition(enterAnim: Int?, exitAnim: Int?) {
                // Both ids must be non-null and above -1. For example, enterAnim set with exitAnim
                // -1 skips the transition entirely.
                if (enterAnim != null && exitAnim != null
                        && enterAnim > -1 && exitAnim > -1
                ) {
                    // Uses the host activity or else the fragment's activity, and returns quietly
                    // when neither exists.
                    val activity =
                            activity ?: (fragment?.activity ?: return)

                    activity.overridePendingTransition(enterAnim, exitAnim)

                }
            }

            override fun startActivities(
                    intents: Array<Intent>,
                    options: Bundle?,
                    enterAnim: Int?,
                    exitAnim: Int?
            ) {
                // Stacked intents always start through an activity, even when only a fragment was
                // given. The options bundle is not passed to startActivities.
                val activity =
                        this@WRouterActivityActionImpl.activity ?: this@WRouterActivityActionImpl.fragment?.activity
                activity?.startActivities(intents)

                overridePendingTransition(enterAnim, exitAnim)
            }

        }
    }


    override fun startActivity(wRouteMeta: WRouteMeta) {
        val wRouterMap = WRouter.getInstance().routeMap
        val uri = wRouteMeta.createUri()
        // On a missing route the method logs, sends the error callback and returns before release,
        // so the observer stays registered until ON_DESTROY.
        val cls = wRouterMap[uri?.path] as Class<*>?
        if (cls == null) {
            WRouter.getInstance().log("路由 " + wRouteMeta.path + " 没有注册")
            wRouteMeta.iNavigationListener?.onNavigationError()
            return
        }
        val intent = wRouteMeta.createIntent()
        intent.setClass(ApplicationWrapper.getAInstance().application, cls)
        val iActivityAction = createActivityAction()
        // Without extra paths only the target starts. With them, the target is stacked last and
        // requestCode is not used.
        if (wRouteMeta.otherPaths.isNullOrEmpty()) {
            if (wRouteMeta.requestCode > -1) {
                iActivityAction.startActivityForResult(intent, wRouteMeta.requestCode, null, wRouteMeta.enterAnim, wRouteMeta.exitAnim)
            } else {
                iActivityAction.startActivity(intent, null, wRouteMeta.enterAnim, wRouteMeta.exitAnim)
            }
        } else {
            val list = ArrayList<Intent>()
            val otherPaths = wRouteMeta.otherPaths
            if (otherPaths != null) {
                // Unregistered extra paths are dropped; e.g. otherPaths [A, X, B] with X unknown
                // starts [A, B, target].
                for (otherPath in otherPaths) {
                    val findRouteCls = findRouteCls(otherPath)
                    if (findRouteCls != null) {
                        val fIntent = Intent()
                        fIntent.setClass(ApplicationWrapper.getAInstance().application, findRouteCls)
                        list.add(fIntent)
                    }
                }
            }
            list.add(intent)
            iActivityAction.startActivities(list.toTypedArray(), null, wRouteMeta.enterAnim, wRouteMeta.exitAnim)
        }
        // Success is reported once launching was attempted, even if no host remained to start
        // anything. Release then detaches this instance from its hosts.
        wRouteMeta.iNavigationListener?.onNavigationSuccess()
        release()
    }

    override fun getContext(): Context? {
        // Uses the activity first, else the fragment's context, and returns null after release.
        return activity ?: fragment?.context
    }

    /**
     * Looks up the path in the route map. A missing entry or null path is logged and gives null.
     */
    private fun findRouteCls(path: String?): Class<*>? {
        val wRouterMap = WRouter.getInstance().routeMap
        val temp = wRouterMap[path]
        if (temp == null) {
            WRouter.getInstance().log("路由 $path 没有注册")
            return null
        }
        return temp
    }
}
