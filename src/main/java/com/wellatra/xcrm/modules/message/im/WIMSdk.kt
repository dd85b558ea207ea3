/*
 * Single shared entry to the IM SDK. initIMSdk requires a signed-in user, starts the SDK once,
 * then logs in with credentials fetched from the server. The push token is handed to
 * ThirdPushTokenMgr only after that login succeeds. Each query first checks that the SDK has
 * started and returns a neutral value when it has not, so callers may ask before or without login.
 */
package com.wellatra.xcrm.modules.message.im

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMSdkConfig
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.message.IMApi
import com.wellatra.xcrm.model.ChatListInfo
import com.wellatra.xcrm.model.IMUserInfo
import com.wellatra.xcrm.model.MsgMain
import com.wellatra.xcrm.modules.message.push.ThirdPushTokenMgr
import com.wellatra.xcrm.request.modules.message.IMNetApi
import com.wellatra.xcrm.request.modules.message.MessageNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 腾讯IM（com.tencent.imsdk）的封装：初始化并用服务端下发的 identifier/userSig 登录，
 * 退出，单聊会话的未读数与对方已读状态，IM会话列表（服务端会话信息 + 本地未读数）。
 * sdkAppId 取自 manifest 的 meta-data "imSdkAppId"（数字后带 "_"，同 ThirdPushTokenMgr 的 bid）；
 * 没有配置或 SDK 加载失败时不初始化，未读数为0。
 */
class WIMSdk private constructor() {

    companion object {
        private const val META_SDK_APP_ID = "imSdkAppId"
        /**
         * The default synchronized lazy creates exactly one instance, even under concurrent first
         * calls.
         */
        private val instance by lazy { WIMSdk() }

        @JvmStatic
        fun get(): WIMSdk = instance
    }

    /**
     * The services are resolved on first use, so constructing the singleton touches neither one.
     */
    private val iLoginInfo: ILoginInfo by lazy { DubboAdapter.get(ILoginInfo::class.java) }
    private val imNetApi: IMNetApi by lazy { NetRepositoryAdapter.create(IMNetApi::class.java, this) }
    private val messageNetApi: MessageNetApi by lazy { NetRepositoryAdapter.create(MessageNetApi::class.java, this) }

    fun initIMSdk() {
        // Without a signed-in user there is no pid or userWid to fetch IM credentials with, so
        // nothing starts.
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        if (!initSdk()) {
            return
        }
        login()
    }

    private fun initSdk(): Boolean = try {
        val manager = TIMManager.getInstance()
        // Skipping init when the SDK has already started lets initIMSdk run again, as
        // releaseAndReLoginIMSdk does, without reinitializing.
        if (manager.isInited) {
            true
        } else {
            val sdkAppId = getSdkAppId()
            // A missing or unparsable app id gives 0, and the && then skips init; otherwise the
            // result is whatever manager.init reports.
            sdkAppId > 0 && manager.init(ApplicationWrapper.aInstance.application, TIMSdkConfig(sdkAppId))
        }
    } catch (e: Throwable) {
        L.e("IMINit= init failed ${e.message}")
        false
    }

    private fun isInited(): Boolean = try {
        TIMManager.getInstance().isInited
    } catch (e: Throwable) {
        false
    }

    private fun getSdkAppId(): Int {
        val metaData = AppUtils.getMetaData(META_SDK_APP_ID) ?: return 0
        // One trailing underscore is dropped, so 123_ becomes 123; anything that is still not an
        // integer gives 0.
        return metaData.removeSuffix("_").toIntOrNull() ?: 0
    }

    private fun login() {
        val loginInfo = iLoginInfo.loginInfo ?: return
        imNetApi.getAccountInfo(1, 1, loginInfo.pid, loginInfo.userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<IMUserInfo>>() {
                override fun onSuccess(t: BaseResponse<IMUserInfo>) {
                    super.onSuccess(t)
                    val identifier = t.data?.identifier
                    val userSig = t.data?.userSig
                    // An empty identifier or userSig ends the login here, and nothing retries it.
                    if (identifier.isNullOrEmpty() || userSig.isNullOrEmpty()) {
                        return
                    }
                    TIMManager.getInstance().login(identifier, userSig, object : TIMCallBack {
                        override fun onSuccess() {
                            L.d("IMINit= login success")
                            ThirdPushTokenMgr.get().setPushTokenToTIM()
                        }

                        override fun onError(code: Int, desc: String?) {
                            L.d("IMINit= login err code = $code $desc")
                        }
                    })
                }
            })
    }

