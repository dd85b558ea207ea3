/*
 * Carries one entry of a permission chain. Each result calls back into CallCenterSDK2 with the
 * same sdk and callback, so the callback travels unchanged to the end of the chain.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener

/**
 * One step of CallCenterSDK2's permission chain: granted or refused moves on to the next entry of
 * CALL_PERMISSIONS; "don't ask again" shows the tip dialog for this entry.
 */
internal class CheckPermissionsListener(
    private val permission: CallCenterSDK2.CallPermission,
    private val index: Int,
    private val sdk: CallCenterSDK2,
    private val callback: (() -> Unit)?
) : ICheckRequestPermissionsListener {

    override fun onPermissionGranted(permissions: Array<String>) {
        // Granted and refused both advance to index + 1, so a refusal never stops the checks that
        // remain.
        sdk.checkPermissionDoCheck(sdk, callback, index + 1)
    }

    override fun onPermissionDenied(refusedPermissions: Array<String>) {
        sdk.checkPermissionDoCheck(sdk, callback, index + 1)
    }

    override fun onPermissionShouldRationale(permissions: Array<String>) {
        sdk.showPermissionTipDialog(index, sdk, callback, permission)
    }
}
