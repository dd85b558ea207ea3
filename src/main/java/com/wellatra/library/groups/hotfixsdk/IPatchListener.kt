/*
 * Callback interface through which a patch process reports the outcome of each stage: patch-info
 * check, signature verification, unzipping, loading, cleaning and downloading.
 */
package com.wellatra.library.groups.hotfixsdk

interface IPatchListener {
  /**
   * 校验补丁信息结果 success true:补丁检查通过
   * */
  fun onCheckPatchInfo(success: Boolean, msg: String)

  /**
   * 解压补丁校验，success：true 为校验通过，e：错误信息。
   *
   * */
  fun onVerifySign(success: Boolean, e: Exception? = null)

  fun onUnZip(success: Boolean, e: Exception? = null)

  /**
   * Name and version are nullable, so implementations must accept either being absent.
   */
  fun onLoadResult(success: Boolean, patchName: String?, patchVersion: String?)

  fun onCleanPatchResult(success: Boolean, patchName: String?, patchVersion: String?)


  fun onDownloadResult(success: Boolean, patchName: String?, patchVersion: String?)


}
