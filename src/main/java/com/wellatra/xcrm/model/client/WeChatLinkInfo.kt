/*
 * Holds a shared link's URL, description, title and image URL, all nullable, with snake_case
 * names.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatLinkInfo(
    var link_url: String? = null,
    var description: String? = null,
    var title: String? = null,
    var image_url: String? = null
) : BaseModel()
