/*
 * Returns the headless CommonFragment attached to a host, creating and attaching it on the first
 * request, so callers can start activities for results through it.
 */
package com.wellatra.library.groups.common.interfaces

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.fragment.CommonFragment

object CommonFragmentFactory {

    private val COMMON_FRAGMENT_TAG =
        ApplicationWrapper.AInstance.application.packageName + "_" + "CommonFragment"

    fun create(activity: Activity?, fragment: Fragment?): CommonFragment? {
        var frgManager: FragmentManager? = null
        // A FragmentActivity takes priority over the fragment; a plain Activity with no fragment
        // leaves the manager null and the method returns null.
        if (activity is FragmentActivity) {
            frgManager = activity.supportFragmentManager
        } else if (fragment != null) {
            frgManager = fragment.childFragmentManager
        }

        frgManager?.let {
            val tag = COMMON_FRAGMENT_TAG
            var frg = it.findFragmentByTag(tag) as CommonFragment?
            if (frg == null) {
                frg = CommonFragment()
                it.beginTransaction()
                    .add(frg, tag).commitNowAllowingStateLoss()
            }
            return frg
        }
        return null
    }
}
