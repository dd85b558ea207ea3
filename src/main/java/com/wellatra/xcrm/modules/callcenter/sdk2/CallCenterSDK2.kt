/*
 * Keeps one shared call-center controller that connects the phone to a PC-side calling flow and to
 * server reporting. `init` registers this object as a network callback and restarts the websocket.
 * It also fetches candidate call-recording folders (cached list first, server list next) and saves
 * the first one that exists under `FileUtil.SDCARD`, then starts the other call managers. Later
 * calls use that saved folder to match recording files to a call by callee number and time window,
 * skipping paths already held in the LRU cache. Call results go to the PC over the websocket and,
 * when asked, to the server through `reportCallStatus`. Network changes and app-foreground events
 * re-trigger auto upload, and `release` undoes what `init` started.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import android.Manifest
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.documentfile.provider.DocumentFile
import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.WorkPhone
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.message.ISocketApi
import com.wellatra.xcrm.model.call.CallCenterConfig
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.CallRecordDirInfo
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.manager.CallRecordCacheManager
import com.wellatra.xcrm.modules.callcenter.manager.DxCardManager
import com.wellatra.xcrm.modules.callcenter.manager.InComingCallManager
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Extends `NetworkCallback` so the single instance can register itself with `ConnectivityManager`
 * and react to capability changes.
 */
class CallCenterSDK2 private constructor() : ConnectivityManager.NetworkCallback() {

    companion object {
        /**
         * Both accessors read the same enum-held object, so Java and Kotlin callers always share
         * one instance.
         */
        @JvmStatic
        fun getInstance(): CallCenterSDK2 {
            return Singleton.INSTANCE.callCenterSDK2
        }

        /** Kotlin callers also write CallCenterSDK2.instance */
        val instance: CallCenterSDK2
            @JvmName("instance") get() = Singleton.INSTANCE.callCenterSDK2

        /**
         * Lives in the companion so every caller sees one flag; it stops a second permission tip
         * dialog from opening while one is shown, and the dialog's dismiss listener clears it.
         */
        private var isDialogShowing: Boolean = false

        @JvmField
        var needGc = false
    }

    /**
     * Starts as false and stays false until `getGlobalConfig` succeeds; a response with null data
     * also sets it to false.
     */
    var corpNeedFrontCheckFlag = false

    /**
     * Holds at most one monitor: `startWatchingRecordFile` replaces it and
     * `stopWatchingRecordFile` nulls it.
     */
    private var callRecordFileMonitor: CallRecordFileMonitor? = null

    /**
     * The app-status subscription made in `init`; `release` disposes it.
     */
    private var disposable: Disposable? = null

    /**
     * Set only when `saveAppVoiceConfig` succeeds, and held only in memory, so each process
     * reports a given folder at most once after a successful upload.
     */
    private var alreadyUploaPath: String? = null

    /**
     * `checkRecordFile` compares lower-cased file names against these endings, so each entry must
     * be lower case and start with a dot.
     */
    private val AUDIO_SUFFIX_LIST = arrayOf(
        ".wav",
        ".amr",
        ".m4a",
        ".rec",
        ".wma",
        ".wmv",
        ".cda",
        ".aiff",
        ".mp3",
        ".mid",
        ".vqf",
        ".ogg",
        ".aac",
        ".awb",
        ".3gp"
    )

    /**
     * The JVM builds the enum constant lazily and once, on first access, and that construction
     * runs this class's `init` block.
     */
    private enum class Singleton {
        INSTANCE;

        val callCenterSDK2 = CallCenterSDK2()
    }

    /**
     * Calls must follow this order: unregistering first prevents a duplicate registration of the
     * same callback, the two LRU caches are prepared before uploads or file matching read them,
     * and the socket is stopped before it is restarted. The server requests are asynchronous, so
     * the record folder may still be unknown when this returns.
     */
    fun init(callback: (() -> Unit)? = null) {
        unRegisterNetworkState()
        registerNetworkState()
        callRecordPathLruCache.init()
        callRecordPathErrorLruCache.init()
        stopWebSocket()
        startWebSocket()
        startAutoUpload()
        requestDefaultPathList(callback)
        CallRecordCacheManager.getInstance().start(iLoginInfo.loginInfo)

        // Only a switch to foreground restarts auto upload; every other status is ignored.
        disposable = RxBus.registerCommon(AppStatusEvent::class.java) { t ->
            when (t.currAppStatus) {
                AppStatus.FOREGROUND -> {
                    startAutoUpload()
                }
                else -> {
                }
            }
        }

        requestConfig()

        LinPhoneSDK.instance.init()

        ASdk.getInstance().start()

        CallBatchSDk.getInstance().start()

        WorkPhone.check()

        InComingCallManager.getInstance().startWork()
    }

