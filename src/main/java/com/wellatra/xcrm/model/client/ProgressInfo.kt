/*
 * Describes sales stage progress: the current and previous stage, a stage percent kept as a
 * string, a loseSaleStageId and a list of SalesStageInfo entries.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * saleStageTitle and fieldKey default to empty strings and fieldType to 0, not to null like the
 * other fields.
 */
class ProgressInfo(var salesStage: String? = null,
                            var stagePercent: String? = null,
                            var previousSaleStage: String? = null,
                            var loseSaleStageId: Int? = null,
                            var list: ArrayList<SalesStageInfo>? = null,
                            var saleStageTitle: String? = "",
                            var fieldKey: String? = "",
                            var fieldType:Int? = 0
)
    : BaseModel()
