/*
 * Handles a web page's request to list a directory in shared storage and returns the listing to
 * JavaScript. The request option, or an option with only the default dir path, goes from
 * doActionInternal to the storage permission check. Paths inside Android/data also need an extra
 * special permission before the scan runs. The scan then resolves the path under FileUtil.SDCARD,
 * builds a ScanFileInfo for the directory and one level of children filtered by scan mode, and
 * passes it to callBackJs on the main thread. Permission denials answer the page with code -1.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle

import androidx.documentfile.provider.DocumentFile

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.permission2.ICheckRequestSpecialPermissionsListener
import com.wellatra.library.groups.permission2.SpecialPermission
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.ScanFileInfo
import com.wellatra.library.groups.webviewsdk.entity.ScanSystemStorageDirOption
import com.wellatra.library.groups.wjson.WTypeReference

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.reflect.Type
import java.util.Locale

/**
 * 扫描手机系统存储文件
 */
class ScanSystemStorageDirAction : BaseWebAction<ScanSystemStorageDirOption>() {

    /**
     * Only starts the permission flow, so the page's answer always comes later from a listener
     * callback or the background scan.
     */
    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        // A request without data falls back to an option holding the default dir path, so the
        // later steps never get a null option.
        val scanSystemStorageDirOption = webBaseObject?.data
            ?: ScanSystemStorageDirOption(ScanSystemStorageDirOption.DEFAULT_DIR_PATH)

