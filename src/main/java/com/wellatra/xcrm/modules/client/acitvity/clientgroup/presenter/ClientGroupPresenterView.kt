/*
 * Callback the view model uses to hand loaded groups back.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter

import com.wellatra.xcrm.model.ClientGroupInfo

interface ClientGroupPresenterView {

    fun refreshGroupInfo(groupInfo: ClientGroupInfo?)
}
