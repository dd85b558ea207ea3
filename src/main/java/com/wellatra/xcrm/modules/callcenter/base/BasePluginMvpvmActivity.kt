/*
 * In plugin mode inside the main process, getFragmentManager hands out a PrepareFragmentManager
 * that wraps the platform FragmentManager; otherwise it returns the platform one unchanged.
 */
package com.wellatra.xcrm.modules.callcenter.base

import android.app.FragmentManager
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.plugin.prepare.PrepareFragmentManager
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity

abstract class BasePluginMvpvmActivity : BaseMvpvmActivity() {

    private var prepareFragmentManager: FragmentManager? = null

    override fun getFragmentManager(): FragmentManager {
        val fragmentManager = super.getFragmentManager()
        if (PluginUtil.isPluginMode() && PluginUtil.isMainInProcess) {
            // The wrapper is built once and reused, so later calls keep wrapping the manager
            // obtained on the first call.
            if (prepareFragmentManager == null) {
                prepareFragmentManager = PrepareFragmentManager(fragmentManager)
            }
            return prepareFragmentManager!!
        } else {
            return fragmentManager;
        }
    }

}
