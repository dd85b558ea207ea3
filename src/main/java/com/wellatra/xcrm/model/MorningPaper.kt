/*
 * Carries one dated paper entry whose content is a list of HotSpotInfo items.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class MorningPaper(
    var mpDate: String? = null,
    var mpId: Long? = null,
    var route: String? = null,
    var content: List<HotSpotInfo>? = null
) : BaseModel()
