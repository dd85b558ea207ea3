/*
 * WeChat platform whose share type is always the mini-program launch type, whatever the parameter
 * says.
 */
package com.wellatra.library.groups.share.platform.wechat

import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.share.util.ConstantShareType

/**
 * 微信小程序
 *
 */
class MiniProgram : BaseWechat() {

    override fun getShareType(shareParam: ShareParam?): Int {
        return ConstantShareType.SHARE_TYPE_GO_MINIPROGRAM
    }
}
