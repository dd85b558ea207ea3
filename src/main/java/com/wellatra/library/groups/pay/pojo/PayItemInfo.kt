/*
 * Describes one payment option: its name, Chinese label, icon location and the PayParam used to
 * pay with it.
 */
package com.wellatra.library.groups.pay.pojo

open class PayItemInfo(

        /**
         * 支付方式名字
         */
        var name: String? = null,

        /**
         * 支付方式名字中文描述，如：微信支付、支付宝支付
         */
        var nameCN: String? = null,

        /**
         * 图标地址
         */
        var logoIconUrl: String? = null,
        var payParam: PayParam? = null
)
