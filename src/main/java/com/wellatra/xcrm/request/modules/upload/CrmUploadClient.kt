/*
 * Uploads files in two ways: over HTTP through a CommonClient, with the logged-in user's pid,
 * accountId and token attached, and directly through the media SDK, whose callbacks are wrapped
 * into Flowables. HTTP results are parsed from the raw response body into
 * BaseResponse<UploadResponseInfo>. Media results are built locally from FileInfoResp and also
 * passed to the IUploadListener as a JSON response wrapped in WResult, so listeners get the same
 * shape on both paths. convertFlowable turns an audio file into MP3 and emits the new path. The
 * media SDK is initialised on the first media upload made by each instance.
 */
package com.wellatra.xcrm.request.modules.upload

import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.CacheUtil
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.upload.IUploadListener
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.voice.converter.VoiceConverter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.media.MCManager
import com.wellatra.media.req.RiskReq
import com.wellatra.media.resp.FileInfoResp
import com.wellatra.media.upload.MCCallback
import com.wellatra.media.upload.MCFileType
import com.wellatra.media.upload.MCUploadHelper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.uploadresponse.UploadResponseInfo
import com.wellatra.xcrm.request.NetworkClientManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Scheduler
import java.io.File
import java.util.IdentityHashMap

/**
 * Login info is fetched once, at construction. The lifecycle owner is handed to commonClient when
 * that client is built, so assigning lifecycleOwner later does not change it.
 */
class CrmUploadClient(var lifecycleOwner: LifecycleOwner?) {

    private val CALL_CENTER_UPLOAD_URL = "/zq/crm/api/app/callCenter/uploadMobileRecord"
    private val UPLOAD_URL = "/zq/crm/api/app/upload/fileImgUpload"
    private val UPLOAD_VOICE_URL = "/zq/crm/api/app/fileImgUpload"

    private var commonClient: CommonClient = CommonClient(NetworkClientManager.getInstance().networkClient, lifecycleOwner)
    private val uploadClient: CommonClient by lazy {
        CommonClient(NetworkClientManager.getInstance().uploadNetClient, lifecycleOwner)
    }
    /**
     * Set in the init block; the upload methods read loginInfo at call time, so a login that
     * changes after construction is still used.
     */
    private lateinit var iLoginInfo: ILoginInfo

    /**
     * Held per instance, so every new CrmUploadClient calls MCManager.init again on its first
     * media upload.
     */
    private var isMediaSdkInit = false


    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Sends imgFileMap as the single "data" part and maps the raw string body to a typed response.
     */
    fun upload(imgFileMap: String): Flowable<BaseResponse<UploadResponseInfo>> {
        // Keys are compared by reference, which allows repeated part names; only one entry is
        // added here.
        val newParams: IdentityHashMap<String?, String?> = IdentityHashMap()
        newParams["data"] = imgFileMap
        val newHeaders: HashMap<String?, String?> = HashMap()
        // If loginInfo is null, no headers are sent. pid and accountId are stringified, and each
        // null field is left out.
        iLoginInfo!!.loginInfo?.let {
            it.pid?.run { newHeaders["pid"] = this.toString() }
            it.accountId?.run { newHeaders["accountId"] = this.toString() }
            it.token?.run { newHeaders["token"] = this }
        }
        return commonClient.uploadImgString(
                UPLOAD_URL, HashMap<String, String>(), newParams, newHeaders).flatMap {
            // A null body fails the String cast inside flatMap, so the Flowable ends with that
            // error instead of emitting.
            val response = WJSON.parseObject<BaseResponse<UploadResponseInfo>>(it.response()?.body() as String, object : WTypeReference<BaseResponse<UploadResponseInfo?>?>() {}.type)
            Flowable.just(response)
        }
    }

    fun uploadVoice(imgFileMap: String, changeLogId: String?): Flowable<BaseResponse<UploadResponseInfo>> {
        val newParams: IdentityHashMap<String?, String?> = IdentityHashMap()
        newParams["data"] = imgFileMap
        val newHeaders: HashMap<String?, String?> = HashMap()
        iLoginInfo!!.loginInfo?.let {
            it.pid?.run { newHeaders["pid"] = this.toString() }
            it.accountId?.run { newHeaders["accountId"] = this.toString() }
            it.token?.run { newHeaders["token"] = this }
        }
        return commonClient.uploadString(
                UPLOAD_URL,
                HashMap<String, String>(),
                newParams,
                newHeaders, "audio/*").flatMap {
            val response = WJSON.parseObject<BaseResponse<UploadResponseInfo>>(it.response()?.body() as String, object : WTypeReference<BaseResponse<UploadResponseInfo?>?>() {}.type)
            Flowable.just(response)
        }
    }

