/*
 * Installs itself as the process-wide default uncaught exception handler and keeps the main
 * thread's message loop running after a thrown exception by re-entering Looper.loop() from a
 * posted task. Both paths go through handleException. It gathers the app version and Build fields
 * into the shared infos map, writes them with the stack trace to a text file under the cache
 * directory, then notifies the optional ThrowableCallBack. The nested enum creates one instance,
 * which getInstance hands out, and nothing takes effect until init is called.
 */
package com.wellatra.library.groups.common.crashcapture

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.wellatra.library.groups.common.ApplicationWrapper
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.jvm.JvmStatic

//UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误信息
internal class CrashCaptureHandler : Thread.UncaughtExceptionHandler {
    val TAG: String = "CrashCaptureHandler"

    //系统默认的UncaughtException处理类
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    //用来存储设备信息和异常信息
    private val infos = HashMap<String, String>()

    //用于格式化日期,作为日志文件名的一部分
    private val formatter = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    /**
     * 初始化
     */
    fun init(context: Context) {
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this)

        // The posted task runs inside the main looper and starts a nested Looper.loop(); when a
        // message throws, loop() unwinds to these catches, the throwable is recorded, and the
        // while loop enters loop() again so the main thread keeps handling messages.
        var wh = Handler(Looper.getMainLooper())
        wh.post {
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Exception) {
                    Log.d(
                        "捕获异常主线程:",
                        Thread.currentThread().name + "在:" + e.stackTrace[0].className
                    )
                    handleException(Thread.currentThread(), e)
                    e.printStackTrace();
                } catch (e: Error) {
                    Log.d(
                        "捕获异常主线程:",
                        Thread.currentThread().name + "在:" + e.stackTrace[0].className
                    )
                    handleException(Thread.currentThread(), e)
                    e.printStackTrace();
                }
            }
        }
    }

    var mThrowableCallBack: ThrowableCallBack? = null
    fun setThrowableCallBack(throwableCallBack: ThrowableCallBack) {
        mThrowableCallBack = throwableCallBack
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        // handleException returns false only for a null throwable, so the previous default handler
        // is reached only in that case; any non-null throwable stops here.
        if (!handleException(t, e)) {
            //如果系统提供了默认的异常处理器,则交给系统去处理
            if (mDefaultHandler != null) {
                mDefaultHandler!!.uncaughtException(t, e)
            }
        }
    }

    /**
     * 自定义错误处理,收集错误信息、保存日志文件等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private fun handleException(thread: Thread?, ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        //收集设备参数信息
        collectDeviceInfo(ApplicationWrapper.AInstance.application)
        //保存日志文件
        saveCrashInfo2File(ex)
        // The callback runs after the report file has been written, with the throwable already
        // checked to be non-null.
        mThrowableCallBack?.onException(thread, ex!!)
        // Interrupt failures, including a null thread, are swallowed so the throwable is still
        // reported as handled.
        try {
            thread!!.interrupt()
        } catch (e: Throwable) {
        }
        return true
    }

    /**
     * 收集设备参数信息
     */
    fun collectDeviceInfo(ctx: Context) {
        try {
            val pm = ctx.packageManager
            val pi = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                // A missing version name is stored as the literal text "null", so the map never
                // holds a null value.
                val versionName = if (pi.versionName == null) "null" else pi.versionName
                val versionCode = pi.versionCode.toString() + ""
                infos["versionName"] = versionName
                infos["versionCode"] = versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "an error occured when collect package info", e)
        }

        // Reads every field Build declares through reflection with a null receiver, which works
        // for static fields; a field whose read or toString throws is logged and left out of the
        // map.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                infos[field.name] = field[null].toString()
                Log.d(TAG, field.name + " : " + field[null])
            } catch (e: Exception) {
                Log.e(TAG, "an error occured when collect crash info", e)
            }

        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private fun saveCrashInfo2File(ex: Throwable): String? {

        // Report layout: one key=value line per collected entry, followed by the stack trace text.
        val sb = StringBuffer()
        for ((key, value) in infos) {
            sb.append("$key=$value\n")
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // printStackTrace already includes the cause chain, and each cause is then printed once
        // more on its own after it.
        var cause: Throwable? = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        sb.append(result)
        try {
            val timestamp = System.currentTimeMillis()
            val time = formatter.format(Date())
            // The name joins the formatted local time with epoch milliseconds, so two crashes
            // within the same second still get distinct names.
            val fileName = "crash-$time-$timestamp.txt"
            val path =
                ApplicationWrapper.AInstance.application.cacheDir.absolutePath + File.separator + "crashInfo"
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val fos = FileOutputStream(dir.toString() + File.separator + fileName)
            fos.write(sb.toString().toByteArray())
            fos.close()
            // handleException ignores the returned name; a write failure is only logged and gives
            // null.
            return fileName
        } catch (e: Exception) {
            Log.e(TAG, "an error occured while writing file...", e)
        }

        return null
    }

    /**
     * Receives the thread, possibly null, and the non-null throwable after each handled crash.
     */
    interface ThrowableCallBack {
        fun onException(t: Thread?, e: Throwable)
    }

    /**
     * The enum constant is built once, on first use, and owns the single handler instance that
     * getInstance returns.
     */
    private enum class Singleton {
        INSTANCE;

        private val singleton: CrashCaptureHandler

        init {
            singleton = CrashCaptureHandler()
        }

        fun getInstance(): CrashCaptureHandler {
            return singleton
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): CrashCaptureHandler {
            return Singleton.INSTANCE.getInstance()
        }
    }
}
