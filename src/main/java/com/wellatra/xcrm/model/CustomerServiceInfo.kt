package com.wellatra.xcrm.model

/**
 * @ClassName CustomerServiceInfo.kt
 * @Description 在线客服信息
 *
 */
data class CustomerServiceInfo(
        var url: String? = null,
        var displayUrl: Boolean,//是否加载链接
        var shareInfo: InviteShareInfo? = null
)
