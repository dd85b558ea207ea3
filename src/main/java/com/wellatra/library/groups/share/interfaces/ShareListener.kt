/*
 * Sends each share result to two receivers. The global listener on the ShareSDK singleton is told
 * first and gets the ShareParam. The listener passed in is told next and gets only the result.
 */
package com.wellatra.library.groups.share.interfaces

import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.pojo.ShareParam

class ShareListener(var shareParam: ShareParam? = null, listener: IShareListener? = null) :
    IShareListener {
    /**
     * Read through the Weak delegate built from the constructor's listener, and when it yields
     * null only the global listener is told.
     */
    private var shareListener: IShareListener? by Weak { listener }
    override fun onMiniSuccess(miniProgramExtraData: String?) {
        super.onMiniSuccess(miniProgramExtraData)
        // The global listener is looked up at call time, so one set after this object was built
        // still receives results.
        ShareSDK.instance.globalShareListener?.onMiniSuccess(shareParam, miniProgramExtraData)
        shareListener?.onMiniSuccess(miniProgramExtraData)
    }

    override fun onSuccess() {
        super.onSuccess()
        ShareSDK.instance.globalShareListener?.onSuccess(shareParam)
        shareListener?.onSuccess()
    }


    override fun onFailure(errCode: Int, errMsg: String) {
        super.onFailure(errCode, errMsg)
        ShareSDK.instance.globalShareListener?.onFailure(shareParam, errCode, errMsg)
        shareListener?.onFailure(errCode, errMsg)
    }
}
