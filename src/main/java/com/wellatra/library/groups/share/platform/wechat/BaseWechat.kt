/*
 * Implements sharing and login for the WeChat open SDK on top of Platform, with subclasses only
 * choosing the target scene through getScene. init builds one IWXAPI held in the companion and
 * shared by every subclass; doShare and doLogin record the calling instance in
 * currDoShareInstance, store the listener on that instance and send a request through the shared
 * api. Share content that needs a thumbnail is built on a new thread, where images are loaded
 * through ImageLoader, flattened onto white and compressed toward 64 KB, and the finished message
 * is sent from the main thread. Responses come back through handleIntent, which routes them to
 * resultAuth or resultShare to call the stored listeners. destroy releases the shared api, so init
 * must run again before further use.
 */
package com.wellatra.library.groups.share.platform.wechat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.interfaces.IAuthListener
import com.wellatra.library.groups.share.interfaces.IShareListener
import com.wellatra.library.groups.share.interfaces.ShareListener
import com.wellatra.library.groups.share.platform.Platform
import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.share.util.ConstantShareType
import com.wellatra.library.groups.share.util.ShareResultEnum
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayList

/**
 * 微信基类 微信分享操作实现
 */
abstract class BaseWechat : Platform() {

    /**
     * Both fields are shared by all subclasses, so a second platform instance reuses the api
     * created by the first and overwrites the recorded instance.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var api: IWXAPI? = null

        /**
         * Set to the instance that most recently started a login or share and cleared by destroy;
         * internal so other classes in the module can reach the instance whose listeners should
         * receive the next response.
         */
        internal var currDoShareInstance: BaseWechat? = null
    }

    /**
     * Set by doLogin and read only by resultAuth on the same instance.
     */
    private var authListener: IAuthListener? = null

    /**
     * Target width and height passed to ImageLoader for image and web page thumbnails; the mini
     * program thumbnail is loaded without a target size.
     */
    private val THUMB_SIZE = 110

    /**
     * 微信图片缩略图最大值(指经过bitmap.compress计算后的最大值)，单位：Byte
     */
    private val MAX_IMG_THUMB_SIZE = 1024 * 64


    /**
     * 微信场景
     *  SendMessageToWX.Req.WXSceneSession;    // 聊天界面
     *  SendMessageToWX.Req.WXSceneTimeline;   // 朋友圈
     *  SendMessageToWX.Req.WXSceneFavorite;   // 收藏
     */
    protected open fun getScene(): Int = 0

    // 分享回调
    protected var shareListener: IShareListener? = ShareListener()

    /**
     * 初始化
     */
    override fun init() {
        // Runs only while api is null; after destroy sets it back to null, the next init creates
        // and registers a fresh instance.
        if (null == api) {
            AppUtils.getMetaData("WECHAT_APPID").apply {
                // If the manifest meta-data value is missing, only an error is logged and api
                // stays null, so every later api?. call does nothing and isAppInstalled returns
                // false.
                if (null == this) {
                    ShareSDK.getInstance().logE("gradle请配置 [WECHAT_APPID]")
                } else {
                    // The application context is used, so the static api holds no activity.
                    val api: IWXAPI? = WXAPIFactory.createWXAPI(ApplicationWrapper.aInstance.application, this)
                    api?.registerApp(this)
                    // Stored only after registration with the same app id read from meta-data.
                    BaseWechat.api = api
                }
            }
        }
    }

    override fun doLogin(authListener: IAuthListener?) {
        // Recorded before the request is sent, since the response arrives later through
        // handleIntent and resultAuth reads authListener from whichever instance it is called on.
        currDoShareInstance = this
        this.authListener = authListener
        // Requests the user info scope; the state value is a fixed string and is not compared when
        // the response returns.
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "none"
        }
        // If init never created api, nothing is sent and authListener is never called.
        api?.sendReq(req)
    }

    /**
     * 来自微信的跳转 Intent
     */
    fun handleIntent(intent: Intent, callback: ((BaseResp) -> Unit)? = null) {
        // Does nothing when api is null; otherwise the SDK parses the intent and reports it
        // through the handler below.
        api?.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(baseReq: BaseReq) {
                ShareSDK.getInstance().log("BaseWechat onReq>>>>>>$baseReq")
            }

            override fun onResp(baseResp: BaseResp) {
                ShareSDK.getInstance().log("BaseWechat onResp>>>>>> errCode: ${baseResp.errCode} errStr: ${baseResp.errStr} baseResp: $baseResp")

                // The optional callback sees every response, including types not routed below, and
                // runs before any listener is notified.
                callback?.invoke(baseResp)

                when (baseResp.type) {
                    // 登录授权
                    1 -> resultAuth(baseResp)
                    // 分享消息
                    2 -> resultShare(baseResp)
                }
            }
        })
    }

    /**
     * 分享的结果
     */
    internal fun resultShare(baseResp: BaseResp) {
        // Responses of any other class are ignored, so shareListener is not called for them.
        when (baseResp) {
            is SendMessageToWX.Resp -> {
                // Fallback messages are used only when the SDK gave an empty errStr; for example
                // ERR_USER_CANCEL with an empty errStr reports the CANCEL message, while a
                // non-empty errStr is passed through unchanged.
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> shareListener?.onSuccess()
                    else -> shareListener?.onFailure(baseResp.errCode, if (TextUtils.isEmpty(baseResp.errStr)) when (baseResp.errCode) {
                        BaseResp.ErrCode.ERR_USER_CANCEL -> ShareResultEnum.CANCEL.errorMsg
                        BaseResp.ErrCode.ERR_AUTH_DENIED -> ShareResultEnum.AUTH_DENIED.errorMsg
                        BaseResp.ErrCode.ERR_SENT_FAILED -> ShareResultEnum.ERROR.errorMsg
                        else -> baseResp.errStr
                    } else baseResp.errStr)
                }
            }
        }
    }

    /**
     * 跳转小程序的结果
     */
    internal fun resultGoMiniProgram(baseResp: BaseResp) {
        when (baseResp) {
            is WXLaunchMiniProgram.Resp -> {
                // extMsg is logged and handed to onMiniSuccess on success; failures use the same
                // message fallback as resultShare.
                baseResp.extMsg.also {
                    ShareSDK.getInstance().log("跳转小程序返回结果 >>>>>>$it")
                    when (baseResp.errCode) {
                        BaseResp.ErrCode.ERR_OK -> shareListener?.onMiniSuccess(it)
                        else -> shareListener?.onFailure(baseResp.errCode, if (TextUtils.isEmpty(baseResp.errStr)) when (baseResp.errCode) {
                            BaseResp.ErrCode.ERR_USER_CANCEL -> ShareResultEnum.CANCEL.errorMsg
                            BaseResp.ErrCode.ERR_AUTH_DENIED -> ShareResultEnum.AUTH_DENIED.errorMsg
                            BaseResp.ErrCode.ERR_SENT_FAILED -> ShareResultEnum.ERROR.errorMsg
                            else -> baseResp.errStr
                        } else baseResp.errStr)
                    }
                }
            }
        }
    }

    /**
     * 登录认证的结果
     */
    internal fun resultAuth(baseResp: BaseResp) {
        when (baseResp) {
            is SendAuth.Resp -> {
                when (baseResp.errCode) {
                    // On success the authorization code from the response is passed on; failure
                    // messages fall back to fixed text only when errStr is empty.
                    BaseResp.ErrCode.ERR_OK -> authListener?.onSuccess(baseResp.code)
                    else -> authListener?.onFailure(baseResp.errCode, if (TextUtils.isEmpty(baseResp.errStr)) when (baseResp.errCode) {
                        BaseResp.ErrCode.ERR_USER_CANCEL -> "用户取消授权"
                        BaseResp.ErrCode.ERR_AUTH_DENIED -> "授权被拒"
                        BaseResp.ErrCode.ERR_SENT_FAILED -> "授权失败"
                        else -> baseResp.errStr
                    } else baseResp.errStr)
                }
            }
        }
    }

    /**
     * 第三方应用是否已安装
     */
    override fun isAppInstalled(): Boolean {
        // Reports false when init has not created api, whether or not the app is installed.
        return api?.isWXAppInstalled ?: false
    }

    /**
     * 获取分享的类型, 并保存在[ShareParam.shareType]中
     * @param shareParam 分享参数
     * @return 分享类型
     */
    override fun getShareType(shareParam: ShareParam?): Int {
        // An explicitly set shareType is kept, which is the only way to reach
        // SHARE_TYPE_GO_MINIPROGRAM; otherwise the first non-empty field wins in the order mini
        // program id, link, image, so a param with both linkUrl and imgUrl becomes a web page
        // share. A null param, or one with none of these fields, yields SHARE_TYPE_TEXT, and in
        // the latter case shareType stays null on the param.
        return shareParam?.apply {
            if (null == shareType) {
                when {
                    !miniProgramID.isNullOrEmpty() -> shareParam.shareType = ConstantShareType.SHARE_TYPE_MINIPROGRAM
                    !linkUrl.isNullOrEmpty() -> shareParam.shareType = ConstantShareType.SHARE_TYPE_WEBPAGE
                    !imgUrl.isNullOrEmpty() -> shareParam.shareType = ConstantShareType.SHARE_TYPE_IMG
                }
            }
        }?.shareType ?: ConstantShareType.SHARE_TYPE_TEXT
    }

    /**
     * 分享
     */
    override fun doShare(shareParam: ShareParam?, shareListener: IShareListener?) {
        currDoShareInstance = this
        // Wraps the caller's listener together with the param in a fresh ShareListener for every
        // share, replacing the previous one on this instance.
        this.shareListener = ShareListener(shareParam, shareListener)

        // With a null param the listener is set but no request is sent and no callback is made.
        if (shareParam != null) {
            // Writes the derived type back, so a text share also ends with shareType set on the
            // param.
            shareParam.shareType = getShareType(shareParam)
            // A shareType outside these five values sends nothing.
            when (shareParam.shareType) {
                ConstantShareType.SHARE_TYPE_GO_MINIPROGRAM -> {
                    doGoMiniApp(shareParam)
                }

                ConstantShareType.SHARE_TYPE_MINIPROGRAM -> {
                    doShareMiniApp(shareParam)
                }

                ConstantShareType.SHARE_TYPE_TEXT -> {
                    doShareText(shareParam)
                }

                ConstantShareType.SHARE_TYPE_IMG -> {
                    // From API 30 the image is passed as a content uri of the cached file instead
                    // of as a bitmap in the message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        doShareImgV11(shareParam)
                    } else {
                        doShareImg(shareParam)
                    }
                }

                ConstantShareType.SHARE_TYPE_WEBPAGE -> {
                    doShareWebPage(shareParam)
                }
            }
        }
    }


    /**
     * 检查读写权限
     */
    private fun checkPermission(grantedCallback: () -> Unit) {
        // grantedCallback runs only when the grant is reported; denial or a rationale request runs
        // nothing.
        val permissionList = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        APermission.getInstance().checkAndRequestPermissions(
            permissionList,
            object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<out String>) {
                    grantedCallback()
                }

                override fun onPermissionDenied(refusedPermissions: Array<out String>) {

                }

                override fun onPermissionShouldRationale(permissions: Array<out String>) {

                }
            }
        )
    }


    /**
     * 执行分享
     */
    private fun sendShare(shareMessage: WXMediaMessage, shareTypeStr: String) {
        val req = SendMessageToWX.Req().apply {
            // Joins the type string and the current time, e.g. "img" followed by the millisecond
            // timestamp, to tag the request.
            transaction = buildTransaction(shareTypeStr)
            message = shareMessage
            // Calls the subclass override of getScene, so each subclass sends the same message to
            // its own scene.
            scene = this@BaseWechat.getScene()
        }
        // Called on the main thread by the Flowable builders and directly by doShareText; nothing
        // is sent when api is null.
        api?.sendReq(req)
    }

    /**
     * 跳转小程序
     */
    private fun doGoMiniApp(param: ShareParam) {
        val req = WXLaunchMiniProgram.Req().apply {
            userName = param.miniProgramID // 填小程序原始id
            path = param.miniProgramPath                  // 拉起小程序页面的可带参路径
            // Falls back to 0 when miniprogramType is null; this request needs no thumbnail, so it
            // is sent directly on the caller's thread.
            miniprogramType = param.miniprogramType?.toInt() ?: 0 // 可选打开 开发版，体验版和正式版
        }
        api?.sendReq(req)
    }

    /**
     * 分享小程序
     */
    private fun doShareMiniApp(param: ShareParam) {
        // The empty string only starts the chain; the map runs on a new thread because
        // getThumbData blocks on image loading, and the message is sent back on the main thread.
        Flowable.just("")
            .map {
                val miniProgramObj = WXMiniProgramObject().apply {
                    webpageUrl =
                        param.linkUrl                 // 兼容低版本的网页链接
                    miniprogramType = param.miniprogramType?.toInt()
                        ?: 0            // 正式版:0，测试版:1，体验版:2
                    userName = param.miniProgramID               // 小程序原始id
                    path = param.miniProgramPath                 // 小程序页面路径
                    // Defaults to false when the param leaves it null.
                    withShareTicket = param.withShareTicket ?: false // 是否使用带 shareTicket 的分享
                }
                WXMediaMessage(miniProgramObj).apply {
                    title = param.title                          // 小程序消息标题
                    description = param.desc                                 // 小程序消息desc

                    // No targetSize is set here, so the thumbnail is decoded at whatever size
                    // ImageLoader chooses before compress shrinks its bytes.
                    val displayImageOptions = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application)
                        .cacheInMemory(false).cacheOnDisk(true)
                        .build()

                    // A null result leaves the message without a thumbnail, but the share is still
                    // sent.
                    thumbData = getThumbData(param.imgUrl, displayImageOptions)
                }
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendShare(it, "miniProgram")
            }, {
                // Any error in the chain is only printed; neither listener is told the share
                // failed.
                it.printStackTrace()
            })
    }


    /**
     * 分享文字
     */
    private fun doShareText(param: ShareParam) {
        // Built and sent on the calling thread with no image work; a null desc is passed through
        // as is.
        val textObj = WXTextObject().apply {
            text = param.desc
        }
        val msg = WXMediaMessage().apply {
            mediaObject = textObj
            description = param.desc
        }
        sendShare(msg, "text")
    }

    /**
     * 分享图片
     */
    private fun doShareImg(param: ShareParam) {
        // Both maps run on the same new thread: the first loads the full image, the second builds
        // the message and frees the loaded bitmap.
        Flowable.just("")
            .map {
                // Loads with null options; a null result raises an exception that skips sending
                // and is only printed.
                ImageLoader.getInstance().loadImageSync(param.imgUrl, null)?.apply {
                    return@map this
                } ?: throw RuntimeException("分享-图片加载失败")
            }
            .map {
                // The full-size bitmap becomes the image payload, while a separate load below
                // supplies the thumbnail.
                val imgObj = WXImageObject(it.bitmap)
                WXMediaMessage().apply {
                    mediaObject = imgObj

                    val thumbDisplayImageOptions = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application)
                        .cacheInMemory(false).cacheOnDisk(true)
                        .targetSize(THUMB_SIZE, THUMB_SIZE)
                        .build()

                    // getThumbData loads the URL again with its own 110-pixel target size options.
                    thumbData = getThumbData(param.imgUrl, thumbDisplayImageOptions)

                    // Recycled only after the image object and thumbnail are built, before the
                    // message leaves this thread.
                    it.bitmap.recycle()
                    it.close()
                }
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendShare(it, "img")
            }, {
                it.printStackTrace()

            })
    }

    /**
     * 分享图片 API 30+
     * 通过本地缓存文件的 URI 分享图片
     */
    private fun doShareImgV11(param: ShareParam) {
        // The first map only makes sure the file is in the disk cache; the second turns that
        // cached file into a uri.
        Flowable.just("")
            .map {
                // 先拿到图片下载到本地
                val displayImageOptions = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application)
                    .cacheInMemory(false).cacheOnDisk(true)
                    .decodeImage(false)
                    .build()
                // decodeImage(false) asks only for the download, so no bitmap is used; the
                // returned stream is closed at once, and a null result stops the chain with an
                // exception.
                ImageLoader.getInstance().loadImageSync(param.imgUrl, displayImageOptions)?.apply {
                    this.inputStream?.close()
                    this.close()
                } ?: throw RuntimeException("分享-图片加载失败")

                // The value passed on is not used; the second map reads everything from the disk
                // cache.
                return@map ""
            }
            .map {
                ApplicationWrapper.aInstance.application.run {
                    // Reads the file the first map stored; a null cache file also ends the chain
                    // with an exception.
                    val imgFile: File =
                        ImageLoader.getInstance().getDiskCacheFile(param.imgUrl) ?: throw RuntimeException("分享-图片加载失败")
                    // The uri comes from UriUtil for the file's absolute path; read and write
                    // access to it is then granted to the package "com.tencent.mm" so that app can
                    // open the file.
                    val uri = UriUtil.getUriByPath(imgFile.absolutePath)
                    // 给微信授予 uri 的读写权限
                    grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // imagePath carries the uri string rather than a file path.
                    val imgObj = WXImageObject().apply {
                        imagePath = uri.toString()
                    }
                    WXMediaMessage().apply {
                        mediaObject = imgObj

                        val thumbDisplayImageOptions = DisplayImageOptions.Builder(this@run)
                            .cacheInMemory(false).cacheOnDisk(true)
                            .targetSize(THUMB_SIZE, THUMB_SIZE)
                            .build()

                        // The thumbnail uses the same image URL with a 110-pixel target.
                        thumbData = getThumbData(param.imgUrl, thumbDisplayImageOptions)
                    }
                }
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendShare(it, "img")
            }, {
                // Failures in either map are only printed and nothing is sent.
                it.printStackTrace()

            })
    }


    /**
     * 分享链接
     */
    private fun doShareWebPage(param: ShareParam) {
        // Runs on a new thread because the thumbnail is loaded synchronously; sending happens on
        // the main thread.
        Flowable.just("")
            .map {
                val webPageObj = WXWebpageObject().apply {
                    webpageUrl = param.linkUrl
                }

                WXMediaMessage(webPageObj).apply {
                    // An empty title is replaced by a single space and an empty or null desc by an
                    // empty string, so both text fields are non-null.
                    title = if (TextUtils.isEmpty(param.title)) " " else param.title
                    description = if (TextUtils.isEmpty(param.desc)) "" else param.desc

                    val displayImageOptions = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application)
                        .cacheInMemory(false).cacheOnDisk(true)
                        .targetSize(THUMB_SIZE, THUMB_SIZE)
                        .build()

                    // Without an imgUrl this is null and the link is shared with no thumbnail.
                    thumbData = getThumbData(param.imgUrl, displayImageOptions)
                }
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendShare(it, "webpage")
            }, {
                it.printStackTrace()
            })
    }

    /**
     * 获取压缩后的缩略图字节数据
     */
    private fun getThumbData(imgUrl: String?, imgOption: DisplayImageOptions): ByteArray? {
        // Returns null for a null or empty URL, a failed load, or any Exception or
        // OutOfMemoryError, so callers simply send without a thumbnail.
        if (!imgUrl.isNullOrEmpty()) {
            try {
                // The load fills the disk cache, whose file is then read back through compress;
                // the bitmap decoded here is only recycled.
                return ImageLoader.getInstance().loadImageSync(imgUrl, imgOption)?.run {

                    val file: File = ImageLoader.getInstance().getDiskCacheFile(imgUrl)

                    val targetSizeImgOption = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application)
                        .cloneFrom(imgOption)
                        .cacheOnDisk(false)
                        .build()

                    val bytes = compress(file, targetSizeImgOption)
                    // Recycled after compress has finished, since compress decodes its own bitmap
                    // from the file.
                    this.bitmap.recycle()
                    this.close()
                    return@run bytes
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 压缩-缩略图bitmap
     */
    private fun compress(file: File, imgOption: DisplayImageOptions): ByteArray? {
        val tempThumbFilePathList: MutableList<File> = ArrayList()

        return try {
            val info = ImageLoader.getInstance().loadImageSync("file://" + file.absolutePath, imgOption)
                ?: return null
            // 白色填充
            val nowThumbBitmap = changeColor(info.bitmap)

            // 回收
            info.bitmap.recycle()
            // The source bitmap is freed once the white-backed copy exists.
            info.close()
            if (nowThumbBitmap == null) {
                return null
            }

            // quality is used only by the JPEG loop; the first pass is PNG, whose lossless output
            // does not depend on the quality argument.
            var quality = 100
            val bao = ByteArrayOutputStream()
            nowThumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, bao)
            var resultByteArray = bao.toByteArray()
            ShareSDK.getInstance().log("图片压缩(bitmap.compress) 压缩后大小 >>> " + resultByteArray.size)

            // 如果图片还是大于MAX_IMG_THUMB_SIZE，再循环降低质量压缩
            while (resultByteArray.size > MAX_IMG_THUMB_SIZE && quality != 4) {
                // The loop runs while the bytes exceed 65536 and quality has not reached 4;
                // starting at 100 and stepping by 4, JPEG passes use 100, 96 and so on down to 8,
                // at most 24 passes, and the last result is returned even if still over the limit.
                bao.reset()
                // JPEG stores no alpha, so the earlier white fill decides how transparent areas
                // look.
                nowThumbBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bao)
                quality -= 4
                resultByteArray = bao.toByteArray()
                ShareSDK.getInstance().log("图片压缩(bitmap.compress) 压缩后大小 >>> " + resultByteArray.size)
            }
            // The compressed bytes no longer need the bitmap, so it is freed before they are
            // returned.
            nowThumbBitmap.recycle()
            resultByteArray
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            tempThumbFilePathList.forEach { tempFile -> tempFile.delete() }
        }
    }

    /**
     * 将透明的位置替换成白色
     */
    private fun changeColor(srcBitmap: Bitmap?): Bitmap? {
        if (srcBitmap == null) {
            return null
        }
        val bitmapWidth = srcBitmap.width
        val bitmapHeight = srcBitmap.height
        // Holds one int per pixel, filled row by row so the index matches the row-major layout
        // createBitmap reads; a 110 by 110 thumbnail needs 12100 entries.
        val argbArray = IntArray(bitmapWidth * bitmapHeight)
        var index = 0
        for (i in 0 until bitmapHeight) {
            for (j in 0 until bitmapWidth) {
                // getPixel takes x then y, so j is the column and i the row.
                argbArray[index++] = getMixtureWhite(srcBitmap.getPixel(j, i))
            }
        }
        // RGB_565 stores no alpha, so the blend with white has to be finished per pixel before
        // this call.
        return Bitmap.createBitmap(argbArray, bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
    }

    /**
     * 单个像素进行白色混合
     *
     * @param color 原单个像素点的色值
     * @return 返回混合着白色的单个像素色值
     */
    private fun getMixtureWhite(color: Int): Int {
        // Blends each color channel with white by the pixel's alpha and returns an opaque color,
        // dropping the original alpha.
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.rgb(
            getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha),
            getSingleMixtureWhite(blue, alpha)
        )
    }

    /**
     * 单个颜色值混合白色
     *
     * @param color 原单个颜色值
     * @param alpha 当前颜色的alpha
     * @return 混合着白色的单个颜色值
     */
    private fun getSingleMixtureWhite(color: Int, alpha: Int): Int {
        // Integer blend of one channel with white: for color 200 and alpha 128, 200*128/255 is
        // 100, plus 127 gives 227; alpha 0 gives 255, white, and alpha 255 keeps the channel.
        val newColor = color * alpha / 255 + (255 - alpha)
        // Caps the result at 255 so the value fits a color channel.
        return if (newColor <= 255) {
            newColor
        } else {
            255
        }
    }

    /**
     * 请求的唯一标识(事务id)
     *
     * @param type 分享的类型
     */
    private fun buildTransaction(type: String?): String {
        // A null type gives only the millisecond timestamp as the id.
        return if (type == null) java.lang.String.valueOf(System.currentTimeMillis()) else type + java.lang.String.valueOf(
            System.currentTimeMillis()
        )
    }

    override fun destroy() {
        // Unregisters and detaches the shared api, then clears both static fields, which affects
        // every subclass instance, not just this one.
        api?.apply {
            this.unregisterApp()
            this.detach()
        }
        api = null
        currDoShareInstance = null
    }

}
