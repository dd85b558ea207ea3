/*
 * Holds only an image's file size, which stays null unless it is given.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildImageInfo : BaseModel {
    var fileSize: Long? = null

    constructor()
    constructor(fileSize: Long? = null) {
        this.fileSize = fileSize
    }

}
