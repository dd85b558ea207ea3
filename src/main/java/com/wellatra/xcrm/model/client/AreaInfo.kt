/*
 * Carries the district, city and province codes, each nullable and null by default.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class AreaInfo(
    //区
    var areaCode: String? = null,
    //市
    var cityCode: String? = null,
    //省
    var proviceCode: String? = null
) : BaseModel()
