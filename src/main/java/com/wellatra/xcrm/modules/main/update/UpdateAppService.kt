/*
 * Downloads an APK from the "url" extra of a start or bind intent. Progress is shown in a
 * notification and relayed to registered Messenger clients; afterwards the installer is opened or
 * the APK path is recorded. Clients bind to obtain the Messenger binder and register their replyTo
 * to receive MSG_DOWNLOAD messages carrying a MsgDownload. The isDownloading flag allows only one
 * download at a time; every terminal callback clears it and stops the service. On Android O and
 * later, the service goes to the foreground in onCreate using the shared notification builder.
 */
package com.wellatra.xcrm.modules.main.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import androidx.core.app.NotificationCompat
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.MemorySpaceCheckUtil
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.download.DownloadListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import java.io.File

class UpdateAppService : Service() {
    companion object {
        /**
         * Clients send codes 1 and 2 to add or remove their replyTo Messenger. The service sends
         * code 3 back to them with download status.
         */
        val MSG_REGISTER_CLIENT = 1
        val MSG_UNREGISTER_CLIENT = 2
        val MSG_DOWNLOAD = 3
    }

    /**
     * Set just before the download starts and cleared in the end, error and cancel callbacks.
     * While it is true, further start or bind requests return without doing anything.
     */
    private var isDownloading = false
    private var lastDownloadProgressTime:Long = 0L
    private var mNotificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * The same id is used by startForeground and by every progress notify, so each update replaces
     * the one notification instead of adding new ones.
     */
    private val notifiID = 2
    /**
     * Always internal files/apk/, even when getRootPath saves the APK to external storage. The
     * background marker file and apkPathFile.json are looked up here.
     */
    private var cacheRootPath = ""

    private val commonClient: CommonClient by lazy {
        CommonClient()
    }
    /**
     * The Messengers that receive status messages. A replyTo is never added twice, and
     * unregistering removes it by equality.
     */
    internal val messengerClientList = mutableListOf<Messenger>()

