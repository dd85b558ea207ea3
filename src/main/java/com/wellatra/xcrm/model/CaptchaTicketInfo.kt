package com.wellatra.xcrm.model

/**
 * 滑块验证，返回的信息
 */
class CaptchaTicketInfo (var url: String? = null,
                         var ticket: String? = null,
                         var randstr: String? = null)
