/*
 * Pairs nullable media and route URLs with business and identity type values.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class RewardInfo(
    var mediaUrl: String? = null,
    var routeUrl: String? = null,
    var businessType: String? = null,
    var identityType: Int? = null
):BaseModel()
