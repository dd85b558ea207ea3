/*
 * Shares to QQ friends through the Tencent SDK. init creates one Tencent client from the QQ_APPID
 * meta-data, and every QQ instance uses that client. doShare packs the parameters into a Bundle
 * and starts QQShareActivity, which calls share back so the SDK runs from a real Activity.
 * uiListener reports the outcome to the listener saved by the latest doShare and then closes that
 * helper activity. destroy releases the shared client.
 */
package com.wellatra.library.groups.share.platform.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.interfaces.IAuthListener
import com.wellatra.library.groups.share.interfaces.IShareListener
import com.wellatra.library.groups.share.interfaces.ShareListener
import com.wellatra.library.groups.share.platform.Platform
import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.share.util.ShareResultEnum

/**
 * QQ分享
 * 实现类QQ： 好友;
 *
 */
class QQ : Platform() {

    private var shareListener: IShareListener? = null

    /**
     * Skips creation when a client already exists; without the meta-data the client stays null, so
     * share later just finishes the helper activity.
     */
    override fun init() {
        if (api == null) {
            val QQ_APPID = AppUtils.getMetaDataString("QQ_APPID")
            if (QQ_APPID == null) {
                ShareSDK.instance.logE("gradle请配置 [QQ_APPID]")
                return
            }
            // Underscores are stripped from the meta-data value before it is used as the app id.
            api = Tencent.createInstance(
                QQ_APPID.replace("_", ""),
                ApplicationWrapper.aInstance.application
            )
        }
    }

    override fun isAppInstalled(): Boolean {
        return api?.isQQInstalled(ApplicationWrapper.aInstance.application) ?: false
    }

    override fun doShare(shareParam: ShareParam?, shareListener: IShareListener?) {
        // Replaces any listener from an earlier call; the uiListener callbacks read this field.
        this.shareListener = ShareListener(shareParam, shareListener)
        shareParam ?: return
        val bundle = Bundle()
        val imgUrl = shareParam.imgUrl
        if (imgUrl != null) {
            if (!imgUrl.startsWith("https://") && !imgUrl.startsWith("http://")) {
                bundle.putString("imageLocalUrl", shareParam.imgUrl)
            } else {
                bundle.putString("imageUrl", shareParam.imgUrl)
            }
        }
        bundle.putString("targetUrl", shareParam.linkUrl)
        bundle.putString("title", shareParam.title)
        bundle.putString("summary", shareParam.desc)

        // With no top activity nothing is launched and no callback fires.
        val currentActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        currentActivity?.let {
            val intent = Intent(it, QQShareActivity::class.java)
            intent.putExtra("shareBundle", bundle)
            it.startActivity(intent)
        }
    }

    internal fun share(activity: Activity, bundle: Bundle?) {
        // Finishing here covers a missing client or an empty payload, so the helper activity does
        // not stay open with no share in flight.
        if (api == null || bundle == null || bundle.size() == 0) {
            activity.finish()
            return
        }
        api?.shareToQQ(activity, bundle, uiListener)
    }

    internal val uiListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            shareListener?.onSuccess()
            finishQQShareActivity()
        }

        override fun onCancel() {
            ShareSDK.instance.log("QQ分享取消>>>>")
            shareListener?.onFailure(ShareResultEnum.CANCEL.errorCode, ShareResultEnum.CANCEL.errorMsg)
            finishQQShareActivity()
        }

        override fun onError(error: UiError) {
            ShareSDK.instance.log("QQ分享异常>>>>" + error.errorCode + " " + error.errorMessage + " " + error.errorDetail)
            shareListener?.onFailure(ShareResultEnum.ERROR.errorCode, ShareResultEnum.ERROR.errorMsg)
            finishQQShareActivity()
        }
    }

    /**
     * Finishes only when the top activity is the helper, so a late callback does not close an
     * unrelated screen.
     */
    private fun finishQQShareActivity() {
        val currentActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        if (currentActivity != null && currentActivity is QQShareActivity) {
            currentActivity.finish()
        }
    }

    companion object {
        private var api: Tencent? = null
    }

    override fun doLogin(authListener: IAuthListener?) {

    }

    override fun destroy() {
        api?.releaseResource()
        api = null
    }
}