    /**
     * Sends two independent requests. `resultCallback` is invoked only from a successful
     * `verifyIsNeedCaller` response, with the bind flag, and not when that request fails.
     */
    fun requestConfig(resultCallback: ((callPhoneBo: Boolean) -> Unit)? = null) {
        callCenterV2NetApi.getGlobalConfig()
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<CallCenterConfig>>() {
                override fun onSuccess(t: BaseResponse<CallCenterConfig>) {
                    super.onSuccess(t)
                    logV2("requestConfig getGlobalConfig res: ${WJSON.toJSONString(t)}")
                    corpNeedFrontCheckFlag = t.data?.corpNeedFrontCheckFlag ?: false
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })

        callCenterV2NetApi.verifyIsNeedCaller()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<CallCenterConfig>>() {
                override fun onSuccess(t: BaseResponse<CallCenterConfig>) {
                    super.onSuccess(t)
                    logV2("requestConfig verifyIsNeedCaller res: ${WJSON.toJSONString(t)}")
                    // `== true` maps a null `checkResult` or null data to false, and
                    // `DxCardManager.dxBindFlag` is set before the callback so the callback sees
                    // the new value.
                    val dxBind = t.data?.checkResult == true;
                    DxCardManager.dxBindFlag = dxBind
                    resultCallback?.invoke(dxBind)
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })
    }


