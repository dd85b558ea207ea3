package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 详情关联
 */
class DetailRelatedUIModel : BaseUIModel() {

}
