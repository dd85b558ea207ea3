package com.wellatra.xcrm.dubbo.modules.callcenter

/**
 * 创建客户相关接口
 */
interface ICallCenterCreateClientApi {

    /**
     * Shows the create-customer dialog for the number; the callback gets the new record's id and stage.
     */
    fun showCreateDialog(phoneNumber: String, callback: (HashMap<String, String>) -> Unit)
}
