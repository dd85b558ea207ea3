/*
 * Describes shareable content with display names, icons, a route and extra share parameters.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

import java.util.HashMap

data class InviteShareInfo(
        var logoIconUrl: String? = null,
        var nameCN: String? = null,
        var name: String? = null,
        var subTitle: String? = null,
        var icon: String? = null,
        var shareParam: HashMap<String,Any>? = null,
        var route: String? = null
) : BaseModel()
