/*
 * BaseModel with a required match flag and an optional untyped list that is null when not
 * supplied.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

class MatchRepeatResultInfo (
    var matchFlag: Boolean,
    var dataList: List<Any>? = null,
) : BaseModel()
