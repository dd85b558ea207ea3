/*
 * Describes one stage of a sales funnel. Being a data class, its equals, hashCode and copy cover
 * every constructor field, including the selected and passed flags.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * sort, stageProcessId and showTask default to -1 and processId to 1, not null, so an instance
 * built without them still carries those numbers.
 */
data class SalesStageInfo(
    var ORDER_BY_DERIVED_0: Int? = null,
    var id:String? = null,
    var sort: Int? = -1,
    var stageName: String? = null,
    var stagePercent: Int? = null,
    //阶段描述
    var stageProcess: String? = null,
    //阶段描述id(用于赢单阶段操作按钮判断)
    var stageProcessId: Int? = -1,
    //输单阶段
    var loselistStage: ArrayList<LostStage>? = null,
    //销售阶段进度
    var customerStagePercent: Int? = null,
    //是否被选中
    var selected: Boolean = false,
    //是否被跳过
    var passed: Boolean = false,
    //销售漏斗是否显示阶段描述
    var loseValue: String? = null,
    //客户id
    var processId: Int? = 1,
    //标记输单作为当前阶段的标记
    var markLostTag: Boolean? = false,
    //当前阶段为输单阶段时，其对应的输单阶段id
    var lostSaleStageId: Int? = null,
    //可以推进展示是否是盘点模块的赢单按钮
    var showTask:Int? = -1,

    //0代表不显示(控制销售漏斗赢单推进展示是否是盘点模块赢单按钮)
    var hasWinOrderRule:Int? = null
)
    : BaseModel()