    /**
     * Created on first use, which is normally `unRegisterNetworkState` inside `init`.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        connectivityManagerInitializer()
    }

    /**
     * Failures are swallowed, so `init` continues even when registration throws.
     */
    private fun registerNetworkState() {
        try {
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), this)
        } catch (e: Throwable) {

        }
    }

    /**
     * Unregistering a callback that was never registered throws; the empty catch lets the first
     * `init` call run this step without failing.
     */
    private fun unRegisterNetworkState() {
        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (e: Throwable) {

        }
    }

    /**
     * Runs for every capability change on any network, so auto upload is restarted often;
     * `startAutoUpload` is called on each change.
     */
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        startAutoUpload()
    }

    /**
     * Wraps the IDLE report as a function value so it can be passed or posted like a runnable.
     */
    private val reportCallStatusIDLERunnable = { reportCallStatusIDLE() }

    /**
     * Each group pairs Android permissions with the tip shown if the user denies them.
     */
    internal val CALL_PERMISSION_CALL_PHONE =
        CallPermission(arrayOf(Manifest.permission.CALL_PHONE), "PC调手机外呼，需要拨打电话权限。")
    internal val CALL_PERMISSION_CALL_LOG =
        CallPermission(arrayOf(Manifest.permission.READ_CALL_LOG), "PC调手机外呼，需要通讯记录访问权限。")
    internal val CALL_PERMISSION_STORAGE = CallPermission(
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ), "PC调手机外呼，需要文件访问权限，否则无法自动上传通话录音。"
    )

    /**
     * `checkPermissionDoCheck` walks this array by index, so this order is the order the user is
     * asked: phone, call log, then storage.
     */
    internal val CALL_PERMISSIONS = arrayOf(
        CALL_PERMISSION_CALL_PHONE,
        CALL_PERMISSION_CALL_LOG,
        CALL_PERMISSION_STORAGE
    )

    /**
     * The `init` block reads this first, so it is created when the instance is constructed.
     */
    private val sp: BaseSP by lazy {
        spInitializer()
    }

    /**
     * Fallback candidates, relative to `FileUtil.SDCARD`. `findRecordDirPath` checks them in list
     * order and saves the first that exists, so the order sets priority when a device has several
     * of these folders.
     */
    private val DEFAULT_RECORD_DIRS = listOf(
        CallRecordDirInfo("vivo", "Record/Call"),
        CallRecordDirInfo("一加", "Record/PhoneRecord"),
        CallRecordDirInfo("huawei", "record"),
        CallRecordDirInfo("huawei", "Sounds/CallRecord"),
        CallRecordDirInfo("samsung", "Sounds"),
        CallRecordDirInfo("xiaomi", "MIUI/sound_recorder/call_rec"),
        CallRecordDirInfo("meizu", "Recorder"),
        CallRecordDirInfo("oppo", "Recordings")
    )
    /**
     * Replaced in `requestDefaultPathList`, first with the cached list and then with a non-empty
     * server list.
     */
    private var recordDirs = DEFAULT_RECORD_DIRS

    private val callRecordTask by lazy {
        callRecordTaskInitializer()
    }

    private val callRecordPathLruCache by lazy {
        callRecordPathLruCacheInitializer()
    }

    private val callRecordPathErrorLruCache by lazy {
        callRecordPathErrorLruCacheInitializer()
    }


    /**
     * Assigned in the `init` block during construction, so they are set before any method can run.
     */
    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var iSocketApi: ISocketApi

    private lateinit var callCenterV2NetApi: CallCenterV2NetApi

    /**
     * Runs once per process, when the enum singleton is built; the adapter receives `this`
     * together with the API interface.
     */
    init {
        sp.store(this::class.simpleName + "__alias__", "呼叫中心2.0")
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        iSocketApi = DubboAdapter.get(ISocketApi::class.java)
        callCenterV2NetApi =
            NetRepositoryAdapter.create(CallCenterV2NetApi::class.java, this@CallCenterSDK2)
    }

    /**
     * Loads the cached list first, so a search is still possible if the request fails. A non-empty
     * server list replaces it and is persisted, while an empty or null list leaves the current one
     * in place. The folder search runs in `onFinish`.
     */
    private fun requestDefaultPathList(callback: (() -> Unit)? = null) {
        recordDirs = getDefaultPathList()

        callCenterV2NetApi.getDefaultPath(Build.MODEL, Build.VERSION.RELEASE)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<List<CallRecordDirInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<CallRecordDirInfo>>) {
                    super.onSuccess(t)
                    val data = t.data
                    if (!data.isNullOrEmpty()) {
                        recordDirs = data
                        saveDefaultPathList(data)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    findRecordDirPath()
                }
            })
    }

    /**
     * Storing a non-empty list here also makes `needUpload` return false, because both read the
     * same key.
     */
    private fun saveDefaultPathList(list: List<CallRecordDirInfo>) {
        if (list.isNullOrEmpty()) {
            return
        }

        sp.store("__callcenter_default_path_list__", WJSON.toJSONString(list))
    }

    /**
     * Fallback chain: if nothing is stored, the stored value is empty after parsing, or parsing
     * throws, the built-in defaults are returned.
     */
    private fun getDefaultPathList(): List<CallRecordDirInfo> {
        val pathListStr = sp.getString("__callcenter_default_path_list__")
        if (pathListStr.isNullOrEmpty()) {
            return DEFAULT_RECORD_DIRS
        }

        return try {
            val list = WJSON.parseObject<List<CallRecordDirInfo>>(
                pathListStr,
                object : WTypeReference<List<CallRecordDirInfo>>() {})

            if (list.isNullOrEmpty()) DEFAULT_RECORD_DIRS else list
        } catch (e: Throwable) {
            e.printStackTrace()
            DEFAULT_RECORD_DIRS
        }
    }

    /**
     * Reports the locally found folder to the server together with the device model and OS
     * release. All of these must hold: a folder is saved, it differs from the last uploaded one,
     * the record path contains it, `needUpload` is true, and the file's direct parent ends with
     * it. Example: with folder "Sounds/CallRecord", ".../Sounds/CallRecord/a.m4a" is uploaded, but
     * ".../Sounds/CallRecord/sub/a.m4a" contains the folder while its parent ends in "sub", so it
     * is skipped.
     */
    fun uploadRecordPath(recordInfo: CallRecordInfo) {
        val recordDirPath = getRecordDirPath()
        if (recordDirPath.isNullOrEmpty()) {
            return
        }

        if (alreadyUploaPath == recordDirPath) {
            return
        }

        if (
            recordInfo.nativeFullPath?.contains(recordDirPath) == true &&
            needUpload()
        ) {
            val file = File(recordInfo.nativeFullPath!!)

            file.listFiles()

            if (!file.parent.endsWith(recordDirPath)) {
                log("不上报" + recordDirPath + "  " + file.parentFile + " ")
                return
            }

            RemoteLogWrapper.logI(
                "uploadPath", Build.MODEL + "-" + Build.VERSION.RELEASE + "-" + recordDirPath + "-" + recordInfo.callId
            )

            callCenterV2NetApi.saveAppVoiceConfig(
                Build.MODEL,
                Build.VERSION.RELEASE,
                recordDirPath,
            ).subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    // Recorded only on success, so a failed upload is tried again on the next
                    // call.
                    alreadyUploaPath = recordDirPath
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?) {
                    super.onFailure(code, message, t)
                }
            })
        }
    }

    /**
     * True when no server list is cached, when the cached list is empty, or when it cannot be
     * parsed. Entries are parsed as `Any` because only the list's emptiness is checked.
     */
    private fun needUpload(): Boolean {
        val pathListStr = sp.getString("__callcenter_default_path_list__")
        if (pathListStr.isNullOrEmpty()) {
            return true
        }

        return try {
            val list =
                WJSON.parseObject<List<Any>>(pathListStr, object : WTypeReference<List<Any>>() {})
            list.isNullOrEmpty()
        } catch (e: Throwable) {
            e.printStackTrace()

            true
        }
    }

    /**
     * The flag is persisted before the permission chain starts, so the chain runs only on the
     * first call ever. Later calls go straight to `findRecordDirPath` and the callback.
     */
    private fun checkPermission(callback: (() -> Unit)? = null) {
        val callCenterInited = sp.getString("__callcenter_init__", null)
        if (!callCenterInited.isNullOrEmpty()) {
            findRecordDirPath()
            callback?.invoke()
            return
        }
        sp.store("__callcenter_init__", "true")

        checkPermissionDoCheck(this@CallCenterSDK2, callback)
    }

    /**
     * Asks for one permission group per step, by index. An index outside 0 until the array size
     * ends the chain: the folder is searched and the callback runs. The listener receives the
     * index, sdk and callback, and the tip dialog's cancel button moves on to `index + 1`.
     */
    internal fun checkPermissionDoCheck(
        sdk: CallCenterSDK2,
        callback: (() -> Unit)? = null,
        index: Int = 0
    ) {
        if (index < 0 || index >= sdk.CALL_PERMISSIONS.size) {
            sdk.findRecordDirPath()
            callback?.invoke()
            return
        }

        val permission = sdk.CALL_PERMISSIONS[index]
        APermission.getInstance().checkAndRequestPermissions(
            *permission.permissions,
            listener = CheckPermissionsListener(permission, index, sdk, callback)
        )
    }

    /**
     * Returns without showing anything when a tip dialog is already open or there is no top
     * activity.
     */
    internal fun showPermissionTipDialog(
        index: Int,
        sdk: CallCenterSDK2,
        callback: (() -> Unit)?,
        permission: CallPermission
    ) {
        if (isDialogShowing) {
            return
        }
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        if (topActivity != null) {
            isDialogShowing = true
            val dialog = UIAlertDialog(topActivity)
            // With cancel and outside taps disabled, the dialog closes only through its two
            // buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.message(permission.tip)

            val btnLeft = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
            btnLeft.txt = "取消"
            // Cancel skips this permission group and continues the chain with the next index.
            btnLeft.setOnClick {
                dialog.dismiss()
                checkPermissionDoCheck(sdk, callback, index + 1)
            }
            dialog.leftButton(btnLeft)

            val btnRight = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            btnRight.txt = "去设置"
            btnRight.setOnClick {
                dialog.dismiss()
                // Hands the same index, sdk and callback to the listener for the return from the
                // app's system settings page.
                APermission.getInstance().goToAppDetail2(SystemAppDetailListener(index, sdk, callback))
            }
            dialog.rightButton(btnRight)

            // Both buttons dismiss the dialog, so the flag is cleared on every exit path.
            dialog.setOnDismissListener {
                isDialogShowing = false
            }
            dialog.show()
        }
    }

    /**
     * Returns false only when a saved folder exists on disk; a missing, empty or deleted folder
     * forces a new search.
     */
    private fun needFindRecordDirPath(): Boolean {
        val path = getRecordDirPath()
        if (!path.isNullOrEmpty()) {
            try {
                if (File(FileUtil.SDCARD, path).exists()) {
                    return false
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        return true
    }

    /**
     * Returns true when the saved folder still exists or a candidate is found and saved. It
     * returns false without storage permissions or when no candidate exists. Example: with
     * candidates "Recordings" then "Sounds", where only "Sounds" exists, "Sounds" is saved and
     * true is returned.
     */
    fun findRecordDirPath(): Boolean {
        if (!needFindRecordDirPath()) {
            return true
        }

        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (!APermission.getInstance().hasSelfPermissions(*permissions)) {
            return false
        }

        for (item in recordDirs) {
            if (item.path?.isNotEmpty() == true) {
                try {
                    if (File(FileUtil.SDCARD, item.path).exists()) {
                        saveRecordDirPath(item.path!!)
                        logV2("findRecordDirPath 查找到通话录音目录：${item.path}")
                        return true
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    /**
     * Rejects null and hidden names, then matches the suffix case-insensitively. Example:
     * "Call_13800.MP3" lower-cases to end in ".mp3" and returns true, while ".tmp.m4a" returns
     * false because it starts with a dot.
     */
    internal fun checkRecordFile(documentFile: DocumentFile?): Boolean {
        if (documentFile == null) {
            return false
        }
        // 以 . 开头的文件不处理
        if (documentFile?.name?.startsWith(".") == true) {
            return false
        }
        // 只统计音频文件
        for (t in AUDIO_SUFFIX_LIST) {
            if (documentFile?.name?.lowercase(Locale.getDefault())?.endsWith(t) == true) {
                return true
            }
        }
        logV2("checkRecordFile error uri: ${documentFile!!.uri}")
        return false
    }

    /**
     * Lists the saved folder through `FileUtil.create` and keeps files that pass four checks,
     * returning their URI paths. It returns null when no folder is saved, the callee number is
     * empty, or any step throws, and it may return an empty list. Example: with start 1,000,000 ms
     * and end 1,060,000 ms, the time window runs up to 1,130,000, so a file modified at 1,100,000
     * passes `case1`.
     */
    internal fun tryFindRecordFile(
        calleeNum: String,
        callStartTime: Long,
        callEndTime: Long,
        callId: String? = null
    ): List<String>? {
        val recordDirPath = getRecordDirPath()
        if (!recordDirPath.isNullOrEmpty() && calleeNum.length > 0) {
            try {
                val fileLogList = arrayListOf<String>()
                val childFiles = FileUtil.create(File(FileUtil.SDCARD, recordDirPath).absolutePath)?.listFiles()?.filter { documentFile ->
                    val name = documentFile?.name ?: ""
                    val uriPath = UriV2Util.getUriPath(documentFile?.uri) ?: ""
                    // 修改时间在通话期间(+70s)内，读不到修改时间时按匹配处理
                    val case1 =
                        documentFile?.lastModified()!! > callStartTime && documentFile?.lastModified()!! < (70000 + callEndTime)
                            || documentFile?.lastModified() == 0L
                    val case2 = callEndTime > callStartTime
                    val case3 =
                        matchVoiceName(name, calleeNum, callStartTime)
                    // Paths already passed to `cachePath` are excluded, so one recording is not
                    // matched to a second call.
                    val case4 = !callRecordPathLruCache.containsPath(uriPath)

                    // One log line per listed file, whether it matched or not, shows which check
                    // rejected it.
                    fileLogList.add(
                        "name:${name}" +
                            ",case1:${case1}" +
                            ",case2:${case2}" +
                            ",case3:${case3}" +
                            ",case4:${case4}" +
                            ",lastModified:${documentFile?.lastModified()}"
                    )
                    // A file is kept only when all four checks hold.
                    case1 && case2 && case3 && case4
                }?.map { documentFile ->
                    UriV2Util.getUriPath(documentFile?.uri) ?: ""
                }

                logV2("tryFindRecordFile 本地录音文件 callId: ${callId} fileLogList: ${fileLogList.toString()}")

                if (childFiles.isNullOrEmpty()) {
                    log("tryFindRecordFile 未找到录音上报录音文件 callId: ${callId} recordDirPath: $recordDirPath" +
                        " thread: ${Thread.currentThread().name}")
                } else {
                    log("tryFindRecordFile 尝试查找录音文件结果 callId: ${callId} recordDirPath: $recordDirPath" +
                        " list: $childFiles thread: ${Thread.currentThread().name}")
                }

                return childFiles
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Applies the same four checks to `java.io.File` entries and returns absolute paths. If the
     * folder is missing, `listFiles` gives null, the `map` call throws, and the catch makes the
     * method return null.
     */
    private fun tryFindRecordFileOld(
        calleeNum: String,
        callStartTime: Long,
        callEndTime: Long,
        callId: String? = null
    ): List<String>? {
        val recordDirPath = getRecordDirPath()
        if (!recordDirPath.isNullOrEmpty() && calleeNum.length > 0) {
            try {
                val fileLogList = arrayListOf<String>()
                val childFiles = File(FileUtil.SDCARD, recordDirPath).listFiles { dir, name ->
                    val file = File(dir, name)
                    // 修改时间在通话期间(+70s)内，读不到修改时间时按匹配处理
                    val case1 =
                        file.lastModified() > callStartTime && file.lastModified() < (70000 + callEndTime)
                            || file.lastModified() == 0L
                    val case2 = callEndTime > callStartTime
                    val case3 = matchVoiceName(name, calleeNum, callStartTime)
                    val case4 = !callRecordPathLruCache.containsPath(file.absolutePath)

                    fileLogList.add(
                        "name:${name}" +
                            ",case1:${case1}" +
                            ",case2:${case2}" +
                            ",case3:${case3}" +
                            ",case4:${case4}" +
                            ",lastModified:${file.lastModified()}"
                    )
                    case1 && case2 && case3 && case4
                }.map { it.absolutePath }

                RemoteLogWrapper.logI(
                    "尝试查找录音文件结果:" + callId,
                    childFiles.toString()
                )

                // When nothing matched, it logs every file whose name contains the number,
                // ignoring time, to help find mismatches.
                if (childFiles.isNullOrEmpty()) {
                    val callRecordFiles = File(FileUtil.SDCARD, recordDirPath).listFiles { dir, name ->
                        name.replace(" ", "").contains(calleeNum)
                    }.map { it.absolutePath }

                    RemoteLogWrapper.logI(
                        "未找到录音上报录音文件:" + callId,
                        callRecordFiles.toString()
                    )
                }

                return childFiles
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Spaces are removed before comparing, so "138 0013 8000" matches the number 13800138000. For
     * one device brand, checked case-insensitively through `Build.BRAND`, it also accepts names
     * containing the start time formatted as "MMdd-HHmm" in the default time zone; a call started
     * at 14:05 on 3 March gives "0303-1405".
     */
    private fun matchVoiceName(name: String, calleeNum: String, startTime: Long): Boolean {
        if (name.replace(" ", "").contains(calleeNum)) {
            return true
        }

        // 专门处理魅族手机
        if (Build.BRAND.lowercase(Locale.getDefault()).contains("meizu")) {
            val fmt = SimpleDateFormat("MMdd-HHmm")
            try {
                val MMddHHmm = fmt.format(startTime)
                if (name.contains(MMddHHmm)) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    /**
     * The user's cellular setting is checked first; without it, upload is allowed only on Wi-Fi.
     */
    fun canAutoUpload(): Boolean {
        if (can4g5gAutoUpload()) {
            return true
        }

        if (isWifi()) {
            return true
        }

        return false
    }

    /**
     * Enabled only when the stored JSON has `checked` equal to the string "1"; a missing value,
     * any other value or unparsable JSON gives false.
     */
    private fun can4g5gAutoUpload(): Boolean {
        val jsonStr = sp.getString("4g5g_auto_upload")
        if (!jsonStr.isNullOrEmpty()) {
            try {
                val jsonObject = WJSON.parseWJSONObject(jsonStr)
                val checked = jsonObject?.getString("checked")
                return checked == "1"
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * On API 23 and above it checks the active network's transport; below that it uses the older
     * `NetworkInfo` type. No active network gives false.
     */
    internal fun isWifi(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
            return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }

        val nwInfo = connectivityManager.activeNetworkInfo
        return nwInfo != null && nwInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * The stored JSON holds a `path`, and the first occurrence of `FileUtil.SDCARD` is stripped so
     * callers can join it back onto SDCARD. Example: a stored `SDCARD + "/Recordings"` comes back
     * as "/Recordings". Empty, missing or unparsable values give null.
     */
    internal fun getRecordDirPath(): String? {
        val recordDirInfo = sp.getString("call_record_path")
        if (!recordDirInfo.isNullOrEmpty()) {
            try {
                val jsonObject = WJSON.parseWJSONObject(recordDirInfo)
                val path = jsonObject?.getString("path")
                if (!path.isNullOrEmpty()) {
                    return path.replaceFirst(FileUtil.SDCARD, "")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Stores the candidate's relative path as given, in the JSON shape that `getRecordDirPath`
     * reads.
     */
    private fun saveRecordDirPath(path: String) {
        val jsonObject = WJSONObject()
        jsonObject["path"] = path
        sp.store("call_record_path", WJSON.toJSONString(jsonObject))
    }

    private fun startWebSocket() {
        iSocketApi.startWebSocket()
    }

    private fun stopWebSocket() {
        iSocketApi.stopWebSocket()
    }

    fun sendSocket(msg: WebSocketMsgInfo) {
        iSocketApi.sendSocket(msg)
    }

    /**
     * The device id is wrapped in a `WebSocketMsg`, serialized to a string, and nested as `msg`
     * inside the envelope with channel type 3.
     */
    fun sendCallDeviceId() {
        val pcMsg = WebSocketMsgInfo()
        pcMsg.cmd = WebSocketMsgInfo.CMD_GETDEVICEINFO
        val msgInfo = WebSocketMsg()
        msgInfo.deviceId = DeviceIdUtil.get()
        pcMsg.channelType = 3
        pcMsg.msg = WJSON.toJSONString(msgInfo)
        sendSocket(pcMsg)
    }

    /**
     * Dial statuses go in the second argument of `reportCallStatus` while the first is null.
     * Without a callId nothing is sent, but the callback still runs at once so callers are not
     * left waiting. Otherwise the callback runs in `onFinish`.
     */
    private fun requestReportDialStatus(callStatus: String, callFailMsg: String? = null, callId: String? = null, callback: (() -> Unit)? = null) {
        if (callId.isNullOrEmpty()) {
            logV2("requestReportDialStatus callId为空不上报 callStatus: $callStatus callFailMsg: $callFailMsg")
            callback?.invoke()
            return
        }

        callCenterV2NetApi.reportCallStatus(
            null,
            callStatus,
            callFailMsg,
            callId
        )
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    logV2("requestReportDialStatus onSuccess res: ${WJSON.toJSONString(t)} callStatus: ${callStatus} callFailMsg: ${callFailMsg} callId: ${callId}")
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                    logV2("requestReportDialStatus onFailure code: ${code} message: ${message} res: ${WJSON.toJSONString(t ?: "")} error: ${throwable?.stackTraceToString()}")
                }

                override fun onFinish() {
                    super.onFinish()
                    callback?.invoke()
                }
            })
    }

    /**
     * Reports that the call was connected; the callback runs once the report finishes or is
     * skipped.
     */
    fun requestReportDialStatusLinkSuccess(
        callId: String? = null,
        callback: (() -> Unit)? = null
    ) {
        requestReportDialStatus("LINKSUCCESS", callId = callId, callback = callback)
    }

    internal fun requestReportDialStatusCallFail(callFailMsg: String?, callId: String? = null) {
        requestReportDialStatus("CALLFAIL", callFailMsg, callId)
    }

    private fun requestReportDialStatusCallSuccess(callId: String? = null) {
        requestReportDialStatus("CALLSUCESS", callId = callId)
    }

    /**
     * Passes a no-op callback, so the caller does not wait on the result.
     */
    private fun reportCallStatus(status: String, callId: String? = null) {
        requestReportCallStatus(status, callId) { }
    }

    private fun reportCallStatusIDLE() {
        requestReportCallStatus("IDLE")
    }

    /**
     * Puts the call status in the first argument and null in the dial-status slot, the reverse of
     * `requestReportDialStatus`; the status and callId are logged whether the request succeeds or
     * fails.
     */
    private fun requestReportCallStatus(status: String, callId: String? = null, callback: (() -> Unit)? = null) {
        callCenterV2NetApi.reportCallStatus(
            status,
            null,
            null,
            callId
        )
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    logV2("requestReportCallStatus onSuccess res: ${WJSON.toJSONString(t)} status: ${status} callId: ${callId}")
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                    logV2("requestReportCallStatus onFailure code: ${code} message: ${message} res: ${WJSON.toJSONString(t ?: "")} error: ${throwable?.stackTraceToString()}")
                }

                override fun onFinish() {
                    super.onFinish()
                    callback?.invoke()
                }
            })
    }

    /**
     * 发送外呼结果消息
     */
    fun sendCallOutSocket(
        success: Boolean,
        callee: String?,
        callId: String?,
        errorCode: Int? = null,
        errorMsg: String? = null,
        report: Boolean? = false
    ) {
        // Always sends the outcome to the PC over the websocket. Server reports happen only when
        // `report` is true; null and false both skip them. On success it sends both a CMD_CORG
        // call status and a CALLSUCESS dial status.
        val pcMsg = WebSocketMsgInfo()
        pcMsg.cmd = WebSocketMsgInfo.CMD_CORG
        val msgInfo = WebSocketMsg()
        msgInfo.success = success.toString()
        msgInfo.number = callee
        msgInfo.callId = callId
        msgInfo.code = errorCode
        msgInfo.message = errorMsg
        pcMsg.msg = WJSON.toJSONString(msgInfo)

        sendSocket(pcMsg)

        if (report == true) {
            if (success) {
                reportCallStatus(WebSocketMsgInfo.CMD_CORG, callId)
                requestReportDialStatusCallSuccess(callId)
            } else {
                // A known `CallState` code becomes "reason|message". A null code, or a code
                // `CallState.get` does not know, falls back to `errorMsg`.
                val resolvedErrorMsg = errorCode?.let {
                    CallState.get(errorCode)?.let { errorCode ->
                        errorCode.reason + "|" + errorCode.message
                    }
                } ?: errorMsg
                requestReportDialStatusCallFail(resolvedErrorMsg, callId)
            }
        }
    }

    /**
     * 补发通话结束消息
     */
    fun sendLastEndSocket(callId: String?) {
        iLoginInfo.loginInfo
        // Builds the same CMD_CEND shape as `sendCallOutEndSocket` but hands it to
        // `reissueLastEndSocket` instead of the normal send.
        val lastEndSocket = WebSocketMsgInfo()
        lastEndSocket.cmd = WebSocketMsgInfo.CMD_CEND
        val lastEndSocketMsgInfo = WebSocketMsg()
        lastEndSocketMsgInfo.callId = callId
        lastEndSocket.msg = WJSON.toJSONString(lastEndSocketMsgInfo)

        iSocketApi.reissueLastEndSocket(lastEndSocket)
    }

    /**
     * 发送结束消息
     */
    fun sendCallOutEndSocket(callId: String?, report: Boolean? = false) {
        iLoginInfo.loginInfo

        // The end message carries only the callId; when `report` is true, a CMD_CEND status is
        // reported without a callId.
        val pcMsg = WebSocketMsgInfo()
        pcMsg.cmd = WebSocketMsgInfo.CMD_CEND
        val msgInfo = WebSocketMsg()
        msgInfo.callId = callId
        pcMsg.msg = WJSON.toJSONString(msgInfo)

        sendSocket(pcMsg)

        if (report == true) {
            reportCallStatus(WebSocketMsgInfo.CMD_CEND)
        }
    }

    /**
     * Any previous monitor is stopped first, so only one folder watcher exists at a time. With no
     * saved folder, no monitor is created and `getRecordFullPathList` returns null.
     */
    internal fun startWatchingRecordFile(callId: String?) {
        stopWatchingRecordFile()

        ApolloSDK.INSTANCE.getConfig("call-config", ApolloConfigCallback())

        val recordDirPath = getRecordDirPath()
        if (recordDirPath.isNullOrEmpty()) {
            return
        }

        callRecordFileMonitor = CallRecordFileMonitor(File(FileUtil.SDCARD, recordDirPath).absolutePath, callId)

        callRecordFileMonitor?.startWatching()
    }

    /**
     * Returns the monitor's own list, or null when no monitor exists.
     */
    fun getRecordFullPathList() : List<String>?{
        return callRecordFileMonitor?.targetFullPathList
    }

    internal fun stopWatchingRecordFile() {
        callRecordFileMonitor?.stopWatching()
        callRecordFileMonitor = null
    }

    /**
     * Unlike `stopWatchingRecordFile`, this keeps the monitor reference and returns a copy of its
     * list taken after it stops.
     */
    internal fun getRecordFullPathListAndStop(): List<String>? {
        callRecordFileMonitor?.stopWatching(true)
        return callRecordFileMonitor?.targetFullPathList?.toList()
    }

    /**
     * When the server message's `needCreateCallInfoFlag` is false, the record is only logged and
     * is not handed to the upload task.
     */
    internal fun saveCallRecordInfo(callRecordInfo: CallRecordInfo, webSocketMsg: WebSocketMsg) {

        val needUp = webSocketMsg.needCreateCallInfoFlag
        if (!needUp) {
            log("${callRecordInfo.callId}不需要上传话单")
            RemoteLogWrapper.logI(
                "${callRecordInfo.callId}不需要上传",
                WJSON.toJSONString(webSocketMsg)
            )
            return
        }

        callRecordTask.saveCallRecordInfo(callRecordInfo, webSocketMsg)
    }

    fun saveIncomingCallRecordInfo(callRecordInfo: CallRecordInfo) {
        callRecordTask.saveIncomingCallRecordInfo(callRecordInfo)
    }

    internal fun startAutoUpload() {
        callRecordTask.startAutoUpload()
    }

    internal fun stopAutoUpload() {
        callRecordTask.stopAutoUpload()
    }

    internal fun mutilUploadAssign(fileList: List<CallRecordInfo>?) {
        callRecordTask.mutilUploadAssign(fileList)
    }

    /**
     * Undoes `init` in roughly reverse order: callback, socket, watcher, upload work, both caches,
     * the status subscription, then the other call managers.
     */
    fun release() {
        unRegisterNetworkState()
        stopWebSocket()
        stopWatchingRecordFile()
        stopAutoUpload()
        callRecordTask.stopUpload()
        callRecordTask.stopTryFindRecord()
        callRecordPathLruCache.clear()
        callRecordPathErrorLruCache.clear()
        CallRecordCacheManager.getInstance().stop()
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        LinPhoneSDK.instance.stop()
        ASdk.getInstance().stop()
        InComingCallManager.getInstance().stop()
    }

    /**
     * Marks a path as handled; `tryFindRecordFile` skips cached paths through `case4`.
     */
    internal fun cachePath(path: String?) {
        callRecordPathLruCache.cache(path)
    }

    internal fun cacheErrorPath(path: String?) {
        callRecordPathErrorLruCache.cache(path, -1)
    }

    /**
     * A null or empty path, or one not in the cache, counts as 0.
     */
    internal fun getPathErrorCount(path: String?): Int {
        if (path.isNullOrEmpty()) {
            return 0
        }
        return callRecordPathErrorLruCache.getValue(path) ?: 0
    }

    /**
     * True only once the cached error count is 4 or more.
     */
    internal fun checkPathErrorCount(path: String?): Boolean {
        return getPathErrorCount(path) > 3
    }

    @Deprecated("logV2")
    internal fun log(msg: String) {
        L.vEvent("呼叫中心2.0", ">>>> $msg")
    }

    /**
     * Logs under the "CallCenterSDK2" tag; remote upload of the line is on unless `needUploadLog`
     * is false.
     */
    internal fun logV2(msg: String, needUploadLog: Boolean = true) {
        RemoteLogWrapper.logI("CallCenterSDK2", msg, needUploadLog)
    }

    /**
     * One permission group and the tip text shown when it is denied.
     */
    class CallPermission(var permissions: Array<String>, var tip: String)


    /**
     * 外呼状态窗口显示
     */
    fun showPhoneWindow(paramObj: CallPhoneParam) {
        /**
         * Only cloud-device calls open the window; the route jump is posted to the main thread
         * with a 300 ms delay.
         */
        if (paramObj.isCloudDeviceType()) {
            UIOnMainThread.postDelayed({
                executeRouterJump(paramObj)
            }, 300)
        }
    }

    /**
     * Encodes the call parameters into the route path and navigates at once, without the delay
     * used by `showPhoneWindow`.
     */
    fun executeRouterJump(paramObj: CallPhoneParam) {
        val withParam = RoutePath.withParam("/callcenter/callphonewindow", paramObj)
        val postcard = WRouter.getInstance().build(withParam)
        postcard.navigation()
    }

}
