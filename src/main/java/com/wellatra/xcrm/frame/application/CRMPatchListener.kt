/*
 * Implements the patch-stage callbacks by sending each to one of two outlets. The info-check,
 * unzip and signature-verification stages write a remote error log entry holding the success flag
 * and message; a null exception shows up as "error:null". The download, load and clean stages go
 * through hotfixStatistics, which records a page view under a stage-specific page name with patch,
 * device and system details.
 */
package com.wellatra.xcrm.frame.application

import android.os.Build

import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.hotfixsdk.IPatchListener
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.StatisticsUtil

class CRMPatchListener : IPatchListener {

  override fun onCheckPatchInfo(success: Boolean, msg: String) {
    RemoteLogWrapper.logE("HotfixSDK>>>onCheckPatchInfo", "isSuccess:$success,msg:$msg")
  }

  override fun onCleanPatchResult(success: Boolean, patchName: String?, patchVersion: String?) {
    hotfixStatistics("page_hotfix_clear", success, patchName, patchVersion)
  }

  override fun onDownloadResult(success: Boolean, patchName: String?, patchVersion: String?) {
    hotfixStatistics("page_hotfix_download", success, patchName, patchVersion)
  }

  override fun onLoadResult(success: Boolean, patchName: String?, patchVersion: String?) {
    hotfixStatistics("page_hotfix_load", success, patchName, patchVersion)
  }

  override fun onUnZip(success: Boolean, e: Exception?) {
    RemoteLogWrapper.logE("HotfixSDK>>>onUnZip", "isSuccess:$success,error:${e?.message}")
  }

  override fun onVerifySign(success: Boolean, e: Exception?) {
    RemoteLogWrapper.logE("HotfixSDK>>>onVerifySign", "isSuccess:$success,error:${e?.message}")
  }

  private fun hotfixStatistics(pageName: String, isSuccess: Boolean, name: String?, version: String?) {
    // Storage permission is queried again on every event, so the reported flag reflects the state
    // at callback time.
    val isHavePersmission = APermission.getInstance().hasSelfPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // The result and storagePermission values are sent as "1" or "0", and a null patch name or
    // version is passed to StatisticsUtil.pv as it stands.
    StatisticsUtil.pv(null, pageName,
      "result" to if (isSuccess) "1" else "0",
      "deviceId" to DeviceIdUtil.get(),
      "patchVersion" to version,
      "patchName" to name,
      "systemVersion" to Build.VERSION.RELEASE,
      "phoneModel" to AppUtils.getPhoneModel(),
      "storagePermission" to if (!isHavePersmission) "0" else "1"
    )
  }
}
