/*
 * Names numeric share type codes, text through direct mini program launch.
 */
package com.wellatra.library.groups.share.util

object ConstantShareType {
    //纯文字分享
    @JvmField
    var SHARE_TYPE_TEXT = 1
    //分享图片
    @JvmField
    var SHARE_TYPE_IMG = 2
    //分享网页（一般是链接地址）
    @JvmField
    var SHARE_TYPE_WEBPAGE = 3
    //跳转微信小程序
    @JvmField
    var SHARE_TYPE_MINIPROGRAM = 4
    //直接跳转小程序
    @JvmField
    var SHARE_TYPE_GO_MINIPROGRAM = 5
}
