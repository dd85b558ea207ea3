/*
 * WeChat platform that shares to a friend chat, scene 0.
 */
package com.wellatra.library.groups.share.platform.wechat

/**
 * 微信好友
 *
 */
class Wechat : BaseWechat() {

    override fun getScene(): Int {
        return 0 //好友会话
    }
}
