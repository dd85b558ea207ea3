/*
 * When invoked, runs the system permission check for the system call-out scene, forwarding the
 * optional success and failure callbacks unchanged.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission

class CallOutActionSystemCallPermission(private val successCallback: (() -> Unit)?, private val failureCallback: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        SystemPermission.getInstance().check(PermissionConfig.SCENE_CALL_CENTER_SYSTEM_CALL_OUT, successCallback, failureCallback)
    }
}
