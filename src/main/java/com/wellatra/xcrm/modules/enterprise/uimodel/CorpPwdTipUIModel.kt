/*
 * Adds no fields and overrides the title getter to return one constant title string.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 企业后台设置密码引导
 */
class CorpPwdTipUIModel : BaseUIModel() {

    override fun getTitleTxt(): String {
        return "配置后台密码设置"
    }
}
