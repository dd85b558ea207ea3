/*
 * Decides whether one special permission is granted, picking a check by permission and Android
 * version; permissions count as granted on versions older than the one that introduced them. For
 * Android/data access it can take a returned document-tree intent, persist its URI grant and
 * record the grant in PermissionSP, so later checks without an intent rely on that stored flag.
 * The optional intent is ignored for every other permission.
 */
package com.wellatra.library.groups.permission2

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.permission2.sp.PermissionSP
import java.lang.reflect.Method

class SpecialChecker(var specialPermission: SpecialPermission) {

    private val sp by lazy { PermissionSP() }

    /**
     * The when is exhaustive over the enum, so a new SpecialPermission value needs a branch here
     * before this compiles.
     */
    fun check(data: Intent? = null): Boolean {
        return when (specialPermission) {
            SpecialPermission.NOTIFICATION -> checkNotification()
            SpecialPermission.SYSTEM_ALERT -> checkSystemAlert()
            SpecialPermission.UNKNOWN_APP_SOURCES -> checkUnknownSource()
            SpecialPermission.ANDROID_DATA -> checkAndroidData(data)
            SpecialPermission.MANAGE_APP_ALL_FILES -> checkAllFiles()
        }
    }

    private fun checkAllFiles(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            true
        } else {
            Environment.isExternalStorageManager()
        }
    }

    private fun checkAndroidData(data: Intent?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true
        }
        // Keeps only the read and write bits of the returned flags; for example, READ plus
        // PERSISTABLE becomes READ, and a null intent gives 0.
        val takeFlags: Int =
            (data?.flags ?: 0) and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val treeUri = data?.data
        if (treeUri != null) {
            //持久保存权限。包括重启、关机、清后台后依然有相关权限
            ApplicationWrapper.aInstance.application.contentResolver.takePersistableUriPermission(
                treeUri,
                takeFlags
            )
            // Stores 1 so later calls without an intent still report the grant.
            sp.store("__PERMISSION_ANDROID_DATA__", 1)
            return true;
        }
        // Without an intent, an empty listing means no access. Otherwise the result is true only
        // if the stored flag is 1; the default -1, when nothing was stored, yields false.
        val list = FileUtil.create("/Android/data").listFiles()
        return if (list.isEmpty()) {
            false
        } else {
            val cacheValue = sp.getInt("__PERMISSION_ANDROID_DATA__", -1)
            when (cacheValue) {
                1 -> true
                else -> false
            }
        }
    }

    //判断有没有通知权限
    private fun checkNotification(): Boolean {
        return NotificationManagerCompat.from(ApplicationWrapper.aInstance.application)
            .areNotificationsEnabled()
    }

    private fun checkSystemAlert(): Boolean {
        val aInstance = ApplicationWrapper.aInstance
        // Version ladder: canDrawOverlays from M on, the reflective app-op check from KITKAT up to
        // M, and true before KITKAT.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(aInstance.application);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 24：系统浮窗对应的AppOps操作码
                return checkOp(24)
            }
            return true;
        }
    }

    private fun checkUnknownSource(): Boolean {
        val aInstance = ApplicationWrapper.aInstance
        // canRequestPackageInstalls is used from O; earlier versions report true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            aInstance.application.packageManager.canRequestPackageInstalls();
        } else {
            true;
        }
    }

    private fun checkOp(op: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val aInstance = ApplicationWrapper.aInstance
            try {
                val mAppOps: AppOpsManager =
                    aInstance.application.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // checkOp(int, int, String) is looked up by reflection; any failure while finding
                // or invoking it is logged, and the method returns true.
                val method: Method = AppOpsManager::class.java.getDeclaredMethod(
                    "checkOp", Integer.TYPE,
                    Integer.TYPE, String::class.java
                )
                val result = method.invoke(
                    mAppOps, op, Binder.getCallingUid(),
                    aInstance.application.packageName
                ) as Int
                // Only MODE_ALLOWED counts as granted; every other mode gives false.
                return result == AppOpsManager.MODE_ALLOWED
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            return true;
        }
        return true;
    }


}
