package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName DailyPosterInfo.kt
 * @Description 逃客日签-海报信息
 *
 */
class DailyPosterInfo(
        /**
         * 上传时返回mediaId图片的phId,系统使用，前端透传
         */
        var mediaId: String? = null,
        /**
         * 图片链接
         */
        var mediaUrl: String? = null,
        /**
         * 组件图片信息
         */
        var sourceUrl: String? = null
) : BaseModel()
