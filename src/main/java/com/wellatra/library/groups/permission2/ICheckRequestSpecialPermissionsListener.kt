/*
 * Callbacks for a special-permission request; both default to no-ops, so implementers override
 * only what they need.
 */
package com.wellatra.library.groups.permission2

interface ICheckRequestSpecialPermissionsListener {

    /**
     * 权限被用户授权
     */
    fun onPermissionGranted(specialPermission: SpecialPermission){

    }

    /**
     * 权限被用户拒绝
     */
    fun onPermissionDenied(specialPermission: SpecialPermission){

    }
}
