/*
 * Carries a single flag whose getter is exposed to Java as isShowLogoutBtn.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 *选择加入方式
 */
class SelectWayJoinUIModel : BaseUIModel() {
    @get:JvmName("isShowLogoutBtn")
    var showLogoutBtn: Boolean = false
}
