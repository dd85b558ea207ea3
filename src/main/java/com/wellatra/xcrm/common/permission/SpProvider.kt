/*
 * Gives permission data its own preferences file by appending "_permission" to the name BaseSP
 * would otherwise use.
 */
package com.wellatra.xcrm.common.permission

import com.wellatra.library.groups.common.sp.BaseSP

/**
 * SystemPermission's own preferences file: the time of each scene's last permission request.
 */
class SpProvider : BaseSP() {
    override fun getSharedPreferencesName(): String = super.getSharedPreferencesName() + "_permission"
}
