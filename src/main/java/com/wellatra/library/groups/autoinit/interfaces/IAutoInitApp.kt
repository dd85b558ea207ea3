package com.wellatra.library.groups.autoinit.interfaces

import com.wellatra.library.groups.common.util.AppUtils

/**
 * Implemented by each module to run its initialization.
 */
interface IAutoInitApp {

    /**
     * Dispatches to the main-process or plugin-process initialization.
     */
    fun onInit() {
        if (AppUtils.isMainInProcess()) {
            onInitInMainProcess()
        }

        // This check is separate from the main-process one. A null process name counts as empty,
        // so only names ending in ":plugin" match.
        if ((AppUtils.getProcessName() ?: "").endsWith(":plugin")) {
            onInitInPluginProcess()
        }
    }

    fun onInitInMainProcess() {

    }

    fun onInitInPluginProcess() {

    }
}
