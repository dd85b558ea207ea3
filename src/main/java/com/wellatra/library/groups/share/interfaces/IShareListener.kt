package com.wellatra.library.groups.share.interfaces

/**
 * Per-share callbacks whose methods all have empty defaults, so implementers override only the
 * ones they need.
 */
interface IShareListener {

    fun onSuccess() {}

    fun onFailure(errCode: Int, errMsg: String) {
    }

    fun onMiniSuccess(miniProgramExtraData: String?) {

    }


}
