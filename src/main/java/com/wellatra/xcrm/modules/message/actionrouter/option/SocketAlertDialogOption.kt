package com.wellatra.xcrm.modules.message.actionrouter.option

import java.io.Serializable

/**
 * socket提示对话框的参数，appUrl为“去看看”跳转的路由
 */
class SocketAlertDialogOption(
    var title: String? = null,
    var msgInfo: String? = null,
    var appUrl: String? = null
) : Serializable
