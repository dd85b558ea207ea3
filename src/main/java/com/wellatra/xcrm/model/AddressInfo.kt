/*
 * Data model pairing city and province ids with their names; every field may be null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class AddressInfo(
        var cityId: Int? = null,
        var cityName: String? = null,
        var provinceId: Int? = null,
        var provinceName: String? = null
        ): BaseModel()
