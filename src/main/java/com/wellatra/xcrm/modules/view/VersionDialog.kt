/*
 * Shows an app update prompt with the new and current version, a title, a list of change notes,
 * and buttons that depend on whether the update is forced. Tapping upgrade checks the
 * unknown-sources install permission on Android 8.0+ and then binds to UpdateAppService. The
 * dialog registers a reply Messenger with the service and turns its progress, end and error
 * messages into progress-bar updates. The companion holds process-wide state that outlives any one
 * dialog: the downloading flag, progress listeners for reopened dialogs, the app-status
 * subscription, and per-version "do not remind" records in BaseSP. While the app is in the
 * background a marker file is written. On return to the foreground, the APK path cached in
 * apkPathFile.json is opened for install.
 */
package com.wellatra.xcrm.modules.view

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.update.MsgDownload
import com.wellatra.xcrm.modules.main.update.UpdateAppService
import com.wellatra.xcrm.modules.view.adapter.VersionContentAdapter

import io.reactivex.disposables.Disposable

import java.io.File

/**
 * 版本更新
 */
class VersionDialog(context: Context, var appVersion: AppVersion, var showNoTip: Boolean = true, var downLoadRightNow: Boolean = false) : Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {
    /**
     * Taken from the constructor context when it is a LifecycleOwner; when it is null,
     * InnerProgressListenerImpl registers no observer and forwarded progress is dropped.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    private lateinit var headerReLay: RelativeLayout
    private lateinit var newVersionTxtView: TextView
    private lateinit var versionTxtView: TextView
    private lateinit var tipLabelTxtView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnLayout: RelativeLayout
    private lateinit var leftTxtView: TextView
    private lateinit var rightTxtView: TextView
    private lateinit var noTipTxtView: TextView
    private lateinit var closeIcon: ImageView

    /**
     * Hidden at first; it replaces btnLayout once a download starts or is restored.
     */
    private lateinit var downloadProgressBarView: DownloadProgressBarView

