/*
 * Base ViewPager adapter that keeps one Fragment per page position and hides, rather than removes,
 * fragments that leave the window. The adapter callbacks share one pending FragmentTransaction.
 * instantiateItem and destroyItem queue add, show or hide operations, and finishUpdate commits
 * them synchronously. Subclasses supply pages through getItem.
 */
package com.wellatra.xcrm.common.adapter

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

abstract class UIBaseFragmentStatePagerAdapter(var fm: FragmentManager) : PagerAdapter() {
    private var mCurTransaction: FragmentTransaction? = null
    /**
     * Fragments indexed by position. A null slot means there is no live fragment there, either
     * because none was created or because it was destroyed.
     */
    private val mFragments = arrayListOf<Fragment?>()
    private var mCurrentPrimaryItem: Fragment? = null

    override fun startUpdate(container: ViewGroup) {
        if (container.id == View.NO_ID) {
            // Fragments are added into the container by its id, so a pager without an id cannot
            // host them.
            throw IllegalStateException("ViewPager with adapter $this requires a view id")
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A cached fragment is returned as is, with no transaction opened.
        if (mFragments.size > position) {
            val fragment = mFragments[position]
            if (fragment != null) {
                return fragment
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = fm?.beginTransaction()
        }

        val fragment = getItem(position)
        // Pads with nulls so the slot exists. For example, position 3 on an empty list adds four
        // nulls at indexes 0 to 3 before the fragment is stored at 3.
        while (mFragments.size <= position) {
            mFragments.add(null)
        }
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        mFragments[position] = fragment
        // A fragment already in the FragmentManager, such as one hidden by destroyItem and
        // returned again by getItem, is shown instead of being added twice.
        if (fragment.isAdded) {
            mCurTransaction?.show(fragment)
        } else {
            mCurTransaction?.add(container.id, fragment)
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (mCurTransaction == null) {
            mCurTransaction = fm?.beginTransaction()
        }
        if (position < mFragments.size) {
            mFragments[position] = null
        }
        // The fragment is hidden but stays added. The cleared slot makes the next instantiateItem
        // for this position call getItem again.
        mCurTransaction?.hide(fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        // Only a change of primary page flips menu visibility and the user-visible hint: off for
        // the old fragment and on for the new one.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem?.setMenuVisibility(false)
                mCurrentPrimaryItem?.setUserVisibleHint(false)
            }
            fragment.setMenuVisibility(true)
            fragment.setUserVisibleHint(true)
            mCurrentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        if (mCurTransaction != null) {
            // Commits synchronously even after state has been saved. Clearing the field makes the
            // next update open a fresh transaction.
            mCurTransaction?.commitNowAllowingStateLoss()
            mCurTransaction = null
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        val fragment = ((obj) as Fragment)
        return fragment.view === view
    }

    /**
     * Returns null by default; subclasses may override it to expose data for a position.
     */
    open fun getItemData(pos: Int): Any? = null

    abstract fun getItem(position: Int): Fragment

    /**
     * Only forgets cached references. Fragments already in the FragmentManager stay added, and the
     * next instantiateItem calls getItem for every position.
     */
    open fun clear() {
        mFragments.clear()
        mCurrentPrimaryItem = null
    }
}
