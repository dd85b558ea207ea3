/*
 * Hides the back button when the success screen is reached from login and shows it otherwise, then
 * pushes the change to the bound UI model.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel

class CreateCorpSuccessViewModel(application: Application) : BaseViewModel<CreateCorpSuccessUIModel>(application) {

    fun onCreate(isFromLogin:Boolean){
        uiModel.isShowBackBtn = !isFromLogin
        uiModel.notifyChange()
    }
}
