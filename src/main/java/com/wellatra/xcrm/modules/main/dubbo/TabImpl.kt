/*
 * Releases the tab feature by removing everything held by the TabManager singleton.
 */
package com.wellatra.xcrm.modules.main.dubbo

import com.wellatra.xcrm.dubbo.modules.main.ITabApi
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager

class TabImpl: ITabApi {

    override fun release() {
        TabManager.getInstance().removeAll()
    }

}
