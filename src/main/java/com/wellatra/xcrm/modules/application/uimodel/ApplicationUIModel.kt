/*
 * Stores the menu list last loaded by the view model; setMenuList replaces it whole, and it stays
 * null until a response sets it.
 */
package com.wellatra.xcrm.modules.application.uimodel

import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class ApplicationUIModel : BaseUIModel() {

    /**
     * 应用内的菜单列表
     */
    private var menuList: List<MenuInfo>? = null

    fun getMenuList(): List<MenuInfo>? {
        return menuList
    }

    fun setMenuList(menuList: List<MenuInfo>?) {
        this.menuList = menuList
    }
}
