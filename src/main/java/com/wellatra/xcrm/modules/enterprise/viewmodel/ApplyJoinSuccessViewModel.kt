package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel

/**
 * The submitted page only shows its fixed title and text, so nothing is loaded here.
 */
class ApplyJoinSuccessViewModel(application: Application) :
    BaseViewModel<ApplyJoinSuccessUIModel>(application)
