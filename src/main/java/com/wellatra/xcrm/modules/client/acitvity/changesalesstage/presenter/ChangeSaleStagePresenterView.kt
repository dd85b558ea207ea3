/*
 * Declares the callback through which the sales-stage change screen receives a loaded
 * ProgressInfo.
 */
package com.wellatra.xcrm.modules.client.acitvity.changesalesstage.presenter

import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface ChangeSaleStagePresenterView:IBasePresenterView{
    fun setChangeSaleStageInfo(progressInfo: ProgressInfo)
}
