package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

/**
 * @ClassName DetailTrack
 */
class DetailTrack(
    var details: ArrayList<DetailTrackInfoV2>? = null,
    var totalPage: Int? = null
) : BaseModel()
