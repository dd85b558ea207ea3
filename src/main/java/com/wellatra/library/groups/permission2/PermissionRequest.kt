/*
 * Builder that holds either a permission array or one special permission and passes it to the
 * actions of whichever activity is on top when request is called.
 */
package com.wellatra.library.groups.permission2

import com.wellatra.library.groups.common.CommonActivityLifecycle

class PermissionRequest(permissionActivityLifecycle: CommonActivityLifecycle) {

    private var commonActivityLifecycle: CommonActivityLifecycle = permissionActivityLifecycle

    /**
     * Both fields are lateinit. Each request overload needs its matching with-call first, or
     * reading the unset field throws once actions exist.
     */
    private lateinit var permissions: Array<String>

    private lateinit var specialPermission: SpecialPermission

    fun withPermission(permissions: Array<String>): PermissionRequest {
        this.permissions = permissions;
        return this;
    }

    fun withSpecialPermission(specialPermission: SpecialPermission): PermissionRequest {
        this.specialPermission = specialPermission;
        return this;
    }

    /**
     * With no top activity, or a top activity that is not a FragmentActivity, nothing is requested
     * and the listener is never called.
     */
    fun request(checkPermissionsListener: ICheckRequestPermissionsListener?) {
        val topActivity = commonActivityLifecycle.topActivity
        if (topActivity != null) {
            val iPnsActions = PermissionActionsFactory.create(topActivity)
            iPnsActions?.requestPermissions(permissions, checkPermissionsListener)
        }
    }

    /**
     * Same path as the overload above, but for the single special permission.
     */
    fun request(checkSpecialPermissionsListener: ICheckRequestSpecialPermissionsListener?) {
        val topActivity = commonActivityLifecycle.topActivity
        if (topActivity != null) {
            val iPnsActions = PermissionActionsFactory.create(topActivity)
            iPnsActions?.requestSpecialPermission(specialPermission, checkSpecialPermissionsListener)
        }
    }
}
