/*
 * Data model for one area; all five fields are nullable, and equality compares all five.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class AddressAreaInfo(
        var areaCode: String? = null,
        var areaName: String? = null,
        var id: Int? = null,
        var levelType: Int? = null,
        var parentCode: String? = null
) : BaseModel()
