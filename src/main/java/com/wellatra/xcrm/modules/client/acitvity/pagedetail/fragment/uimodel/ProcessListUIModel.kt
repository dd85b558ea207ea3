package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel

import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

import java.util.ArrayList

/**
 * 推进动态
 */
class ProcessListUIModel : BaseUIModel() {
    /**
     * 	详情ID
     */
    var id: String? = null

    /**
     * 阶段名称
     */
    var stage: String? = null

    /**
     * 阶段代码
     */
    var codes: String? = null


    /**
     * 展示字段
     */
    var contentHistoryInfos: ArrayList<DetailHistoryInfo> = ArrayList()


}
