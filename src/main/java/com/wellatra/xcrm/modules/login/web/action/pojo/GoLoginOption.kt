package com.wellatra.xcrm.modules.login.web.action.pojo

import java.io.Serializable

/**
 * 跳转登录页面参数
 */
class GoLoginOption(

        /** 是否必须登录 */
        var needLogin: Int? = null

) : Serializable
