/*
 * A preferences store whose file name is the base name plus a permission-module suffix.
 */
package com.wellatra.library.groups.permission2.sp

import com.wellatra.library.groups.common.sp.BaseSP

internal class PermissionSP : BaseSP() {
    override fun getSharedPreferencesName(): String {
        return super.getSharedPreferencesName() + "_permission2sdk"
    }
}
