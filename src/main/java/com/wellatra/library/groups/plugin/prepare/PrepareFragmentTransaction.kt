/*
 * Wraps a platform FragmentTransaction and passes every call through to it unchanged, except for
 * adding a ReportFragment by tag. That one case is reported to the owning PrepareFragmentManager
 * and gets a different tag. Each builder method returns whatever the wrapped transaction returns,
 * not this wrapper. So in a chain, only the first call passes through the wrapper, and any later
 * add of a ReportFragment is not intercepted. The commit variants also go straight to the wrapped
 * transaction, so this class has no state of its own beyond the two references.
 */
package com.wellatra.library.groups.plugin.prepare

import android.app.Fragment
import android.app.FragmentTransaction
import android.view.View

import androidx.lifecycle.ReportFragment

@Suppress("MissingPermission")
class PrepareFragmentTransaction(var prepareFragmentManager: PrepareFragmentManager, var ft: FragmentTransaction) : FragmentTransaction() {

    override fun setBreadCrumbShortTitle(res: Int): FragmentTransaction {
        return ft.setBreadCrumbShortTitle(res)
    }

    override fun setBreadCrumbShortTitle(text: CharSequence?): FragmentTransaction {
        return ft.setBreadCrumbShortTitle(text)
    }

    /**
     * Returns the wrapped transaction's commit result unchanged.
     */
    override fun commit(): Int {
        return ft.commit()
    }

    override fun setPrimaryNavigationFragment(fragment: Fragment?): FragmentTransaction {
        return ft.setPrimaryNavigationFragment(fragment)
    }

    override fun runOnCommit(runnable: Runnable?): FragmentTransaction {
        return ft.runOnCommit(runnable)
    }

    /**
     * Only the tag-only overload is checked for ReportFragment; the container-id overloads below
     * pass it through untouched.
     */
    override fun add(fragment: Fragment?, tag: String?): FragmentTransaction {
        if (fragment is ReportFragment) {
            // The manager is told about the fragment before it is added, so it holds the reference
            // even if the transaction is never committed.
            prepareFragmentManager.setReportFragment(fragment)
            // The tag gets a suffix, for example "report" becomes "report_plugin". A null tag
            // becomes "null_plugin", because Kotlin renders null as "null" in a string template.
            return ft.add(fragment, "${tag}_plugin")
        }
        return ft.add(fragment, tag)
    }

    override fun add(containerViewId: Int, fragment: Fragment?): FragmentTransaction {
        return ft.add(containerViewId, fragment)
    }

    override fun add(containerViewId: Int, fragment: Fragment?, tag: String?): FragmentTransaction {
        return ft.add(containerViewId, fragment, tag)
    }

    override fun hide(fragment: Fragment?): FragmentTransaction {
        return ft.hide(fragment)
    }

    override fun replace(containerViewId: Int, fragment: Fragment?): FragmentTransaction {
        return ft.replace(containerViewId, fragment)
    }

    override fun replace(containerViewId: Int, fragment: Fragment?, tag: String?): FragmentTransaction {
        return ft.replace(containerViewId, fragment, tag)
    }

    override fun detach(fragment: Fragment?): FragmentTransaction {
        return ft.detach(fragment)
    }

    override fun commitAllowingStateLoss(): Int {
        return ft.commitAllowingStateLoss()
    }

    override fun setCustomAnimations(enter: Int, exit: Int): FragmentTransaction {
        return ft.setCustomAnimations(enter, exit)
    }

    override fun setCustomAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int): FragmentTransaction {
        return ft.setCustomAnimations(enter, exit, popEnter, popExit)
    }

    override fun addToBackStack(name: String?): FragmentTransaction {
        return ft.addToBackStack(name)
    }

    override fun disallowAddToBackStack(): FragmentTransaction {
        return ft.disallowAddToBackStack()
    }

    override fun setTransitionStyle(styleRes: Int): FragmentTransaction {
        return ft.setTransitionStyle(styleRes)
    }

    override fun setTransition(transit: Int): FragmentTransaction {
        return ft.setTransition(transit)
    }

    override fun attach(fragment: Fragment?): FragmentTransaction {
        return ft.attach(fragment)
    }

    override fun show(fragment: Fragment?): FragmentTransaction {
        return ft.show(fragment)
    }

    override fun isEmpty(): Boolean {
        return ft.isEmpty
    }

    override fun remove(fragment: Fragment?): FragmentTransaction {
        return ft.remove(fragment)
    }

    override fun isAddToBackStackAllowed(): Boolean {
        return ft.isAddToBackStackAllowed
    }

    override fun addSharedElement(sharedElement: View?, name: String?): FragmentTransaction {
        return ft.addSharedElement(sharedElement, name)
    }

    /**
     * The wrapped call returns Unit, so returning it here matches this override's Unit type.
     */
    override fun commitNow() {
        return ft.commitNow()
    }

    override fun setBreadCrumbTitle(res: Int): FragmentTransaction {
        return ft.setBreadCrumbTitle(res)
    }

    override fun setBreadCrumbTitle(text: CharSequence?): FragmentTransaction {
        return ft.setBreadCrumbTitle(text)
    }

    override fun setReorderingAllowed(reorderingAllowed: Boolean): FragmentTransaction {
        return ft.setReorderingAllowed(reorderingAllowed)
    }

    override fun commitNowAllowingStateLoss() {
        return ft.commitNowAllowingStateLoss()
    }
}
