/*
 * Empty UI model type that the tab web screen's view model is typed with.
 */
package com.wellatra.xcrm.modules.web.tab.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class TabWebUIModel : BaseUIModel()
