package com.wellatra.library.groups.share.pojo

/**
 * @ClassName ShareItemInfo
 * @Description 分享面板分享item的数据格式
 **/
open class ShareItemInfo(
    var name: String? = null,
    var nameCN: String? = null,
    var logoIconUrl: String? = null,
    var shareParam: ShareParam? = null
)
