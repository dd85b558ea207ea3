/*
 * Preferences store for crash counts, named as the base store name plus "_crashdefense".
 */
package com.wellatra.library.groups.crash

import com.wellatra.library.groups.common.sp.BaseSP

internal class CrashDefenseSP : BaseSP() {
    override fun getSharedPreferencesName(): String {
        return super.getSharedPreferencesName() + "_crashdefense"
    }
}
