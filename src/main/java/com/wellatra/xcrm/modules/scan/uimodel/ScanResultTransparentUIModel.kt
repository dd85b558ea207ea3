/*
 * Empty UI model type that parameterizes ScanResultTransparentViewModel.
 */
package com.wellatra.xcrm.modules.scan.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class ScanResultTransparentUIModel : BaseUIModel()
