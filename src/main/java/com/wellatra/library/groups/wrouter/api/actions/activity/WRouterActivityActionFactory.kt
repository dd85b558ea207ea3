/*
 * Chooses which launcher handles a route. With no activity or fragment supplied, it falls back to
 * the top activity if that is a FragmentActivity, then to the application-context launcher. Routes
 * that want a result and carry an activity event listener get the shared headless fragment, reused
 * by tag. All other routes get a lifecycle-aware launcher bound to the given activity or fragment.
 */
package com.wellatra.library.groups.wrouter.api.actions.activity

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouteMeta

internal object WRouterActivityActionFactory {

    /**
     * One fixed tag lets findFragmentByTag reuse the fragment already added to a manager instead
     * of adding another.
     */
    private val WROUTER_ACTION_FRAGMENT_TAG =
            "${ApplicationWrapper.getAInstance().application.packageName}_WRouterActionFragment"

    /**
     * Returned when no fragment manager is found. It ignores the route and calls no listener.
     */
    private val EMPTY_ROUTER_ACTION = object : IWRouterActivityAction {
        override fun getContext(): Context? {
            return null
        }

        override fun startActivity(wRouteMeta: WRouteMeta) {

        }

    }

    fun create(
            activity: FragmentActivity?,
            fragment: Fragment?,
            wRouteMeta: WRouteMeta
    ): IWRouterActivityAction {
        var activity = activity
        if (activity == null && fragment == null) {
            val topActivity = ApplicationWrapper.getAInstance().getCommonActivityLifecycle().topActivity
            activity = topActivity as? FragmentActivity
        }

        if (activity == null && fragment == null) {
            return WRouterActionApplication()
        }

        // Both conditions are required. A requestCode without a listener goes to
        // WRouterActivityActionImpl, which still calls startActivityForResult on the host.
        return if (wRouteMeta.requestCode > -1 && wRouteMeta.iActivityEventListener != null) {
            createFragmentAction(activity, fragment)
        } else {
            WRouterActivityActionImpl(activity, fragment)
        }
    }

    private fun createFragmentAction(activity: FragmentActivity?, fragment: Fragment?): IWRouterActivityAction {

        var fragmentManager: FragmentManager? = null
        // The activity takes precedence: its supportFragmentManager is used even if a fragment was
        // passed. Otherwise the fragment's child manager is used.
        if (activity != null) {
            fragmentManager = activity.supportFragmentManager
        } else if (fragment != null) {
            fragmentManager = fragment.childFragmentManager
        }
        if (fragmentManager != null) {
            var wRouterActionFragment = fragmentManager.findFragmentByTag(WROUTER_ACTION_FRAGMENT_TAG)
            if (wRouterActionFragment == null) {
                wRouterActionFragment = WRouterActionFragment()
                // commitNow attaches the fragment before the caller starts an activity through it.
                // Allowing state loss lets this run after the host saved its state.
                fragmentManager.beginTransaction()
                    .add(wRouterActionFragment, WROUTER_ACTION_FRAGMENT_TAG)
                    .commitNowAllowingStateLoss()
            }
            return wRouterActionFragment as IWRouterActivityAction
        }
        return EMPTY_ROUTER_ACTION
    }

}