    /**
     * 退出IM登录
     */
    fun release(callback: (() -> Unit)? = null) {
        // With no started SDK or no logged-in user there is nothing to log out. The callback still
        // runs so that chained work, such as re-login, goes on.
        if (!isInited() || TIMManager.getInstance().loginUser.isNullOrEmpty()) {
            callback?.invoke()
            return
        }
        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onSuccess() {
                callback?.invoke()
            }

            override fun onError(code: Int, desc: String?) {
                L.d("IMINit= logout err code = $code $desc")
                // The callback runs on error too, so a failed logout never blocks what follows.
                callback?.invoke()
            }
        })
    }

    /**
     * 退出后用当前登录人重新登录（如切换企业后）
     */
    fun releaseAndReLoginIMSdk() {
        // initIMSdk waits until logout has finished, so the new login starts only after the old
        // session ends.
        release { initIMSdk() }
    }

    private fun getConversation(conversationId: String?): TIMConversation? {
        if (conversationId.isNullOrEmpty() || !isInited()) {
            return null
        }
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, conversationId)
    }

    /**
     * 单聊会话的未读消息数
     */
    fun getUnReadCount(conversationId: String?): Long {
        // A null id, an unstarted SDK or a missing conversation all give 0.
        return getConversation(conversationId)?.unreadMessageNum ?: 0L
    }

    /**
     * 会话中最后一条消息对方是否已读
     */
    fun isLastMsgPeerRead(conversationId: String?, isPeerRedCallBack: IMApi.LastMsgPeerReadCallBack?) {
        isPeerRedCallBack ?: return
        // A null id, an unstarted SDK, an empty conversation and an unread last message all lead
        // to unRead.
        if (getConversation(conversationId)?.lastMsg?.isPeerReaded == true) {
            isPeerRedCallBack.hasRead()
        } else {
            isPeerRedCallBack.unRead()
        }
    }

    /**
     * 把会话里的消息全部设为已读
     */
    fun setReadMessage(conversationId: String?, callback: ((Boolean) -> Unit)? = null) {
        val conversation = getConversation(conversationId)
        // With no conversation the callback reports false at once, so it fires exactly once on
        // every path.
        if (conversation == null) {
            callback?.invoke(false)
            return
        }
        conversation.setReadMessage(null, object : TIMCallBack {
            override fun onSuccess() {
                callback?.invoke(true)
            }

            override fun onError(code: Int, desc: String?) {
                callback?.invoke(false)
            }
        })
    }

    /**
     * 与当前登录人相关的IM会话（服务端），每个会话的未读数取自IM（msgId 为会话对方的IM账号）
     */
    fun queryImMsgInfoList(callBack: (ChatListInfo) -> Unit) {
        messageNetApi.queryImMsgInfoList()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<MsgMain>>>() {
                override fun onSuccess(t: BaseResponse<List<MsgMain>>) {
                    super.onSuccess(t)
                    val list = ArrayList(t.data ?: emptyList())
                    var total = 0
                    for (msgMain in list) {
                        // Counts come from the local SDK, so they are 0 until it has started. For
                        // example, unread counts of 2, 0 and 5 give a total of 7; each count
                        // overwrites what the server sent for that row.
                        val unRead = getUnReadCount(msgMain.msgId).toInt()
                        msgMain.messageNumber = unRead
                        total += unRead
                    }
                    callBack(ChatListInfo(list, total))
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<List<MsgMain>>?) {
                    super.onFailure(code, message, t)
                    // On failure the caller still gets an answer: an empty list with a total of 0.
                    callBack(ChatListInfo(ArrayList(), 0))
                }
            })
    }
}
