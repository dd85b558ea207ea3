/*
 * Describes an image by checksum, SDK file id, key, URL and Int size, all nullable.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatImageInfo(
    var md5sum: String? = null,
    var sdkfileid: String? = null,
    var key: String? = null,
    var url: String? = null,
    var filesize: Int? = null
) : BaseModel()
