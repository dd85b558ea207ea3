/*
 * Keeps the ApplicationLike handed in by the host and drives Tinker through it. installTinker
 * registers the default load and patch reporters, the default patch listener,
 * CustomTinkerResultService as the result service and UpgradePatch. loadPatch then passes a local
 * patch file to Tinker. setTinkerApplicationLike must be called before setUpgradeRetryEnable or
 * loadPatch, because both read the stored applicationLike.
 */
package com.wellatra.library.groups.hotfixsdk.tinker

import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.listener.DefaultPatchListener
import com.tencent.tinker.lib.patch.UpgradePatch
import com.tencent.tinker.lib.reporter.DefaultLoadReporter
import com.tencent.tinker.lib.reporter.DefaultPatchReporter
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.tencent.tinker.lib.util.TinkerLog
import com.tencent.tinker.lib.util.UpgradePatchRetry
import com.wellatra.library.groups.hotfixsdk.tinker.service.CustomTinkerResultService

object TinkerManager {
    /**
     * This flag guards only this object's own install call, while loadPatch asks Tinker itself
     * whether it is installed.
     */
    private var isInstalled = false
    private var applicationLike: ApplicationLike? = null

    fun setTinkerApplicationLike(appLike: ApplicationLike?) {
        applicationLike = appLike
    }

    fun getTinkerApplicationLike(): ApplicationLike? {
        return applicationLike
    }

    fun setUpgradeRetryEnable(enable: Boolean) {
        UpgradePatchRetry.getInstance(applicationLike?.application).setRetryEnable(enable)
    }

    fun installTinker(appLike: ApplicationLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore")
            return
        }
        TinkerInstaller.install(appLike,
            DefaultLoadReporter(appLike.application),
            DefaultPatchReporter(appLike.application),
            DefaultPatchListener(appLike.application),
            CustomTinkerResultService::class.java,
            UpgradePatch())
        isInstalled = true
    }

    fun loadPatch(localPath: String) {
        // If Tinker is not installed, the patch path is dropped without any log.
        if (Tinker.isTinkerInstalled()) {
            val context = applicationLike?.application?.applicationContext
            TinkerInstaller.onReceiveUpgradePatch(context, localPath)
        }
    }

    private const val TAG = "Tinker.TinkerManager"
}
