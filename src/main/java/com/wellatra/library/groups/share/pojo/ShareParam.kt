/*
 * Carries one share's title, description, link and image, with optional mini program settings and
 * a share type code.
 */
package com.wellatra.library.groups.share.pojo

/**
 * @ClassName ShareParam
 * @Description 分享信息pojo
 **/
open class ShareParam(
        var title: String? = null,
        var desc: String? = null,
        var linkUrl: String? = null,
        var imgUrl: String? = null
){

    var miniProgramID: String? = null

    var miniProgramPath: String? = null

    var miniprogramType: String? = null

    /**
     * Codes match ConstantShareType values.
     */
    var shareType:Int? = null // 分享类型 : 1文本，2图片，3网页，4小程序，5直接跳转小程序

    var withShareTicket:Boolean? = null
}
