/*
 * Holds two password entries, each with its own flag for whether it is shown in plain text.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 设置密码
 */
class CorpSettingPwdUIModel : BaseUIModel() {
    var pwd1: String? = null
    var pwd2: String? = null
    var isShowPwd1: Boolean = false
    var isShowPwd2: Boolean = false
}
