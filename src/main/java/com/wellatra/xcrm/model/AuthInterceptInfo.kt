/*
 * Intercept model whose interceptRoutes list nests entries of this same type; interceptType has no
 * default and must always be passed.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class AuthInterceptInfo(
    var interceptRoutes: MutableList<AuthInterceptInfo>? = null,
    var functionCode: String? = null,
    var interceptUrl: String? = null,
    var interceptType: Int,
    var route: String? = null
) : BaseModel()
