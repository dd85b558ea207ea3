/*
 * Loads a paged chat-record history for one client and hands each page to the presenter. onCreate
 * first calls getWeChatPrivateModelInfo(1) to learn whether self-built chat records are on. It
 * stores that flag and the ids on the UI model, then loads the first page. loadMore reuses only
 * what is already stored on the UI model, so it returns without a request while any id it needs is
 * null. When the flag is 1, history comes from the WeCom API: transformChatRecordParams turns the
 * message type into query values, and weChatRecordMapFunction reshapes the reply to match the
 * other API's.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.client.WeChatBuildProcessRequestData
import com.wellatra.xcrm.model.client.WeChatFileInfo
import com.wellatra.xcrm.model.client.WeChatImageInfo
import com.wellatra.xcrm.model.client.WeChatLinkInfo
import com.wellatra.xcrm.model.client.WeChatPrivateModelInfo
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.model.client.WeChatProcessRequestData
import com.wellatra.xcrm.model.client.WeChatTextInfo
import com.wellatra.xcrm.model.client.WeChatVideoInfo
import com.wellatra.xcrm.model.client.WeChatVoiceInfo
import com.wellatra.xcrm.model.client.WeChatWeappInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.WeChatProcessListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.WeChatProcessListUIModel
import com.wellatra.xcrm.request.modules.client.IClientWeComChatNetApi
import com.wellatra.xcrm.request.modules.client.IClientWechatNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.functions.Function

/**
 * 过程
 */
class WeChatProcessListViewModel(application: Application) : BaseViewModel<WeChatProcessListUIModel>(application) {
    /**
     * Serves the settings request in onCreate and the history log used when self-built records are
     * off.
     */
    private val iClientWechatNetApi: IClientWechatNetApi = NetRepositoryAdapter.create(IClientWechatNetApi::class.java,
            this)
    /**
     * Serves the history log only when selfBuildChatRecordValid is 1; its replies pass through
     * weChatRecordMapFunction before reaching the presenter.
     */
    private val iClientWeComChatNetApi: IClientWeComChatNetApi = NetRepositoryAdapter.create(IClientWeComChatNetApi::class.java,
            this)

