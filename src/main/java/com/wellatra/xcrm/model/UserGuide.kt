package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Every field is nullable and defaults to null, so a response that omits a key still builds, and
 * callers must null-check each flag, text and URL before use.
 */
class UserGuide(
    var jumpUrl: String? = null,
    var videoUrl: String? = null,
    var messageBoxFlag: Int? = null,
    var popupFlag: Int? = null,
    var pageJumpButtonTxt: String? = null,
    var videoJumpButtonTxt: String? = null,
    var showPictures: List<String>? = null
) : BaseModel()

/**
 * jumpUrl	String	非必须	跳转的网页链接
videoUrl	String	非必须	视频地址
messageBoxFlag	Integer	非必须	是否弹出消息闪窗
popupFlag	Integer	非必须	是否弹出应用间跳转弹框
pageJumpButtonTxt	String	非必须	弹框中跳转按钮文字
videoJumpButtonTxt	String	非必须	应用间跳转弹框跳转按钮
showPictures	List	非必须	展示图
 */
