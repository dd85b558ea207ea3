/*
 * Resumes the permission chain after the settings page returns.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.permission2.ISystemAppDetailListener

/**
 * Back from the app's system settings page: the same permission is checked again, so the chain
 * goes on once it is granted there.
 */
internal class SystemAppDetailListener(
    private val index: Int,
    private val sdk: CallCenterSDK2,
    private val callback: (() -> Unit)?
) : ISystemAppDetailListener {

    override fun back() {
        // Passes index, not index + 1, so the same entry of CALL_PERMISSIONS is checked again.
        sdk.checkPermissionDoCheck(sdk, callback, index)
    }
}
