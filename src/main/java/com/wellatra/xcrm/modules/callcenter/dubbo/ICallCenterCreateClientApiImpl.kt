/*
 * Shows the create-customer dialog for a phone number on whichever activity is currently on top,
 * running that work inside PrepareContext.prepare.
 */
package com.wellatra.xcrm.modules.callcenter.dubbo

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterCreateClientApi
import com.wellatra.xcrm.modules.callcenter.view.CreateCustomerResourceDialog

/**
 *
 * @description 创建客户相关接口
 */
class ICallCenterCreateClientApiImpl : ICallCenterCreateClientApi {
    override fun showCreateDialog(phoneNumber: String, callback: (HashMap<String, String>) -> Unit) {
        PrepareContext.prepare {
            val topContext = ApplicationWrapper.getAInstance().commonActivityLifecycle.getTopContext()
            // With no top context, no dialog is created and the callback is never invoked.
            if (topContext != null) {
                CreateCustomerResourceDialog(topContext, phoneNumber, callback)
            }
        }
    }

}
