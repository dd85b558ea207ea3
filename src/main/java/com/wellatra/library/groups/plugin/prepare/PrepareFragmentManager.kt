/*
 * Delegates every FragmentManager call to the wrapped manager fm except two: beginTransaction
 * hands out a PrepareFragmentTransaction built from this manager and fm's own transaction, and
 * findFragmentByTag falls back to a ReportFragment stored through setReportFragment. Back stack,
 * saved state and lifecycle callbacks all belong to fm, so that one fragment is the only state
 * kept here.
 */
package com.wellatra.library.groups.plugin.prepare

import android.app.Fragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.os.Bundle
import androidx.lifecycle.ReportFragment
import java.io.FileDescriptor
import java.io.PrintWriter

/**
 * PrepareActivity 在插件环境下使用的 FragmentManager：转发到宿主的 FragmentManager，
 * 事务由 PrepareFragmentTransaction 包装，ReportFragment 以 "<tag>_plugin" 添加并记在这里，
 * 按原 tag 查找时仍能找到它（避免每次重复添加）。
 */
@Suppress("DEPRECATION")
class PrepareFragmentManager(private val fm: FragmentManager) : FragmentManager() {

    /**
     * Starts null, so the tag fallback finds nothing until setReportFragment has run; a later call
     * replaces the earlier fragment.
     */
    private var reportFragment: ReportFragment? = null

    fun setReportFragment(fragment: ReportFragment) {
        reportFragment = fragment
    }

    /**
     * A new wrapper per call, each over a fresh transaction from fm.
     */
    override fun beginTransaction(): FragmentTransaction = PrepareFragmentTransaction(this, fm.beginTransaction())

    /**
     * fm wins when it has the tag; otherwise the stored fragment answers only if its own tag is
     * the requested one plus "_plugin", e.g. a lookup of "report" matches a fragment tagged
     * "report_plugin", while a lookup of "report_plugin" does not.
     */
    override fun findFragmentByTag(tag: String?): Fragment? =
        fm.findFragmentByTag(tag) ?: reportFragment?.takeIf { it.tag == "${tag}_plugin" }

    override fun executePendingTransactions(): Boolean = fm.executePendingTransactions()

    override fun findFragmentById(id: Int): Fragment? = fm.findFragmentById(id)

    override fun popBackStack() = fm.popBackStack()

    override fun popBackStackImmediate(): Boolean = fm.popBackStackImmediate()

    override fun popBackStack(name: String?, flags: Int) = fm.popBackStack(name, flags)

    override fun popBackStackImmediate(name: String?, flags: Int): Boolean = fm.popBackStackImmediate(name, flags)

    override fun popBackStack(id: Int, flags: Int) = fm.popBackStack(id, flags)

    override fun popBackStackImmediate(id: Int, flags: Int): Boolean = fm.popBackStackImmediate(id, flags)

    override fun getBackStackEntryCount(): Int = fm.backStackEntryCount

    override fun getBackStackEntryAt(index: Int): BackStackEntry = fm.getBackStackEntryAt(index)

    override fun addOnBackStackChangedListener(listener: OnBackStackChangedListener?) = fm.addOnBackStackChangedListener(listener)

    override fun removeOnBackStackChangedListener(listener: OnBackStackChangedListener?) = fm.removeOnBackStackChangedListener(listener)

    override fun putFragment(bundle: Bundle?, key: String?, fragment: Fragment?) = fm.putFragment(bundle, key, fragment)

    override fun getFragment(bundle: Bundle?, key: String?): Fragment? = fm.getFragment(bundle, key)

    /**
     * Comes straight from fm, so the stored ReportFragment appears here only if fm itself holds
     * it.
     */
    override fun getFragments(): List<Fragment> = fm.fragments

    override fun saveFragmentInstanceState(f: Fragment?): Fragment.SavedState? = fm.saveFragmentInstanceState(f)

    override fun isDestroyed(): Boolean = fm.isDestroyed

    override fun registerFragmentLifecycleCallbacks(cb: FragmentLifecycleCallbacks?, recursive: Boolean) =
        fm.registerFragmentLifecycleCallbacks(cb, recursive)

    override fun unregisterFragmentLifecycleCallbacks(cb: FragmentLifecycleCallbacks?) = fm.unregisterFragmentLifecycleCallbacks(cb)

    override fun getPrimaryNavigationFragment(): Fragment? = fm.primaryNavigationFragment

    override fun dump(prefix: String?, fd: FileDescriptor?, writer: PrintWriter?, args: Array<out String>?) =
        fm.dump(prefix, fd, writer, args)

    override fun isStateSaved(): Boolean = fm.isStateSaved
}
