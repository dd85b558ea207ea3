/*
 * Holds the state of a detail list tab: the detail id, route parameters, stage name and the fields
 * to show. The field list starts empty rather than null, so callers can add to it directly.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel

import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

import java.util.ArrayList

class DetailListUIModel : BaseUIModel() {
    /**
     * 	详情ID
     */
    var id: String? = null

    /**
     * 路由参数
     */
    var routeParam: ClientDetailRoutePageInfo? = null

    /**
     * 阶段名称
     */
    var stage: String? = null


    /**
     * 展示字段
     */
    var pageMultiplexfieldInfos: ArrayList<MultiplexfieldInfo> = ArrayList()


}
