package com.wellatra.library.groups.apollosdk.pojo

/**
 * 轮询检查封装类
 */
data class ApolloCheckInfo(
    var appKey: String? = null,
    var application: String? = null,
    var metas: MutableList<CdnMeta>? = null
)