        APermission.instance.checkAndRequestPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            listener = object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<String>) {
                    scanSystemStorageDir(scanSystemStorageDirOption)
                }

                override fun onPermissionDenied(refusedPermissions: Array<String>) {
                    callBackJs(-1, "授权被拒绝")
                }

                // The dialog needs the current top activity; if there is none, nothing is shown
                // and the page gets no answer. Any error while building the dialog is swallowed.
                override fun onPermissionShouldRationale(permissions: Array<String>) {
                    try {
                        ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.apply {
                            val builder = AlertDialog.Builder(this)
                            builder.setMessage("请确认当前应用拥有读取存储权限。\n\n请到设置中打开所需权限。")
                            //点击取消
                            builder.setNegativeButton("取消") { dialog, which ->
                                dialog.dismiss()
                                // Cancel is the only dialog button that answers the page.
                                callBackJs(-1, "授权被拒绝")
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                            }
                            //点击设置
                            builder.setPositiveButton("设置") { dialog, which ->
                                APermission.instance.goToAppDetail()
                                // The settings button opens the app detail screen and sends
                                // nothing to the page.
                                dialog.dismiss()
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                            }
                            // Not cancelable, so the back key cannot close the dialog without one
                            // of the two buttons.
                            builder.setCancelable(false)
                            builder.show()
                        }
                    } catch (e: Throwable) {
                    }
                }
            })
    }

    private fun isAndroidDataDir(path: String?): Boolean {
        // Matches the folder itself and anything below it: "/x/Android/data" and
        // "/x/Android/data/pkg" match, but "/x/Android/database" does not.
        return path?.endsWith("/Android/data") == true || path?.contains("/Android/data/") == true
    }

    private fun scanSystemStorageDir(scanSystemStorageDirOption: ScanSystemStorageDirOption) {
        val dirPath =
            scanSystemStorageDirOption.dirPath ?: ScanSystemStorageDirOption.DEFAULT_DIR_PATH
        //判断是不是要检测Android/data
        if (isAndroidDataDir(dirPath)
            && !APermission.instance.hasSelfSpecialPermissions(SpecialPermission.ANDROID_DATA)
        ) {
            // The scan resumes only from the granted callback. The return below stops the direct
            // scan from also running while the request is pending.
            APermission.instance.checkAndRequestSpecialPermission(
                SpecialPermission.ANDROID_DATA,
                object : ICheckRequestSpecialPermissionsListener {
                    override fun onPermissionGranted(specialPermission: SpecialPermission) {
                        doScanSystemStorageDir(scanSystemStorageDirOption)
                    }

                    override fun onPermissionDenied(specialPermission: SpecialPermission) {
                        callBackJs(-1, "授权被拒绝")
                    }
                })
            return
        }
        doScanSystemStorageDir(scanSystemStorageDirOption)
    }

    private fun doScanSystemStorageDir(scanSystemStorageDirOption: ScanSystemStorageDirOption) {
        // The emitted empty string is ignored; it only starts a chain whose map runs on the io
        // scheduler, with the result delivered on the main thread.
        Flowable.just("").subscribeOn(Schedulers.io())
            .map {
                val dirPath = scanSystemStorageDirOption.dirPath
                    ?: ScanSystemStorageDirOption.DEFAULT_DIR_PATH
                // getFullPath throws for paths outside storage; the error only reaches
                // printStackTrace, so the page gets no callback.
                val file = FileUtil.create(getFullPath(dirPath))
                // Only this top-level call asks for children, and it keeps the requested dirPath
                // as the origin path rather than the resolved one.
                createScanFileInfo(file, dirPath, true, scanSystemStorageDirOption)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callBackJs(data = it) }, { it.printStackTrace() })
    }

    /**
     * 强制将path转换为全路径
     */
    private fun getFullPath(path: String): String {
        // With SDCARD as S, "Download" and "/Download" both become "S/Download", while
        // "S/Download" is kept as is.
        val fullPath = if (path.startsWith(FileUtil.SDCARD)) {
            path
        } else if (path.startsWith("/")) {
            FileUtil.SDCARD + path
        } else {
            "${FileUtil.SDCARD}/$path"
        }
        // Canonical paths resolve "..": "../x" becomes the parent of S plus x, which is neither S
        // nor under "S/", so it throws.
        val basePath = File(FileUtil.SDCARD).canonicalPath
        val targetPath = File(fullPath).canonicalPath
        val basePrefix =
            if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        if (targetPath != basePath && !targetPath.startsWith(basePrefix)) {
            throw IllegalArgumentException("dirPath is outside of storage dir")
        }
        // The check uses canonical paths, but the uncanonicalized full path is what gets returned.
        return fullPath
    }

    private fun isHidden(file: DocumentFile): Boolean {
        val uri = file.uri
        val uriPath = UriV2Util.getUriPath(uri)
        // java.io.File on Unix treats names starting with a dot as hidden.
        return File(uriPath).isHidden
    }

    /**
     * Builds one node from parentFile. It recurses one level only when needChildren is true, and
     * that recursion uses the default false.
     */
    private fun createScanFileInfo(
        parentFile: DocumentFile,
        originPath: String? = UriV2Util.getUriPath(parentFile.uri),
        needChildren: Boolean = false,
        scanSystemStorageDirOption: ScanSystemStorageDirOption
    ): ScanFileInfo {
        val files = parentFile.listFiles()
        val scanFileInfo = ScanFileInfo()
        scanFileInfo.name = parentFile.name
        // Stores a path relative to storage by removing the first occurrence of SDCARD, e.g.
        // "S/Android/data" becomes "/Android/data".
        scanFileInfo.path = originPath?.replaceFirst(FileUtil.SDCARD, "")
        scanFileInfo.fullPath = UriV2Util.getUriPath(parentFile.uri)
        scanFileInfo.isDir = parentFile.isDirectory
        scanFileInfo.isExits = parentFile.exists()
        scanFileInfo.lastModifiedTimestamp = parentFile.lastModified()
        scanFileInfo.childCount = files?.size ?: 0
        // childCount includes hidden entries, but childDirCount counts only directories that are
        // not hidden.
        scanFileInfo.childDirCount = files?.filter { it.isDirectory && !isHidden(it) }?.size ?: 0
        //没有权限时固定为两个子目录
        if (isAndroidDataDir(scanFileInfo.path)
            && !APermission.instance.hasSelfSpecialPermissions(SpecialPermission.ANDROID_DATA)
        ) {
            // Without the special permission, Android/data nodes always report two children and
            // two subdirectories, and get the name "data" if theirs is empty.
            if (scanFileInfo.name.isNullOrEmpty()) {
                scanFileInfo.name = "data"
            }
            scanFileInfo.childCount = 2
            scanFileInfo.childDirCount = 2
        }
        //判断是否需要递归子元素
        if (needChildren && files != null) {
            for (f in files) {
                if (isHidden(f)) continue
                // An unknown scan mode yields false for every entry, so the node gets no children.
                val canScan = when (scanSystemStorageDirOption.scanMode) {
                    ScanSystemStorageDirOption.SCAN_MODE_FULL -> true
                    ScanSystemStorageDirOption.SCAN_MODE_ONLY_FILE -> f.isFile
                    ScanSystemStorageDirOption.SCAN_MODE_ONLY_DIR -> f.isDirectory
                    else -> false
                }
                if (!canScan) {
                    continue
                }
                val uriPath = UriV2Util.getUriPath(f.uri)
                var newParentFile = f
                // Entries under Android/data are rebuilt through FileUtil.create from their path
                // instead of using the listed DocumentFile.
                if (isAndroidDataDir(uriPath)) {
                    newParentFile = FileUtil.create(uriPath)
                }
                scanFileInfo.childrenList.add(
                    createScanFileInfo(
                        newParentFile,
                        uriPath,
                        scanSystemStorageDirOption = scanSystemStorageDirOption
                    )
                )
            }
            if (!scanFileInfo.childrenList.isNullOrEmpty()) {
                // Sorts case-insensitively by name in the default locale, and entries with a null
                // name come first.
                scanFileInfo.childrenList =
                    ArrayList(scanFileInfo.childrenList.sortedBy { it.name?.lowercase(Locale.getDefault()) })
            }
        }

        return scanFileInfo
    }

    override fun getType(): Type {
        // Gives the JSON type that wraps ScanSystemStorageDirOption in WebBaseObject.
        return object : WTypeReference<WebBaseObject<ScanSystemStorageDirOption>>() {}.type
    }
}
