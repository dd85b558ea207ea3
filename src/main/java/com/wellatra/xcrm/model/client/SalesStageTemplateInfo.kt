/*
 * Groups a funnel's id and name with its ordered list of SalesStageInfo stages.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

data class SalesStageTemplateInfo (
    //漏斗id
    var id: Long? = null,
    //漏斗名字
    var templateName: String? = null,
    //阶段列表
    var listStage: ArrayList<SalesStageInfo>? = null
) : BaseModel()