    //region 媒体服务
    /**
     * @param imgFileMap 上传的文件
     * @param paramMap 参数，会补充登录信息
     * @param uploadListener 上传回调
     * @param scheduler uploadListener回掉发生的线程
     * 音频上传至媒体服务
     */
    fun uploadMediaFlowable(imgFileMap: String, paramMap: HashMap<String, String>? = null, uploadListener: IUploadListener? = null, scheduler: Scheduler? = null): Flowable<BaseResponse<UploadResponseInfo>> {
        // The listener gets progress from uploadFlowable, then onEndUpload with the raw result
        // before the body is parsed. Any error in the chain, including a parse failure, is also
        // passed to listener.onError.
        return commonClient.uploadFlowable(
                UPLOAD_URL,
                HashMap<String, String>(),
                IdentityHashMap<String, String>().apply { put("data", imgFileMap) },
                (paramMap ?: HashMap<String, String>()).apply {
                    // Login fields are written into paramMap itself, so a map passed in by the
                    // caller is changed and keeps these entries after the call.
                    iLoginInfo.loginInfo?.let {
                        it.pid?.run { put("pid", toString()) }
                        it.userWid?.run { put("userWid", this.toString()) }
                        it.accountId?.run { put("accountId", this.toString()) }
                        it.token?.run { put("token", this) }
                    }
                }, "audio/*", uploadListener, 0L, scheduler).flatMap { uploadListener?.onEndUpload(it); Flowable.just(WJSON.parseObject<BaseResponse<UploadResponseInfo>>(it.response()?.body(), object : WTypeReference<BaseResponse<UploadResponseInfo?>?>() {}.type)) }.doOnError { uploadListener?.onError(it) }

    }

