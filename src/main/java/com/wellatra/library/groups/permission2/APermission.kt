/*
 * Single shared entry point for ordinary and special permissions. Grants are checked against the
 * application context held by ApplicationWrapper. Missing ordinary permissions, and any special
 * permission, are handed to a PermissionRequest bound to the current top activity. Settings
 * screens are opened with the intent builders here, either from the application context or, in the
 * "2" variants, from the top activity through the actions made by PermissionActionsFactory.
 * Instances come only from the enum-backed singleton in the companion.
 */
package com.wellatra.library.groups.permission2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.collection.SimpleArrayMap
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.PermissionChecker
import androidx.documentfile.provider.DocumentFile
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.fragment.PermissionSupportFragment

/**
 * 权限管理工具类
 */
class APermission private constructor() {

    // 部分权限引入时的最低系统版本
    private val MIN_SDK_PERMISSIONS = SimpleArrayMap<String, Int>().apply {
        // Values are compared with Build.VERSION.SDK_INT in permissionExists; permissions absent
        // from this map count as existing on every version.
        put("com.android.voicemail.permission.ADD_VOICEMAIL", 14)
        put(Manifest.permission.BODY_SENSORS, 20)
        put(Manifest.permission.READ_CALL_LOG, 16)
        put(Manifest.permission.READ_EXTERNAL_STORAGE, 16)
        put(Manifest.permission.USE_SIP, 9)
        put(Manifest.permission.WRITE_CALL_LOG, 16)
        put(Manifest.permission.SYSTEM_ALERT_WINDOW, 23)
        put(Manifest.permission.WRITE_SETTINGS, 23)
    }

    /**
     * Goes on to request the special permission through the top activity's actions, so the
     * listener is called from there, not from this check. With no top activity the request is
     * dropped and the listener is never called.
     */
    fun checkAndRequestSpecialPermission(
        specialPermission: SpecialPermission,
        checkRequestSpecialPermissionsListener: ICheckRequestSpecialPermissionsListener?
    ) {
        hasSelfSpecialPermissions(specialPermission);
        PermissionRequest(ApplicationWrapper.aInstance.commonActivityLifecycle)
            .withSpecialPermission(specialPermission)
            .request(checkRequestSpecialPermissionsListener)
    }

    /**
     * 是否拥有特殊权限（即需要到设置界面进行修改的权限）
     */
    fun hasSelfSpecialPermissions(specialPermission: SpecialPermission): Boolean {
        return SpecialChecker(specialPermission).check()
    }

    /**
     * Returns the special permissions that are not granted, in argument order; an empty list means
     * all are granted, including when none are passed.
     */
    fun hasSelfSpecialPermissionsV2(vararg specialPermissions: SpecialPermission): List<SpecialPermission> {
        val pnsForList: MutableList<SpecialPermission> = ArrayList()
        for (specialPermission: SpecialPermission in specialPermissions) {
            if (!SpecialChecker(specialPermission).check()) {
                pnsForList.add(specialPermission)
            }
        }
        return pnsForList
    }

    /**
     * 在Activity/Fragment，检测并申请一般权限
     */
    fun checkAndRequestPermissions(
        permissions: Array<String>,
        checkRequestPermissionsListener: ICheckRequestPermissionsListener?
    ) {
        // Splits the input into granted and missing lists, each in argument order. For example,
        // [CAMERA, RECORD_AUDIO] with only RECORD_AUDIO granted gives pnsArray [RECORD_AUDIO] and
        // unPnsArray [CAMERA].
        val authorizedList: MutableList<String> = ArrayList()
        for (permission: String in permissions) {
            if (hasSelfPermission(permission)) {
                authorizedList.add(permission)
            }
        }
        val pnsArray = authorizedList.toTypedArray()
        val unAuthorizedList: MutableList<String> = ArrayList()
        for (permission: String in permissions) {
            if (!hasSelfPermission(permission)) {
                unAuthorizedList.add(permission)
            }
        }
        val unPnsArray = unAuthorizedList.toTypedArray()
        // When nothing is missing, the listener is told at once with the granted array and nothing
        // is requested; empty input yields an empty array.
        if (unAuthorizedList.isEmpty()) {
            checkRequestPermissionsListener?.onPermissionGranted(pnsArray)
            return;
        }
        // Only the missing permissions are requested.
        PermissionRequest(ApplicationWrapper.aInstance.commonActivityLifecycle)
            .withPermission(unPnsArray)
            .request(checkRequestPermissionsListener)
    }

