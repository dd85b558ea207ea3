/*
 * Finds or adds the headless image fragment on an activity's or a fragment's manager and returns
 * it as the image action. The tag is the app package name plus a suffix, so repeated calls on one
 * manager reuse one fragment.
 */
package com.wellatra.library.groups.image.interfaces

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.image.fragment.ImageFragment

object ImageActionFactory{

    private val IMAGE_FRAGMENT_TAG = ApplicationWrapper.aInstance.getApplication().packageName+"_ImageFragment"
    /**
     * 生产嵌入式fragment
     */
    fun create(activity: Activity?, fragment: Fragment?): IImageAction? {
        var manager: FragmentManager? = null
        // A FragmentActivity takes priority; otherwise the fragment's child manager is used, and
        // with neither the function returns null.
        manager = if (activity != null && activity is FragmentActivity) {
            activity.supportFragmentManager
        } else if (fragment != null) {
            fragment.childFragmentManager
        } else {
            null
        }
        manager?.let {
            var actionProvider: Fragment? = it.findFragmentByTag(IMAGE_FRAGMENT_TAG)
            if (actionProvider == null) {
                actionProvider = ImageFragment()
                // The synchronous commit attaches the fragment before the caller starts an
                // activity through it.
                it.beginTransaction().add(actionProvider, IMAGE_FRAGMENT_TAG).commitNowAllowingStateLoss()
            }
            // The cast assumes anything found under this tag implements IImageAction.
            return actionProvider as IImageAction
        }
        return null
    }
}
