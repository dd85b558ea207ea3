/*
 * Preference store for statistics, named with a "_statistic" suffix so it stays apart from the
 * base store.
 */
package com.wellatra.xcrm.modules.main.app.sp

import com.wellatra.library.groups.common.sp.BaseSP

class StatisticSP : BaseSP() {

    override fun getSharedPreferencesName(): String? {
       return super.getSharedPreferencesName()+"_statistic"
    }
}
