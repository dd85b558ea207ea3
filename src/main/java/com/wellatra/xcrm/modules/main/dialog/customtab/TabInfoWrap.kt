/*
 * Row model for the tab list. Title holders read title, while tab holders read tabInfo plus the
 * two flags that choose the action icon and the click result.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.model.base.BaseModel

class TabInfoWrap(
        var title: String? = null,
        var tabInfo: TabLayout.TabInfo? = null,
        /**
         * 是否在底部显示
         */
        var diaplay: Boolean = true,
        /**
         * 是否可以操作
         */
        var optEnable: Boolean = true
) : BaseModel()
