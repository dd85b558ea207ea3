package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 访客轨迹 (one page).
 */
class Tracks(
    var content: ArrayList<TrackInfo>? = null,
    var totalPage: Int? = null
) : BaseModel()