    /**
     * 初始化
     */
    fun onCreate(unionId: String?, userid: String?, externalUserId: String?, messageType: Int?, pageNum: Int) {
        // Nothing runs without a UI model. The arguments are stored only inside onSuccess, so a
        // failed settings request stores no ids and loads no page.
        uiModel?.apply {
            onShowProgress()
            iClientWechatNetApi.getWeChatPrivateModelInfo(1).subscribe(object : NetworkResponseSubscriber<BaseResponse<WeChatPrivateModelInfo>>() {
                override fun onSuccess(t: BaseResponse<WeChatPrivateModelInfo>) {
                    super.onSuccess(t)
                    uiModel.apply {
                        this.unionId = unionId
                        this.userid = userid
                        this.messageType = messageType
                        // Any value other than 1, including null when the reply has no data, sends
                        // later loads to the plain WeChat log API.
                        this.selfBuildChatRecordValid = t.data?.selfBuildChatRecordValid
                        this.externalUserId = externalUserId
                        // Called after all fields above are set, because requestContentHistoryInfo
                        // reads them back from the UI model rather than taking them as arguments.
                        requestContentHistoryInfo(pageNum)
                        notifyChange()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
        }
    }

    /**
     * Loads one page and passes non-null data to setPageContentHistoryInfos. The branch is picked
     * by selfBuildChatRecordValid, and each branch returns silently while an id it needs is null.
     */
    private fun requestContentHistoryInfo(pageName: Int) {
        //加载历史消息
        uiModel?.apply {
            if (selfBuildChatRecordValid == 1) {
                //自建
                if (unionId == null || userid == null || messageType == null || externalUserId == null) {
                    return
                }
                onShowProgress()
                // Example: messageType 2 gives msgType "file" and isImageOrVideo null; messageType
                // 3 gives msgType null and isImageOrVideo 1.
                val mapOf = transformChatRecordParams(messageType)
                val msgType = mapOf["msgType"]?.toString()
                // The Int is read back through toString and toInt; a null entry stays null, so a
                // value is only sent for messageType 3.
                val isImageOrVideo = mapOf["isImageOrVideo"]?.toString()?.toInt()
                iClientWeComChatNetApi.weChatBuildOperationlog(page = pageName, msgType = msgType,
                        isImageOrVideo = isImageOrVideo, unionId = unionId, fromUserId = userid, toUserId = externalUserId)
                        .map(weChatRecordMapFunction).subscribe(object : NetworkResponseSubscriber<BaseResponse<WeChatProcessRequestData>>() {
                    override fun onSuccess(t: BaseResponse<WeChatProcessRequestData>) {
                        super.onSuccess(t)
                        if (t.data != null) {
                            (presenterView as WeChatProcessListPresenter?)?.setPageContentHistoryInfos(t)
                        }
                        // On success, progress is hidden here and again in onFinish.
                        onHideProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
            } else {
                // The plain API takes messageType unchanged, without the translation used in the
                // self-built branch.
                if (unionId == null || userid == null || messageType == null) {
                    return
                }
                onShowProgress()
                iClientWechatNetApi.weChatOperationlog(unionId, userid, messageType,
                        pageName).subscribe(object : NetworkResponseSubscriber<BaseResponse<WeChatProcessRequestData>>() {
                    override fun onSuccess(t: BaseResponse<WeChatProcessRequestData>) {
                        super.onSuccess(t)
                        if (t.data != null) {
                            (presenterView as WeChatProcessListPresenter?)?.setPageContentHistoryInfos(t)
                        }
                        onHideProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
            }
        }
    }

    /**
     * Same two branches and null checks as requestContentHistoryInfo, but with no progress display
     * and no onFinish. The plain branch hands its page to setPageContentHistoryMoreInfo, while the
     * self-built branch uses setPageContentHistoryInfos.
     */
    fun loadMore(pageName: Int) {
        //加载历史消息
        uiModel?.apply {
            if (selfBuildChatRecordValid == 1) {
                //自建
                if (unionId == null || userid == null || messageType == null || externalUserId == null) {
                    return
                }
                val mapOf = transformChatRecordParams(messageType)
                val msgType = mapOf["msgType"]?.toString()
                val isImageOrVideo = mapOf["isImageOrVideo"]?.toString()?.toInt()
                iClientWeComChatNetApi.weChatBuildOperationlog(page = pageName, msgType = msgType,
                        isImageOrVideo = isImageOrVideo, unionId = unionId, fromUserId = userid, toUserId = externalUserId)
                        .map(weChatRecordMapFunction).subscribe(object : NetworkResponseSubscriber<BaseResponse<WeChatProcessRequestData>>() {
                    override fun onSuccess(t: BaseResponse<WeChatProcessRequestData>) {
                        super.onSuccess(t)
                        if (t.data != null) {
                            (presenterView as WeChatProcessListPresenter?)?.setPageContentHistoryInfos(t)
                        }
                    }
                })
            } else {
                if (unionId == null || userid == null || messageType == null) {
                    return
                }
                iClientWechatNetApi.weChatOperationlog(unionId, userid, messageType,
                        pageName).subscribe(object : NetworkResponseSubscriber<BaseResponse<WeChatProcessRequestData>>() {
                    override fun onSuccess(t: BaseResponse<WeChatProcessRequestData>) {
                        super.onSuccess(t)
                        if (t.data != null) {
                            (presenterView as WeChatProcessListPresenter?)?.setPageContentHistoryMoreInfo(t)
                        }
                    }
                })
            }
        }
    }

    /**
     * Turns the numeric type into WeCom query values. 2, 4 and 5 set msgType to "file", "link" and
     * "voice". 3 sets only isImageOrVideo to 1. 1, null or any other number leaves both entries
     * null.
     */
    private fun transformChatRecordParams(messageType: Int?): Map<String, Any?> {
        var msgType: String? = null
        var isImageOrVideo: Int? = null
        when (messageType) {
            1 -> {
                //文字
            }
            2 -> {//文件
                msgType = "file"
            }
            3 -> {//图片
                isImageOrVideo = 1
            }
            4 -> {//链接
                msgType = "link"
            }
            5 -> {//语音
                msgType = "voice"
            }
        }
        return mapOf("msgType" to msgType, "isImageOrVideo" to isImageOrVideo)
    }

    /**
     * Rebuilds a WeCom reply as BaseResponse<WeChatProcessRequestData> so the presenter gets one
     * shape from both APIs. It copies code and errcode, stores total as count, and turns each chat
     * entry into a WeChatProcessInfo.
     */
    private val weChatRecordMapFunction = Function<BaseResponse<WeChatBuildProcessRequestData>, BaseResponse<WeChatProcessRequestData>> {
        val baseResponse = BaseResponse<WeChatProcessRequestData>()
        val data = WeChatProcessRequestData()
        baseResponse.code = it.code
        baseResponse.errcode = it.errcode
        baseResponse.data = data
        data.count = it.data?.total
        // The list is reversed before mapping, so server entries [a, b, c] become rows [c, b, a];
        // with no list, rows is null. Inside this lambda, it means the chat entry, and it still
        // does inside the apply blocks below, where this is the payload object.
        data.rows = it.data?.chatDataInfoList?.reversed()?.map {
            val newData = WeChatProcessInfo(it.msgId, it.from, it.fromUserName, msgtype = it.msgType, msgtime = it.msgTime,
                    seq = it.seq)
            val content = it.content
            // Only the payload field matching msgType is filled; an unrecognised type keeps just
            // the common fields set in the constructor.
            when (it.msgType) {
                "text" -> {
                    newData.text = WeChatTextInfo(content?.text?.content)
                }
                "link" -> {
                    val link = content?.link
                    newData.link = WeChatLinkInfo(link?.linkUrl, link?.description, link?.title,
                            link?.imageUrl)
                }
                "file" -> {
                    val fileName = content?.file?.fileName
                    val fileSize = content?.file?.fileSize
                    val fileExt = content?.file?.fileExt
                    // Only the first media entry is read. Its path becomes the file path and, when
                    // the media list is not empty, the url as well.
                    val path = it.chatMediaList?.firstOrNull()?.path
                    newData.file = WeChatFileInfo(fileName, fileSize, fileExt, path)
                    newData.file?.apply {
                        if (!it.chatMediaList.isNullOrEmpty() == true) {
                            url = it.chatMediaList?.get(0)?.path
                        }
                    }
                }
                "image" -> {
                    // Image and video payloads are always created for their type, but their urls
                    // stay unset when the media list is null or empty.
                    newData.image = WeChatImageInfo()
                    newData.image?.apply {
                        if (!it.chatMediaList.isNullOrEmpty() == true) {
                            url = it.chatMediaList?.get(0)?.path
                        }
                    }
                }
                "video" -> {
                    newData.video = WeChatVideoInfo()
                    newData.video?.apply {
                        if (!it.chatMediaList.isNullOrEmpty() == true) {
                            url = it.chatMediaList?.get(0)?.path
                            // The video's url and frameUrl both come from the same first media
                            // entry.
                            frameUrl = it.chatMediaList?.get(0)?.frameUrl
                        }
                    }
                }
                "voice" -> {
                    newData.voice = WeChatVoiceInfo()
                    newData.voice?.apply {
                        if (!it.chatMediaList.isNullOrEmpty() == true) {
                            fileUrl = it.chatMediaList?.get(0)?.path
                            // play_length comes from content, yet it is set only when a media
                            // entry exists; with no media, the voice payload has neither fileUrl
                            // nor play_length.
                            play_length = content?.voice?.playLength
                        }
                    }
                }
                "weapp" -> {
                    // Each weapp field is read with ?. from content, so missing parts become null
                    // rather than failing.
                    newData.weapp = WeChatWeappInfo(content?.weapp?.displayName,
                            content?.weapp?.description, content?.weapp?.title, content?.weapp?.userName)
                }
            }
            // Last expression of the map lambda, so this object becomes the element in rows.
            newData
        } as? ArrayList<WeChatProcessInfo>
        // Last expression of the Function, returned to the subscriber in place of the original
        // WeCom response.
        baseResponse
    }
}
