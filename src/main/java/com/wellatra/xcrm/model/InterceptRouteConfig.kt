/*
 * Groups intercept settings for one route; every field, including the text list, is nullable and
 * defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class InterceptRouteConfig(
        var appInterceptText: List<String>? = null,
        var interceptStyleType: Int? = null,
        var interceptType: Int? = null,
        var isBuy: Int? = null,
        var route: String? = null
) : BaseModel()
