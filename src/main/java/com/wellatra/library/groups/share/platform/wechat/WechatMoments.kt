/*
 * WeChat platform that shares to Moments, scene 1.
 */
package com.wellatra.library.groups.share.platform.wechat

/**
 * 微信朋友圈
 *
 */
class WechatMoments : BaseWechat() {

    override fun getScene(): Int {
        return 1 //朋友圈
    }
}