    companion object {
        /**
         * Shared by every dialog and not reset anywhere here, so the app-status subscription is
         * made once per process, and the status files are cleared only on that first registration.
         */
        private var appStatusDispose: Disposable? = null

        /**
         * Starts the service directly with the url extra and then ensures app-status events are
         * subscribed.
         */
        @JvmStatic
        fun startUpdateService(context: Context, url: String?, checkPermission: Boolean = true) {
            doStartUpdateService(context, url)
        }

        @JvmStatic
        private fun doStartUpdateService(context: Context, url: String?) {
            try {
                val intent = Intent(context, UpdateAppService::class.java)
                intent.putExtra("url", url)
                // Android 8.0+ requires startForegroundService for a service started this way; any
                // Exception or Error is only printed, so registration below still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            registerAppStatusEvent(context)
        }

        /**
         * 保存一天内不再提醒
         */
        private const val KEY_VERSION_DAY_SHOW = "_appversion_day_%s"

        /**
         * 保存一天内不再提醒
         */
        @JvmStatic
        private fun setTodayShowResult(version: AppVersion) {
            // A read failure or a missing set both fall back to an empty set, so a first dismissal
            // simply stores a one-element set.
            var set: Set<String>? = try {
                baseSP.getSetString(String.format(KEY_VERSION_DAY_SHOW, version.newestAppVersion.orEmpty()))
            } catch (e: Exception) {
                HashSet()
            }
            if (set == null) {
                set = HashSet()
            }

            val nowString = DateUtil.getNowString("yyyy-MM-dd")
            // Writes only when today is not already recorded, adding to a copy rather than to the
            // set returned by getSetString; the stored set grows by one date per day the prompt is
            // closed.
            if (!set.contains(nowString)) {
                val tempSet = HashSet(set)
                tempSet.add(nowString)
                baseSP.store(String.format(KEY_VERSION_DAY_SHOW, version.newestAppVersion.orEmpty()), tempSet)
            }
        }

        @JvmStatic
        fun hasTodayShowResult(version: AppVersion): Boolean {
            val set = baseSP.getSetString(String.format(KEY_VERSION_DAY_SHOW, version.newestAppVersion.orEmpty()))
            if (!set.isNullOrEmpty()) {
                return set.contains(DateUtil.getNowString("yyyy-MM-dd"))
            }
            return false
        }

        /**
         * 保存不再提醒记录
         */
        private const val KEY_VERSION_SHOW = "_appversion_%s"

        @JvmStatic
        private fun setNoTipResult(version: AppVersion) {
            // Stored as "1" per version; hasNoTipResult reads with default "0", so a newer
            // newestAppVersion uses a fresh key and is not suppressed.
            baseSP.store(String.format(KEY_VERSION_SHOW, version.newestAppVersion.orEmpty()), "1")
        }

        @JvmStatic
        fun hasNoTipResult(version: AppVersion): Boolean {
            return baseSP.getString(String.format(KEY_VERSION_SHOW, version.newestAppVersion.orEmpty()), "0") == "1"
        }

        private val baseSP: BaseSP by lazy {
            BaseSP()
        }

        /**
         * Listeners of dialogs reopened during a running download; fed by the dialog that owns the
         * service binding and emptied in unBindService.
         */
        private var progressListenerList = mutableListOf<InnerProgressListener>()

        /**
         * Set true on the first progress message and false in unBindService; because it is shared,
         * a dialog built mid-download restores the progress bar instead of the buttons.
         */
        private var isForceDownloading = false

        /**
         * Only the first call subscribes: FOREGROUND removes the background marker and tries to
         * install a cached APK, BACKGROUND writes the marker.
         */
        private fun registerAppStatusEvent(context: Context) {
            if (appStatusDispose == null) {
                clearAllStatusFileCache()
                appStatusDispose = RxBus.registerCommon(AppStatusEvent::class.java, IRxBusCallback<AppStatusEvent> {
                    when (it.currAppStatus) {
                        AppStatus.FOREGROUND -> {
                            clearCacheAppStatus()
                            readConfigAndInstallApp()
                        }
                        AppStatus.BACKGROUND -> {
                            cacheAppBackgroundStatus()
                        }
                        else -> {
                        }
                    }
                })
            }
        }

        /**
         * Computed once when the companion initializes, ending in "/" so file names like
         * "apkPathFile.json" can be appended directly.
         */
        private val cacheRootPath: String = FileUtil.getDirectory(ApplicationWrapper.aInstance.application.filesDir.absolutePath + "/apk").absolutePath + "/"

        //--------------------------------------处理app在后台时安装的逻辑------------------------------------------

        private fun clearAllStatusFileCache() {
            clearCacheAppStatus()
            clearCacheApkPath()
        }

        /**
         * 读取留存的配置信息-->安装应用
         */
        private fun readConfigAndInstallApp() {
            // Reads the JSON config and, if apkPath is non-empty, opens that file and deletes the
            // config so the install is attempted only once; a non-String apkPath fails the cast
            // and is caught below, printed only in debug.
            try {
                val fileStr = cacheRootPath + "apkPathFile.json"
                val file: File = File(fileStr)
                if (file.exists()) {
                    if (file.isFile) {
                        val result = FileUtil.readerFile(fileStr)
                        result?.let {
                            val obj = WJSON.parseWJSONObject(it)
                            if (obj != null) {
                                val apkPath = obj.get("apkPath") as String?
                                if (!apkPath.isNullOrEmpty()) {
                                    openFile(File(apkPath))
                                    clearCacheApkPath()
                                }
                            }
                        }
                    }
                }
            } catch (e: Error) {
                if (L.isIsDebug)
                    e.printStackTrace()
            } catch (e: Throwable) {
                if (L.isIsDebug)
                    e.printStackTrace()
            }
        }

        /**
         * 缓存app背景状态
         */
        private fun cacheAppBackgroundStatus() {
            // The file's presence is the marker; its content "on" is not read in this class.
            FileUtil.writeFile(cacheRootPath + "background", "on")
        }

        private fun clearCacheAppStatus() {
            FileUtil.deleteFile(cacheRootPath + "background")
        }

        private fun clearCacheApkPath() {
            FileUtil.deleteFile(cacheRootPath + "apkPathFile.json")
        }

        /**
         * On Android 7.0+ a URI from UriUtil is used with a temporary read grant and the MIME type
         * the resolver reports; older versions use a file URI with the APK MIME type. NEW_TASK is
         * needed because it starts from the application context, not an activity.
         */
        private fun openFile(file: File) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val data = UriUtil.getUriByPath(file.absolutePath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 授予临时读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val mime = ApplicationWrapper.aInstance.application.contentResolver.getType(data)
                intent.setDataAndType(data, mime)
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")

            }
            try {
                ApplicationWrapper.aInstance.application.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //--------------------------------------处理app在后台时安装的逻辑------------------------------------------
    }

    private interface InnerProgressListener {
        fun onProgress(progress: Int)
    }

    /**
     * Passes progress through LiveData, so the bar is updated only while lifecycleOwner is at
     * least STARTED, and the observer is removed when it is destroyed.
     */
    private class InnerProgressListenerImpl(lifecycleOwner: LifecycleOwner?, downloadProgressBarView: DownloadProgressBarView) : InnerProgressListener {
        private var progressLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
        private var downloadProgressBarViewWeak: DownloadProgressBarView? by Weak { downloadProgressBarView }

        init {
            lifecycleOwner?.let {
                progressLiveData?.observe(lifecycleOwner, androidx.lifecycle.Observer {
                    try {
                        downloadProgressBarViewWeak?.setProgress(it ?: 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        }

        /**
         * LiveData.setValue throws when called off the main thread; that exception is caught and
         * printed here.
         */
        override fun onProgress(progress: Int) {
            try {
                progressLiveData.value = progress
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * lifecycleOwner must be set before create(), because onCreate may run
     * restoreForceUpdateProgressStatus, which hands it to a listener; calling create() here builds
     * the views before show().
     */
    init {
        this.lifecycleOwner = context as? LifecycleOwner
        this.create()
    }

    /**
     * setContentView must come before initView, since every later step uses the views it finds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_version_v2)
        initView()
        initWindow()
        initOption()
    }

    private fun initView() {
        headerReLay = findViewById(R.id.headerReLay)
        newVersionTxtView = findViewById(R.id.newVersionTxtView)
        versionTxtView = findViewById(R.id.versionTxtView)
        recyclerView = findViewById(R.id.recyclerView)
        btnLayout = findViewById(R.id.btnLayout)
        leftTxtView = findViewById(R.id.leftTxtView)
        rightTxtView = findViewById(R.id.rightTxtView)
        noTipTxtView = findViewById(R.id.noTipTxtView)
        tipLabelTxtView = findViewById(R.id.tipLabelTxtView)
        downloadProgressBarView = findViewById(R.id.downloadProgressBarView)
        closeIcon = findViewById(R.id.closeIcon)
    }

    private fun initWindow() {
        window?.let {
            it.attributes = (it.attributes ?: WindowManager.LayoutParams()).apply {
                // 310/375 of the screen width, e.g. 1080 px gives 892.8, truncated to 892.
                width = (DensityUtil.getScreenWidth() * 310 / 375f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            it.setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
        }
    }

    private fun initBtnAndBgSize(isForceUpdate: Boolean) {
        // Header keeps a 311:170 ratio; for a 1080 px screen w is 895.68 and h is 489.6, giving
        // 895 x 489.
        val w = DensityUtil.getScreenWidth() * 311 / 375f
        val h = w / 1.8294117647058823f
        headerReLay.layoutParams?.apply {
            width = w.toInt()
            height = h.toInt()
        }

        // Forced update: exit and upgrade buttons are each 120/311 of w (345 px for w 895.68),
        // with upgrade pinned right. Otherwise the upgrade button is 211/311 of w (607 px),
        // centered, and the close icon replaces the exit button.
        if (isForceUpdate) {
            leftTxtView.visibility = View.VISIBLE
            closeIcon.visibility = View.GONE
            leftTxtView.layoutParams?.apply {
                width = (120 * w / 311f).toInt()
            }
            (rightTxtView.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                width = (w * 120 / 311f).toInt()
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            }
        } else {
            leftTxtView.visibility = View.GONE
            closeIcon.visibility = View.VISIBLE
            (rightTxtView.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                width = (w * 211 / 311f).toInt()
                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            }
        }
    }

    /**
     * Back and outside touches are disabled, so the dialog closes only through its buttons or
     * close icon. The final step restores the progress view if another dialog's download is
     * running.
     */
    private fun initOption() {
        val isForceUpdate = appVersion.isForceUpdate
        initBtnAndBgSize(isForceUpdate)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        iniRecyclerView()
        downloadProgressBarView.visibility = View.GONE
        // A null version shows just "V".
        newVersionTxtView.text = "V" + (appVersion.newestAppVersion ?: "")
        versionTxtView.text = "当前版本 V" + AppUtils.getVersionName()
        tipLabelTxtView.paint?.apply { this.isFakeBoldText = true }
        tipLabelTxtView.text = appVersion.title

        if (isForceUpdate) {
            // A forced update offers no close icon; the only way out without upgrading is exiting
            // the app.
            leftTxtView.text = "退出应用"
            leftTxtView.setOnClickListener {
                dismiss()
                ActivityUtil.exitApp()
            }
        } else {
            closeIcon.setOnClickListener {
                // Closing during a download only shows a toast; the service keeps downloading, and
                // today is recorded as dismissed.
                if (isForceDownloading) {
                    ToastUtil.showCenter("后台下载中")
                }
                dismiss()
                setTodayShowResult(appVersion)
            }

            // An automatic start applies only to non-forced updates, and is skipped while a
            // download is already running, which avoids a second bind.
            if (downLoadRightNow && !isForceDownloading) {
                checkPermissionThenUpdate()
            }
        }

        rightTxtView.text = "立即升级"
        rightTxtView.setOnClickListener {
            checkPermissionThenUpdate()
        }

        // Present in both modes; it suppresses this version's prompt for as long as the stored
        // value stays "1".
        noTipTxtView.setOnClickListener {
            setNoTipResult(appVersion)
            dismiss()
        }
        if (isForceDownloading) {
            restoreForceUpdateProgressStatus()
        }
    }

    /**
     * Any exception from showing is swallowed, so callers need no guard.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Any exception from dismissing is swallowed as well.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * On Android 8.0+ installing an APK needs the unknown-sources permission; without it the user
     * is sent to settings instead of downloading. Older versions download directly.
     */
    private fun checkPermissionThenUpdate() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0版本
            if (context.getPackageManager().canRequestPackageInstalls()) {
                doForceUpdate()
            } else {
                showInstallPermissionTip()
            }
        } else {
            doForceUpdate()
        }
    }

    /**
     * The click handlers fetch the alert from the clicked view's tag. "去设置" opens this package's
     * unknown-sources settings; the permission is not rechecked on return, so the user must tap
     * upgrade again.
     */
    private fun showInstallPermissionTip() {
        with(UIAlertDialog(context)) {
            title("温馨提示")
            message("在设置中开启安装未知应用权限，以正常使用该功能。")
            leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                txt = "取消"
                txtColor = "#4F7AFD"
                onClick = View.OnClickListener { v ->
                    (v.tag as UIAlertDialog).dismiss()
                }
            })
            rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                txt = "去设置"
                onClick = View.OnClickListener { v ->
                    (v.tag as UIAlertDialog).dismiss()
                    val packageURI = Uri.parse("package:${this@with.context.packageName}")
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    this@with.context.startActivity(intent)
                }
            })
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    private fun iniRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        val adapter = VersionContentAdapter()
        appVersion.contentList?.let {
            if (it.isNotEmpty()) {
                adapter.dataList.addAll(it)
            }
        }
        recyclerView.adapter = adapter

        // Five or more notes get a fixed 184 dp height and scroll; fewer wrap their content.
        recyclerView.layoutParams.height = if ((recyclerView.adapter?.itemCount ?: 0) >= 5) DensityUtil.dp2px(184f) else RelativeLayout.LayoutParams.WRAP_CONTENT
    }

    //-----------------------------------绑定服务更新下载-------------------------------------------
    private var serviceMessenger: Messenger? = null
    private var updateServiceConnection: ServiceConnection? = null
    /**
     * Swaps buttons for the progress bar; needBindService is false when restoring, since another
     * dialog already holds the binding.
     */
    private fun doForceUpdate(needBindService: Boolean = true) {
        btnLayout.visibility = View.GONE
        downloadProgressBarView.visibility = View.VISIBLE
        if (needBindService) {
            bindService()
        }
    }

    /**
     * This dialog does not bind, so it receives progress only through the shared listener list fed
     * by the binding dialog's handleMsgDownload.
     */
    private fun restoreForceUpdateProgressStatus() {
        doForceUpdate(false)
        progressListenerList.add(InnerProgressListenerImpl(lifecycleOwner, downloadProgressBarView))
    }

    /**
     * The reply Messenger given to the service; created lazily on first use, and its Handler uses
     * the looper of the thread that first touches it.
     */
    private val messageHandler: Messenger by lazy {
        Messenger(object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == UpdateAppService.MSG_DOWNLOAD) {
                    try {
                        handleMsgDownload(msg.data.getSerializable("msgDownload") as MsgDownload)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Progress sets the shared flag, updates this bar and forwards the value to reopened dialogs,
     * with null treated as 0. End and error both unbind, which resets the flag and clears
     * listeners. Other types are ignored.
     */
    internal fun handleMsgDownload(msgDownload: MsgDownload) {
        when (msgDownload?.type) {
            MsgDownload.TYPE_PROREGSS -> {
                isForceDownloading = true
                val progress = msgDownload.progress ?: 0
                downloadProgressBarView.setProgress(progress)
                notifyProgressListener(progress)
            }
            MsgDownload.TYPE_END -> {
                unBindService()
            }
            MsgDownload.TYPE_ERROR -> {
                ToastUtil.showCenter("下载失败,请重启App再试!")
                unBindService()
            }
        }
    }

    private fun notifyProgressListener(progress: Int) {
        progressListenerList?.forEach {
            it.onProgress(progress)
        }
    }

    /**
     * Unbinds any earlier connection first, so each dialog holds at most one. BIND_AUTO_CREATE
     * creates the service if needed, and once connected the reply Messenger is registered so
     * progress messages reach messageHandler.
     */
    private fun bindService() {
        try {
            val url = appVersion.url
            unBindService()
            updateServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName?, service: IBinder) {
                    try {
                        serviceMessenger = Messenger(service)
                        val msg = Message.obtain(null, UpdateAppService.MSG_REGISTER_CLIENT)
                        msg.replyTo = messageHandler
                        serviceMessenger?.send(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onServiceDisconnected(className: ComponentName?) {
                    unBindService()
                }
            }
            val intent = Intent(context, UpdateAppService::class.java)
            intent.putExtra("url", url)
            context.bindService(intent, updateServiceConnection!!, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        // Runs even if binding threw, so the background and foreground install handling is still
        // in place.
        registerAppStatusEvent(context)
    }

    /**
     * Resets the shared flag and listeners even when nothing is bound. The service is told to
     * unregister only if connected, then the connection is released; any Throwable, such as from
     * unbinding a connection that is no longer registered, is swallowed.
     */
    private fun unBindService() {
        isForceDownloading = false
        progressListenerList.clear()
        try {
            if (null != serviceMessenger) {
                val msg: Message = Message.obtain(null, UpdateAppService.MSG_UNREGISTER_CLIENT)
                msg.replyTo = messageHandler
                serviceMessenger?.send(msg)
            }
            serviceMessenger = null
            updateServiceConnection?.apply {
                context.unbindService(this)
            }
            updateServiceConnection = null
        } catch (e: Throwable) {
        }
    }
//-----------------------------------绑定服务更新下载-------------------------------------------
}
