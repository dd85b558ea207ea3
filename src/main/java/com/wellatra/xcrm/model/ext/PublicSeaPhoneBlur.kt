/*
 * Pairs one publicSeaId with its own phoneBlurStatus; both fields default to null.
 */
package com.wellatra.xcrm.model.ext

import com.wellatra.xcrm.model.base.BaseModel

class PublicSeaPhoneBlur(
    var phoneBlurStatus: Boolean? = null,
    var publicSeaId: String? = null
) : BaseModel()
