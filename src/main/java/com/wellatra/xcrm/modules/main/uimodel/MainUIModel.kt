/*
 * Holds the main screen's bindable UI state: whether to show the tip, the tab bar and the tab
 * divider line, and the list of tabs to display.
 */
package com.wellatra.xcrm.modules.main.uimodel

import androidx.databinding.Bindable
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager

/**
 * desc   : UIModel
 */
class MainUIModel : BaseUIModel() {

    @Bindable
    var showTip: Boolean = false

    @Bindable
    var showTab: Boolean = true

    @Bindable
    var showTabLine: Boolean = true

    @Bindable
    var tabInfoList: List<TabLayout.TabInfo>? = null
    init {
        // The tab list is read once, at construction. Both icons of every tab are then requested
        // with no target view, so loading starts before the tabs are drawn.
        tabInfoList = TabManager.instance.getDisPlayTabInfo()
        tabInfoList?.forEach {
            ImageLoader.getInstance().loadImage(it.iconUrl, null, null)
            ImageLoader.getInstance().loadImage(it.selectedIconUrl, null, null)
        }
    }
}
