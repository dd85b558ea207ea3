/*
 * Shown and hidden tab lists, parsed from server JSON and cached as JSON by TabManager.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.model.base.BaseModel

data class TabPacks(var displayList: List<TabLayout.TabInfo>? = null,
                    var hiddenList: List<TabLayout.TabInfo>? = null) : BaseModel()
