/*
 * Declares an enterprise contract whose sync check answers through an optional Boolean callback
 * that defaults to null.
 */
package com.wellatra.xcrm.dubbo.modules.enterprise

interface IEnterpriseApi {
    fun isOpenWxWorkSync(callback: ((Boolean) -> Unit)? = null)

    fun release()

    fun showPermissionPromptDialog(errcode: String?, errmsg: String?)
}
