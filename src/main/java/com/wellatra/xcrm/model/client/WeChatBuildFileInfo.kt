/*
 * Describes an attached file by name, size and extension; all start as null, so a missing size is
 * null rather than 0.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildFileInfo : BaseModel {
    var fileName: String? = null
    var fileSize: Long? = null
    var fileExt: String? = null

    constructor()
    constructor(fileName: String? = null, fileSize: Long? = null, fileExt: String? = null) {
        this.fileName = fileName
        this.fileSize = fileSize
        this.fileExt = fileExt
    }
}
