/*
 * When invoked, runs the system permission check for the PC call-out scene, passing the optional
 * success and failure callbacks straight through.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission

class CallOutActionRequestPermission constructor(private val successCallback: (() -> Unit)?, private val failureCallback: (() -> Unit)?): () -> Unit {

    override fun invoke() {
        SystemPermission.getInstance().check(PermissionConfig.SCENE_CALL_CENTER_PC_CALL_OUT, successCallback, failureCallback)
    }
}
