/*
 * Pairs each total's display string with a Float value, and adds a type name, a target flag and a
 * route.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * A null hasTarget is distinct from false.
 */
class CompletionTarget (
    var totalCompletion: String? = null,
    var totalCompletionRate: String? = null,
    var totalCompletionRateValue: Float? = null,
    var totalCompletionValue: Float? = null,
    var totalTarget: String? = null,
    var totalTargetValue: Float? = null,
    var typeName: String? = null,
    var hasTarget: Boolean? = null,   // 是否有目标
    var route: String? = null
): BaseModel()
