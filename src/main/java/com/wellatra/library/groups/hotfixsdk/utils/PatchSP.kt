/*
 * Gives the hotfix data its own preferences file by appending _hotfixsdk to BaseSP's name.
 */
package com.wellatra.library.groups.hotfixsdk.utils

import com.wellatra.library.groups.common.sp.BaseSP

class PatchSP : BaseSP() {
    override fun getSharedPreferencesName(): String {
        return super.getSharedPreferencesName() + "_hotfixsdk"
    }
}
