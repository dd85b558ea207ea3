/*
 * Shares by text message: doShare sends the parameter's description through PhoneUtil.sendSms and
 * reports success as soon as that call returns. A null parameter sends nothing and calls no
 * listener method. Installation is always reported as true, and login, init and destroy do
 * nothing.
 */
package com.wellatra.library.groups.share.platform.sms

import com.wellatra.library.groups.common.util.PhoneUtil
import com.wellatra.library.groups.share.interfaces.IAuthListener
import com.wellatra.library.groups.share.interfaces.IShareListener
import com.wellatra.library.groups.share.interfaces.ShareListener
import com.wellatra.library.groups.share.platform.Platform
import com.wellatra.library.groups.share.pojo.ShareParam

/**
 * 短信分享
 *
 */
class SMS : Platform() {

    override fun init() {

    }

    override fun isAppInstalled(): Boolean {
        return true
    }

    override fun doLogin(mAuthInterface: IAuthListener?) {
    }

    override fun doShare(shareParam: ShareParam?, mShareInterface: IShareListener?) {
        val shareInterface = ShareListener(shareParam, mShareInterface)
        if (shareParam != null) {
            PhoneUtil.sendSms("", shareParam.desc)
            shareInterface.onSuccess()
        }
    }

    override fun destroy() {

    }
}
