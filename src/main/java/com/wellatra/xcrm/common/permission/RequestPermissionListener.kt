/*
 * Adapts the permission library's result callbacks to two optional lambdas: a grant runs the
 * success lambda, and a denial runs the fail lambda.
 */
package com.wellatra.xcrm.common.permission

import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener

class RequestPermissionListener(
    private val failCallback: (() -> Unit)?,
    private val successCallback: (() -> Unit)?,
) : ICheckRequestPermissionsListener {

    override fun onPermissionGranted(permissions: Array<out String>) {
        successCallback?.invoke()
    }

    /**
     * In this case it also opens the app's detail settings page before it reports failure.
     */
    override fun onPermissionShouldRationale(permissions: Array<out String>) {
        APermission.getInstance().goToAppDetail()
        failCallback?.invoke()
    }

    override fun onPermissionDenied(permissions: Array<out String>) {
        failCallback?.invoke()
    }
}
