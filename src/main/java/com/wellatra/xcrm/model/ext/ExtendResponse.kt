/*
 * Holds an overall phoneBlurStatus and a list of per-publicSeaId PublicSeaPhoneBlur entries, all
 * nullable.
 */
package com.wellatra.xcrm.model.ext

import com.wellatra.xcrm.model.base.BaseModel

class ExtendResponse(
    var phoneBlurStatus: Boolean? = null,
    var publicSeaConfigs: List<PublicSeaPhoneBlur>? = null
) : BaseModel()
