package com.wellatra.library.groups.apollosdk.pojo

/**
 *  rv:请求时的版本号
 *  isGray：是否是灰度
 *  isNewest：当前缓存是否是最新的
 *  newestRv：最新版本号
 */
data class CdnMeta(
    var namespace: String? = null,
    var rv: Int? = null,
    var isGray: Boolean? = null,
    var isNewest: Boolean? = null,
    var newestRv: Int? = null
)
