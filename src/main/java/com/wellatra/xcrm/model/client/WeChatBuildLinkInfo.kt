/*
 * Describes a shared link by URL, title, description and preview image URL, each nullable and
 * stored exactly as the full constructor receives it.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildLinkInfo : BaseModel {
    var linkUrl: String? = null
    var description: String? = null
    var title: String? = null
    var imageUrl: String? = null

    constructor()
    constructor(linkUrl: String? = null, description: String? = null, title: String? = null, imageUrl: String? = null) {
        this.linkUrl = linkUrl
        this.description = description
        this.title = title
        this.imageUrl = imageUrl
    }

}
