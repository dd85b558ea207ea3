/*
 * Gives the settings screen's base UI model the fixed title "设置".
 */
package com.wellatra.xcrm.modules.personal.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class SettingUIModel : BaseUIModel() {

    override fun getTitleTxt(): String {
        return "设置"
    }

}
