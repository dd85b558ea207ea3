/*
 * Callback through which the dialog receives an edited tab list to preview.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import com.wellatra.xcrm.common.view.tab.TabLayout

import java.util.ArrayList

interface IChangeTabLister {

    fun onChangeTab(list: ArrayList<TabLayout.TabInfo>)
}
