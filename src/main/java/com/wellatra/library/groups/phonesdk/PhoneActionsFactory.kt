/*
 * Hands out the single tagged PhoneSupportFragment of a FragmentActivity as IPhoneActions, adding
 * it on first use; any other activity gets null.
 */
package com.wellatra.library.groups.phonesdk

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.wellatra.library.groups.phonesdk.fragment.PhoneSupportFragment
import kotlin.jvm.JvmStatic

object PhoneActionsFactory {
    private var PHONE_FRAGMENT_TAG = "phoneFragment"

    @JvmStatic
    fun create(activity: Activity): IPhoneActions? {
        if (activity is FragmentActivity) {
            val fragmentManager: FragmentManager =
                activity.supportFragmentManager
            var fragment: Fragment? = fragmentManager.findFragmentByTag(PHONE_FRAGMENT_TAG)
            if (fragment == null) {
                fragment = PhoneSupportFragment()
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                transaction.add(fragment, PHONE_FRAGMENT_TAG)
                // Committing now attaches the fragment before it is returned, so the next
                // findFragmentByTag finds it. Allowing state loss avoids the failure that occurs
                // after the activity has saved its state.
                transaction.commitNowAllowingStateLoss()
            }
            return fragment as IPhoneActions?
        }
        return null
    }
}
