package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

/**
 * @ClassName DetailTrackInfo
 */
class DetailTrackInfo(
    var content: ArrayList<String>? = null,
    var operatorTime: String? = null,
    var splitYear: String? = null,
    var splitDay: String? = null,
    var splitTime: String? = null,
    var userName: String? = null,
    var title: String? = null,
    var form: Form? = null,
    var type: Int? = null,
    var id: String? = null,
    var sourcePage: String? = null,
) : BaseModel()
