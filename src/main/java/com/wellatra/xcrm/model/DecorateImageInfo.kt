package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName DecorateImageInfo.kt
 * @Description 逃客日签,智能获客
 *
 */
class DecorateImageInfo(
        /**
         * 上传时返回 mediaId图片的phId,系统使用，前端透传
         */
        var mediaId: String? = null,
        /**
         * 图片链接
         */
        var mediaUrl: String? = null
) : BaseModel()
