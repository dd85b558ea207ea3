package com.wellatra.xcrm.modules.login.util

/**
 * 登录模块的一些常量，整合在这里
 */

object LoginConstant{
    /**
     * 页面来源类型
     */
    object FromType{
        //登录
        const val FROM_TYPE_LOGIN = 0
        /*
           绑定手机号
         */
        const val FROM_TYPE_BIND_PHONE = 1

    }
}
