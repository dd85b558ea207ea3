/*
 * Carries the optional duration and cover fields that sit as extra info inside an upload response.
 */
package com.wellatra.xcrm.model.uploadresponse

import com.wellatra.xcrm.model.base.BaseModel

class UploadFileInfoRes (
        /**
         * 视频时长
         */
        var duration: Long? = null,

        /**
         * 视频封面
         */
        var thumb: String? = null
) : BaseModel()
