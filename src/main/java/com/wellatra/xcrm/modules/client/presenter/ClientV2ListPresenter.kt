/*
 * After the base class loads tab info, sets the stage title from the current tab's objectName.
 */
package com.wellatra.xcrm.modules.client.presenter

class ClientV2ListPresenter : BaseClientV2ListPresenter() {

    override fun findClientTabInfo(){
        super.findClientTabInfo()
        clientV2ListViewModel.changeStageTitle(currClientTabInfo?.objectName)
    }

}
