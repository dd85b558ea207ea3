/*
 * Empty BaseUIModel subclass that serves as the UI model type of HomeViewModel.
 */
package com.wellatra.xcrm.modules.home.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class HomeUIModel : BaseUIModel()
