/*
 * Declares an abstract view model over SelectUIModel, and each subclass must handle start-up from
 * an Intent through onCreate.
 */
package com.wellatra.xcrm.common.activity.select.viewmodel

import android.app.Application
import android.content.Intent

import com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel

abstract class SelectViewModel(application: Application) : BaseViewModel<SelectUIModel>(application) {
    abstract fun onCreate(intent: Intent)
}
