package com.wellatra.library.groups.share.interfaces

import com.wellatra.library.groups.share.pojo.ShareParam

/**
 * Actions a platform performs: sharing a ShareParam and logging in, where every argument is
 * optional.
 */
interface IPlatformAction {

    fun doShare(shareParam: ShareParam? = null, shareListener: IShareListener? = null)

    fun doLogin(authListener: IAuthListener? = null)
}
