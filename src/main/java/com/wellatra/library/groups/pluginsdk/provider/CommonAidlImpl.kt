/*
 * Answers binder calls for activity counts by reading the two counters kept on the shared
 * application lifecycle object.
 */
package com.wellatra.library.groups.pluginsdk.provider

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.callback.ICommonActivityLifecycleAidl

class CommonAidlImpl : ICommonActivityLifecycleAidl.Stub() {
    /**
     * Each call reads the field's current value at that moment, and nothing is cached here.
     */
    override fun aliveActivityCount(): Int {
        return ApplicationWrapper.aInstance.commonActivityLifecycle.mAliveActivityCount
    }

    override fun activeActivityCount(): Int {
        return ApplicationWrapper.aInstance.commonActivityLifecycle.mActiveActivityCount
    }
}
