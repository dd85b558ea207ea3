/*
 * Stores call-center preferences in a file whose name is the base name with "_CallCenter"
 * appended.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.common.sp.BaseSP

class CallCenterSP: BaseSP() {
    override fun getSharedPreferencesName(): String {
        return super.getSharedPreferencesName() + "_CallCenter"
    }
}
