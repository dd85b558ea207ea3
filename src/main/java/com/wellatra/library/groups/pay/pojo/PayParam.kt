package com.wellatra.library.groups.pay.pojo

import java.io.Serializable

/**
 * Serializable so it can travel in Intent or Bundle extras. In Wechat.doPay the WeChat fields are
 * copied one to one into PayReq.
 */
open class PayParam (
        /**
         * 支付宝支付串
         */
        var aliPayStr: String? = null,

        /**
         * wx appid
         */
        var appid: String? = null,

        var partnerid: String? = null,

        /**
         * wx prepay id
         */
        var prepayid: String? = null,

        var packageValue: String? = null,

        /**
         * wx nonce str
         */
        var noncestr: String? = null,

        /**
         * wx time stamp
         */
        var timestamp: String? = null,

        /**
         * wx sign
         */
        var sign: String? = null

) : Serializable
