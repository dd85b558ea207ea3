package com.wellatra.library.groups.share.interfaces

import com.wellatra.library.groups.share.pojo.ShareParam

/**
 * App-wide share callbacks with empty defaults, each given the ShareParam of the share that
 * finished.
 */
interface IGlobalShareListener {

    fun onSuccess(shareParam: ShareParam?) {}

    fun onFailure(shareParam: ShareParam?, errCode: Int, errMsg: String) {}

    fun onMiniSuccess(shareParam: ShareParam?, miniProgramExtraData: String?) {}
}
