/*
 * Ties the tab web screen to BaseViewModel, typed with TabWebUIModel and created with the
 * Application.
 */
package com.wellatra.xcrm.modules.web.tab.viewmodel

import android.app.Application

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.web.tab.uimodel.TabWebUIModel

class TabWebViewModel(application: Application) : BaseViewModel<TabWebUIModel>(application)
