/*
 * Supplies permission actions for an activity. For each FragmentActivity it attaches a headless
 * PermissionSupportFragment once under a fixed tag and reuses it afterwards.
 */
package com.wellatra.library.groups.permission2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.permission2.fragment.PermissionSupportFragment

object PermissionActionsFactory {

    private val PERMISSION_FRAGMENT_TAG = "permissionFragment"

    @JvmStatic
    fun create(activity: Activity): IPermissionActions? {
        return if (activity is FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // Any fragment found under this tag must implement IPermissionActions, or the cast
            // below throws.
            val fragment = fragmentManager.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
            if (fragment == null) {
                val permissionFragment = PermissionSupportFragment()
                // commitNowAllowingStateLoss attaches the fragment before returning, so it can be
                // used at once, and does not throw if the activity state is already saved.
                fragmentManager.beginTransaction().add(permissionFragment, PERMISSION_FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
                permissionFragment
            } else {
                fragment
            } as IPermissionActions
        } else {
            // Plain activities get null, so callers either fall back or drop the request.
            null
        }
    }
}
