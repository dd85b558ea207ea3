/*
 * Plain data holder that pairs an icon URL with a display name.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class FollowOptionBtn(
    var iconUrl: String? = null,
    var name: String? = null,
) : BaseModel()
