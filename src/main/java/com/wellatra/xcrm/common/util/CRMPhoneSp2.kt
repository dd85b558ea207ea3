/*
 * Keeps its values in a preferences file separate from BaseSP's default, named by appending
 * "_CRMPhone" to it.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.common.sp.BaseSP

/**
 * CRMPhone's own preferences file (the default SIM card and the phone settings).
 */
class CRMPhoneSp2 : BaseSP() {
    override fun getSharedPreferencesName(): String = super.getSharedPreferencesName() + "_CRMPhone"
}
