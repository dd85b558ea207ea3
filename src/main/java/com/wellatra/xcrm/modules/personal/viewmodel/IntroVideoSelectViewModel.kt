/*
 * Empty view model that only ties IntroVideoSelectUIModel to the shared BaseViewModel type and
 * adds no state or calls of its own.
 */
package com.wellatra.xcrm.modules.personal.viewmodel

import android.app.Application

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel

class IntroVideoSelectViewModel(application: Application) :
    BaseViewModel<IntroVideoSelectUIModel>(application) {
    
}
