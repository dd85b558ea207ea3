/*
 * Backs the company password tip screen, adding nothing to the BaseViewModel behaviour.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel

class CorpPwdTipViewModel(application: Application) : BaseViewModel<CorpPwdTipUIModel>(application) {
}
