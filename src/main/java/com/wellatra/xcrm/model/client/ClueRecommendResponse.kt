package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 线索回流的推荐数据model
 */
data class ClueRecommendResponse(
    var isMatch: Int? = null,
    var contactNumber:Int? = null,
    var url:String? = null
) : BaseModel()
