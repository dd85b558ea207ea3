/*
 * Stateless page model whose only behaviour is returning a constant title from getTitleTxt.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 创建企业成功引导
 */
class CreateCorpSuccessUIModel : BaseUIModel() {

    override fun getTitleTxt(): String {
        return "创建企业"
    }
}
