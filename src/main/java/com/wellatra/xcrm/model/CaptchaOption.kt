package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 验证码的url
 */
class CaptchaOption(
    var url: String? = null
):BaseModel()