    private val messageHandle :Messenger by lazy {
        // Handler() attaches to the looper of the thread that first reads messageHandle, which is
        // onBind on the main thread.
        Messenger(object :Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_REGISTER_CLIENT -> {
                        if (messengerClientList.contains(msg.replyTo).not()) {
                            messengerClientList.add(msg.replyTo)
                        }
                    }
                    MSG_UNREGISTER_CLIENT -> {
                        messengerClientList.remove(msg.replyTo)
                    }
                }
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        // Created at startup so installApp can check for the background marker in this directory.
        cacheRootPath = filesDir.absolutePath + "/apk/"
        FileUtil.getDirectory(cacheRootPath)
        // On O and later the service is put in the foreground as soon as it is created. Any
        // failure, including an Error, is only printed, and the service carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                createNotificationBuilder()
                startForeground(notifiID, notificationBuilder?.build())
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e:Error){
                e.printStackTrace()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // Binding also starts a download when the intent carries a url, so a client can bind and
        // start the download in one step.
        startDownloadFile(intent)
        return messageHandle.binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startDownloadFile(intent)
        // With START_NOT_STICKY, the system does not recreate the service after killing it, so an
        // interrupted download is not resumed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun createNotificationBuilder() {
        // The builder is created once and shared by onCreate and startDownloadFile; later calls
        // return here without changes.
        if (notificationBuilder != null) {
            return
        }
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is built from the package name. Sound and vibration are switched off
            // so frequent progress updates stay silent.
            val NOTIFICATION_CHANNEL_ID = getPackageName() + ".updateapp.notification.channel"
            val name: CharSequence = "updateAppServiceChannel"
            // 4. 设置参数：通道优先级
            var importance = NotificationManager.IMPORTANCE_DEFAULT
            // 4.1 创建通道
            val mChannel =
                NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            // 4.1.2 禁止震动
            mChannel.setSound(null, null)
            mChannel.enableVibration(false)
            // 5. 创建通道
            if (mNotificationManager != null) {
                mNotificationManager?.createNotificationChannel(mChannel)
            }
            notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        } else {
            // Before O there are no channels, so sound and vibration are cleared on the builder
            // itself.
            notificationBuilder =
                NotificationCompat.Builder(this).setSound(null).setVibrate(null)
        }
        notificationBuilder?.let {
            it.setContentTitle("下载")
            it.setContentText("正在下载···")
            // The maximum of 100 matches the integer percent that onProgress passes in.
            it.setProgress(100, 0, false)
            it.setSmallIcon(android.R.drawable.stat_sys_download)
        }
    }

    private fun notifyProgress(progress: Int) {
        messengerClientList.forEach {
            // Each client gets a newly obtained Message, because one Message instance cannot be
            // sent more than once.
            val message = Message.obtain(null, MSG_DOWNLOAD)
            message.what = MSG_DOWNLOAD
            val data = Bundle()
            data.putSerializable("msgDownload", MsgDownload(MsgDownload.TYPE_PROREGSS, progress))
            message.data = data
            it.send(message)
        }
    }

    private fun notifyDownloadEnd() {
        messengerClientList.forEach {
            val message = Message.obtain(null, MSG_DOWNLOAD)
            message.what = MSG_DOWNLOAD
            val data = Bundle()
            data.putSerializable("msgDownload", MsgDownload(MsgDownload.TYPE_END))
            message.data = data
            it.send(message)
        }
    }

    private fun notifyDownloadError() {
        messengerClientList.forEach {
            val message = Message.obtain(null, MSG_DOWNLOAD)
            message.what = MSG_DOWNLOAD
            val data = Bundle()
            data.putSerializable("msgDownload", MsgDownload(MsgDownload.TYPE_ERROR))
            message.data = data
            it.send(message)
        }
    }

    private fun getRootPath():String{
        // Uses the app-specific external files/apk/ when checkSDCard passes and
        // getExternalFilesDir returns a directory. Otherwise it falls back to internal files/apk/.
        // The directory is created before the path is returned.
        val rootPath = if (MemorySpaceCheckUtil.checkSDCard()) {
            val externalNormalPath = getExternalFilesDir(null)
            if (externalNormalPath != null) {
                externalNormalPath.absolutePath + "/apk/"
            } else {
                filesDir.absolutePath + "/apk/"
            }
        } else {
            filesDir.absolutePath + "/apk/"
        }
        FileUtil.getDirectory(rootPath)
        return rootPath
    }

    private fun startDownloadFile(intent: Intent?) {
        if (null == intent) {
            return
        }
        val url = intent.getStringExtra("url")
        // A request that arrives while a download is running is dropped, not queued, and its url
        // is ignored.
        if (isDownloading) {
            return
        }
        if (url.isNullOrEmpty()){
            // An intent without a url stops the service at once, since there is nothing to
            // download.
            stopSelf()
            return
        }
        createNotificationBuilder()
        val rootPath = getRootPath()
        // The name is the current time in milliseconds plus the url's hash: time 1000 with hash 42
        // gives 1000_42.apk. The delete below only acts if a file with that exact name already
        // exists.
        val fileName = System.currentTimeMillis().toString() + "_" + url.hashCode() + ".apk"

        val targetFile = File(rootPath,fileName)
        if (targetFile.exists()){
            targetFile.delete()
        }

        isDownloading = true
        commonClient.download(url, rootPath, fileName, object : DownloadListener {
            override fun onStartDownload() {
                notificationBuilder?.setTicker("下载")?.setProgress(100, 0, false)
                mNotificationManager?.notify(notifiID, notificationBuilder?.build())

            }

            override fun onProgress(progress: Float, contentLength: Long) {
                // progress is a fraction that is truncated to an integer percent. For example,
                // 0.375 becomes 37, which is shown as "已下载37%" and sent to clients.
                val percent = (progress * 100).toInt()
                log("---下载进度: $percent---")
                notificationBuilder?.setProgress(100, percent, false)?.setContentText("已下载$percent%")
                mNotificationManager?.notify(notifiID, notificationBuilder?.build())
                notifyProgress(percent)
            }

            // Clients are told of completion before installation is attempted. A null file skips
            // installation but still resets the flag and stops the service.
            override fun onEndDownload(file: File?) {
                notifyDownloadEnd()
                file?.let { installApp(it.absolutePath) }
                isDownloading = false
                stopSelf()
            }

            override fun onError(throwable: Throwable?) {
                log("---下载失败----")
                notifyDownloadError()
                isDownloading = false
                throwable?.printStackTrace()
                stopSelf()
            }

            override fun onCancelDownload() {
                // Cancellation reaches clients as TYPE_ERROR; they receive no separate cancel
                // type.
                notifyDownloadError()
                isDownloading = false
                stopSelf()
            }
        }, null)
    }


    /**
     * 安装
     */
    private fun installApp(filePath: String) {
        val targetFile = File(filePath)
        if (targetFile.exists()) {
            // 存在 background 标记文件时只记录安装包路径，不直接打开安装
            val clazz = File(cacheRootPath + "background")
            if (clazz.exists()) {
                cacheApkPath(cacheRootPath, filePath)
            } else {
                openFile(targetFile)
            }
        } else {
            // If the file is gone after a successful download, only a toast reports the failure;
            // clients were already sent TYPE_END.
            ToastUtil.showCenter("下载失败")
        }
    }

    private fun cacheApkPath(cacheRootPath: String, filePath: String) {
        // Overwrites apkPathFile.json in cacheRootPath with a single-key object whose apkPath is
        // the downloaded file's path.
        val jsonFilePath = cacheRootPath + "apkPathFile.json"
        val temp = HashMap<String, String>()
        temp["apkPath"] = filePath
        FileUtil.writeFile(jsonFilePath, WJSON.toJSONString(temp))
    }

    private fun openFile(targetFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = UriUtil.getUriByPath(targetFile.absolutePath)
        // From N on, the data is the URI from UriUtil.getUriByPath, typed by the content resolver
        // and granted read permission. Earlier versions use a file URI with the APK MIME type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, contentResolver.getType(uri))
        } else {
            intent.setDataAndType(Uri.fromFile(targetFile), "application/vnd.android.package-archive")
        }
        try {
            // If no activity can handle the intent, the exception is printed and nothing else
            // happens.
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun log(msg: String) {
        // Prefixes the message with ">>> " and tags it with the class's simple name.
        L.v(UpdateAppService::class.simpleName,">>> $msg")
    }
}
