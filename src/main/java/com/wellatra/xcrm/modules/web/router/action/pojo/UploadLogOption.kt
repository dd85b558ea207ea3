package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

/**
 * H5 上报的一条日志：key 作为日志tag，value 为内容
 */
class UploadLogOption(
    var key: String? = null,
    var value: String? = null
) : Serializable
