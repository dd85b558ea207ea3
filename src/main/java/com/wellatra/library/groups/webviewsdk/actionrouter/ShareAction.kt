/*
 * Runs a share requested by the page. The payload's name picks a platform from ShareSDK, and its
 * shareParam is handed to that platform's doShare. The listener then turns the outcome into a page
 * callback.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.interfaces.IShareListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.ShareOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

/**
 * 功能: 分享action
 */

class ShareAction : BaseWebAction<ShareOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (this.webBaseObject == null || this.webBaseObject!!.data == null) {
            return
        }
        //步骤一 获取数据
        val shareOption = this.webBaseObject!!.data
        //步骤二 生成pf
        val platform = ShareSDK.getInstance().createPlatform(shareOption!!.name)
        //步骤三 分享
        platform?.doShare(shareOption.shareParam, object : IShareListener {
            // The extra string from onMiniSuccess is passed back under the miniExtraData key and
            // may be null.
            override fun onMiniSuccess(extra: String?) {
                val map = HashMap<String, Any?>()
                map["miniExtraData"] = extra
                callBackJs(data = map)
            }

            override fun onSuccess() {
                callBackJs()
            }

            // The platform's errCode and errMsg are dropped; the page only sees -1 with a fixed
            // message.
            override fun onFailure(errCode: Int, errMsg: String) {
                callBackJs(-1, "分享失败")
            }
        })
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ShareOption?>?>() {}.type
    }
}
