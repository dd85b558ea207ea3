/*
 * Names the shared-preferences file that the inherited BaseSP uses for plugin SDK values.
 */
package com.wellatra.library.groups.pluginsdk.helper.sp

import com.wellatra.library.groups.common.sp.BaseSP

class PluginSP : BaseSP() {

    override fun getSharedPreferencesName(): String = "pluginsdk_sharepreference"
}
