package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 回款tab
 */
class DetailReturnUIModel : BaseUIModel() {

}
