package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 客户轨迹
 */
class TracksUIModel : BaseUIModel() {

}
