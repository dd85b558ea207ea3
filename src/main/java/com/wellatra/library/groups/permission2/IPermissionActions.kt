/*
 * Declares the permission operations a helper performs, and each takes a nullable listener, so a
 * caller can start a request without observing its result.
 */
package com.wellatra.library.groups.permission2

/**
 * What the helper fragment of an activity does for APermission and PermissionRequest:
 * runtime requests, special-permission screens and the app's settings pages.
 */
interface IPermissionActions {

    fun requestPermissions(
        permissions: Array<String>,
        checkPermissionsListener: ICheckRequestPermissionsListener?
    )

    fun requestSpecialPermission(
        specialPermission: SpecialPermission,
        checkSpecialPermissionsListener: ICheckRequestSpecialPermissionsListener?
    )

    fun goToAppDetail(systemAppDetailListener: ISystemAppDetailListener?)

    fun goToDrawOverPermission(systemAppDetailListener: ISystemAppDetailListener?)
}