    /**
     * Conversion starts only on subscription. On success it emits the absolute path of the MP3
     * file and completes; on failure it signals the converter's error.
     */
    fun convertFlowable(path: String): Flowable<String> {
        var converter = VoiceConverter(path)
        return Flowable.create({ emitter: FlowableEmitter<String> ->
            converter.convert(VoiceConverter.AudioFormat.MP3, object : VoiceConverter.IConvertCallback {
                override fun onSuccess(convertedFile: File) {
                    super.onSuccess(convertedFile)
                    log("covert success:${convertedFile.absolutePath}")
                    emitter.onNext(convertedFile.absolutePath)
                    emitter.onComplete()
                }

                override fun onFailure(error: Throwable) {
                    super.onFailure(error)
                    log("covert fail:${error.message}")
                    emitter.onError(error)
                    emitter.onComplete()
                }
            })
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Produces the same response type as the HTTP path, but the upload goes through MCUploadHelper
     * as MCFileType.COMMON.
     */
    fun uploadFileToMediaCenterFlow(filePath: String, uploadListener: IUploadListener? = null, scheduler: Scheduler? = null): Flowable<BaseResponse<UploadResponseInfo>> {
        if (!isMediaSdkInit) {
            MCManager.getInstance().init(ApplicationWrapper.aInstance.application, "MEDIA_APP_ID")
            isMediaSdkInit = true
        }
        var filePath = filePath
        return Flowable.create<BaseResponse<UploadResponseInfo>>({ emitter: FlowableEmitter<BaseResponse<UploadResponseInfo>> ->
            filePath = copyFileIfNeed(filePath)
            MCUploadHelper.uploadFile(MCFileType.COMMON, filePath, object : MCCallback {
                override fun onFail(code: String?, errorMsg: String?) {
                    log("  onFail :${errorMsg ?: ""}")
                    uploadListener?.onError(Throwable(errorMsg ?: ""))
                    // The SDK message becomes the error; a null message gives an empty string.
                    emitter.onError(Throwable(errorMsg ?: ""))
                    emitter.onComplete()
                }

                override fun onSuccess(fileInfo: FileInfoResp) {
                    log(" update success :${WJSON.toJSONString(fileInfo)}")
                    // errcode 0 and fields copied from FileInfoResp make the result look like a
                    // successful HTTP response to subscribers.
                    val baseResponse = BaseResponse<UploadResponseInfo>().apply {
                        errcode = 0L
                        data = UploadResponseInfo(url = fileInfo.url, fileSize = fileInfo.fileSize, name = fileInfo.name, fileMd5 = fileInfo.fileMd5, mediaType = fileInfo.mediaType)
                    }
                    // The response is serialised to JSON and wrapped as a successful response, so
                    // onEndUpload receives the same body format that uploadMediaFlowable's
                    // listener gets.
                    uploadListener?.onEndUpload(WResult.response(retrofit2.Response.success(WJSON.toJSONString(baseResponse))))
                    emitter.onNext(baseResponse)
                    emitter.onComplete()
                    // Temporary cache is cleared only after success, after the item has already
                    // been emitted.
                    CacheUtil.clearCacheTemp()
                }

                override fun onProgress(total: Long, current: Long, progress: Int) {
                    log("progress:${progress}   current:${current}  total:${total}  thread:${Thread.currentThread().name}")
                    // The SDK reports whole percentages; for example, 45 becomes 0.45f, passed
                    // along with the total byte count.
                    uploadListener?.onProgress(progress * 0.01f, total)
                }
            })
        }, BackpressureStrategy.LATEST)
    }

    /**
     * 直接上传媒体文件到文件中心
     */
    fun uploadMediaCenterFlowable(filePath: String, uploadListener: IUploadListener? = null, scheduler: Scheduler? = null): Flowable<BaseResponse<String>> {
        // Uploads through uploadAudio and emits only the file URL as data.
        if (!isMediaSdkInit) {
            MCManager.getInstance().init(ApplicationWrapper.aInstance.application, "MEDIA_APP_ID")
            isMediaSdkInit = true
        }
        var filePath = filePath
        return Flowable.create<BaseResponse<String>>({ emitter: FlowableEmitter<BaseResponse<String>> ->
            filePath = copyFileIfNeed(filePath)
            MCUploadHelper.uploadAudio(filePath, RiskReq(), object : MCCallback {
                override fun onFail(code: String?, errorMsg: String?) {
                    log("  onFail :${errorMsg ?: ""}")
                    uploadListener?.onError(Throwable(errorMsg ?: ""))
                    // Unlike uploadFileToMediaCenterFlow, a failure is emitted as a normal item
                    // with errcode 110 and the message in data. Subscribers must check errcode,
                    // because onError is never called on this Flowable.
                    emitter.onNext(BaseResponse<String>().apply { errcode = 110; data = errorMsg ?: "" })
                    emitter.onComplete()
                }

                override fun onSuccess(fileInfo: FileInfoResp) {
                    log(" update success :${WJSON.toJSONString(fileInfo)}")
                    val baseResponse = BaseResponse<String>().apply {
                        errcode = 0L
                        data = fileInfo.url
                    }
                    uploadListener?.onEndUpload(WResult.response(retrofit2.Response.success(WJSON.toJSONString(baseResponse))))
                    emitter.onNext(baseResponse)
                    emitter.onComplete()
                    CacheUtil.clearCacheTemp()
                }

                override fun onProgress(total: Long, current: Long, progress: Int) {
                    log("progress:${progress}   current:${current}  total:${total}  thread:${Thread.currentThread().name}")
                    uploadListener?.onProgress(progress * 0.01f, total)
                }
            })
        }, BackpressureStrategy.LATEST)

    }

    /**
     * 取文件 Uri 对应的缓存文件路径，取不到时用原路径
     */
    private fun copyFileIfNeed(filePath: String): String {
        // Looks up a cached copy for the file's Uri. If the lookup returns null, the original path
        // is uploaded unchanged.
        val cacheFilePath = CacheUtil.getUriFilePath(FileUtil.create(filePath).uri)
        return cacheFilePath ?: filePath
    }

    //endregion


    fun log(msg: String) {
        // The class name is put first and the current thread name is added, so callback messages
        // show which thread the SDK used.
        L.v("CrmUploadClient $msg thread: ${Thread.currentThread().name}")
    }
}