    /**
     * The same request for callers that pass the permissions one by one and name the listener.
     */
    @JvmName("checkAndRequestPermissionsVararg")
    fun checkAndRequestPermissions(vararg permissions: String, listener: ICheckRequestPermissionsListener?) {
        // Delegates to the array overload; the @JvmName is needed because both overloads compile
        // to the same String-array signature on the JVM.
        checkAndRequestPermissions(arrayOf(*permissions), listener)
    }

    /**
     * 判断授权结果
     */
    fun verifyPermissions(grantResults: IntArray): Boolean {
        // At least one result must be checked.
        if (grantResults.isEmpty()) {
            return false
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 权限在当前系统版本中是否存在
     */
    private fun permissionExists(permission: String): Boolean {
        // A missing map entry gives null and counts as existing. For example, WRITE_SETTINGS maps
        // to 23, so on SDK_INT 22 it is reported as not existing.
        val minSdkVersion = MIN_SDK_PERMISSIONS[permission]
        return minSdkVersion == null || Build.VERSION.SDK_INT >= minSdkVersion
    }

    /**
     * 是否拥有系统权限
     */
    fun hasSelfPermissions(vararg permissions: String): Boolean {
        // Permissions that do not exist on this version are skipped and never make the result
        // false; an empty argument list returns true.
        for (permission in permissions) {
            if (permissionExists(permission) && !hasSelfPermission(permission)) {
                return false
            }
        }
        return true
    }

    /**
     * Same filter as hasSelfPermissions, but collects every existing, ungranted permission instead
     * of stopping at the first.
     */
    fun hasSelfPermissionsV2(vararg permissions: String): List<String> {
        val permissionsForList = ArrayList<String>()
        for (permission in permissions) {
            if (permissionExists(permission) && !hasSelfPermission(permission)) {
                permissionsForList.add(permission)
            }
        }
        return permissionsForList;
    }

    /**
     * 是否拥有系统权限
     */
    private fun hasSelfPermission(permission: String): Boolean {
        // Any exception is logged and counted as not granted.
        val aInstance = ApplicationWrapper.aInstance
        return try {
            PermissionChecker.checkSelfPermission(
                aInstance.application,
                permission
            ) == PermissionChecker.PERMISSION_GRANTED
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 是否拥有系统权限，同时校验AppOps的授权状态
     */
    private fun hasSelfPermissionForXiaomi(permission: String): Boolean {
        val aInstance = ApplicationWrapper.aInstance
        val mContext = aInstance.application
        val op = AppOpsManagerCompat.permissionToOp(permission) ?: return true
        return !(AppOpsManagerCompat.noteOp(
            mContext,
            op, Process.myUid(), mContext.packageName
        ) != AppOpsManagerCompat.MODE_ALLOWED || PermissionChecker.checkSelfPermission(
            mContext,
            permission
        ) != PermissionChecker.PERMISSION_GRANTED)
    }

    /**
     * 跳转至本app的详情界面
     */
    fun goToAppDetail() {
        // Started from the application context, so the launch relies on the FLAG_ACTIVITY_NEW_TASK
        // set by getAppManageIntent; any failure is only logged.
        try {
            val intent = getAppManageIntent();
            val aInstance = ApplicationWrapper.aInstance
            aInstance.application.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun goToAppDetail2(systemAppDetailListener: ISystemAppDetailListener?) {
        try {
            val aInstance = ApplicationWrapper.aInstance
            // Nothing happens without a top activity. A FragmentActivity navigates through its
            // fragment-backed actions, which receive the listener. Other activities start the
            // screen for result with REQUEST_CODE_APP_DETAIL_PERMISSION, and the listener is not
            // used.
            val topActivity = aInstance.commonActivityLifecycle.topActivity;
            if (topActivity != null) {
                val iPnsActions = PermissionActionsFactory.create(topActivity)
                if (iPnsActions == null) {
                    topActivity.startActivityForResult(
                        getAppManageIntent(),
                        PermissionSupportFragment.REQUEST_CODE_APP_DETAIL_PERMISSION
                    )
                } else {
                    iPnsActions.goToAppDetail(systemAppDetailListener)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    internal fun getAppManageIntent(): Intent {
        var intent: Intent
        try {
            // If building the per-package details intent throws, the generic all-applications
            // settings screen is used instead.
            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val aInstance = ApplicationWrapper.aInstance
            val uri = Uri.fromParts("package", aInstance.application.packageName, null)
            intent.data = uri;
        } catch (e: Throwable) {
            intent = Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS)
        }
        // Assigning flags replaces any earlier ones; NEW_TASK is what lets callers start this
        // intent from the application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        return intent;
    }

    /**
     * 跳转至开关浮窗的设置界面
     */
    fun goToDrawOverPermission() {
        try {
            val intent = getDrawOverPermissionIntent();
            val aInstance = ApplicationWrapper.aInstance
            aInstance.application.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun goToDrawOverPermission2(systemAppDetailListener: ISystemAppDetailListener?) {
        try {
            val aInstance = ApplicationWrapper.aInstance
            // Same branching as goToAppDetail2, including its request code, but with the overlay
            // settings intent.
            val topActivity = aInstance.commonActivityLifecycle.topActivity;
            if (topActivity != null) {
                val iPnsActions = PermissionActionsFactory.create(topActivity)
                if (iPnsActions == null) {
                    topActivity.startActivityForResult(
                        getDrawOverPermissionIntent(),
                        PermissionSupportFragment.REQUEST_CODE_APP_DETAIL_PERMISSION
                    )
                } else {
                    iPnsActions.goToDrawOverPermission(systemAppDetailListener)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    internal fun getDrawOverPermissionIntent(): Intent {
        val aInstance = ApplicationWrapper.aInstance
        val uri = Uri.parse("package:${aInstance.application.packageName}")
        // Below Build.VERSION_CODES.M the app details intent from getAppManageIntent is returned
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
        } else {
            getAppManageIntent()
        }
    }

    /**
     * 获取应用安装权限设置界面的Intent
     */
    internal fun getInstallPermissionIntent(): Intent? {
        // Returns null below Android O, so callers must handle having no screen to open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val aInstance = ApplicationWrapper.aInstance
            return Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${aInstance.application.packageName}")
            }
        }
        return null;
    }

    internal fun getAndroidDataPermissionIntent(): Intent? {
        // Null below Android R. Otherwise builds a document-tree picker intent asking for
        // persistable read and write grants, with the hard-coded tree URI as its initial location;
        // if fromTreeUri returns null, the extra is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        val aInstance = ApplicationWrapper.aInstance
        val oldPath = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"
        val uri = DocumentFile.fromTreeUri(
            aInstance.application, Uri.parse(oldPath)
        )
        val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
        intent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION
                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        intent.putExtra("android.provider.extra.INITIAL_URI", uri?.uri)
        return intent
    }

    internal fun getManageAppAllFilesIntent(): Intent? {
        // Null below Android R; otherwise targets this package's all-files-access settings page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        val aInstance = ApplicationWrapper.aInstance
        val intent = Intent(
            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
            Uri.parse("package:${aInstance.application.packageName}")
        )
        return intent
    }

    /**
     * The single enum constant holds the only instance, created once when the enum class is
     * initialised.
     */
    private enum class Singleton {
        INSTANCE;

        val aPermission = APermission();

        fun getInstance(): APermission {
            return aPermission;
        }
    }

    companion object {

        /**
         * Java callers get a static getInstance; the instance property returns the same object,
         * and its getter appears on the JVM as instance().
         */
        @JvmStatic
        fun getInstance(): APermission {
            return Singleton.INSTANCE.getInstance();
        }

        val instance: APermission
            @JvmName("instance") get() = getInstance()
    }

}
