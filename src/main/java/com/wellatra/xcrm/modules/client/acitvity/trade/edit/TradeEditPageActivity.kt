/*
 * Declares the screen for editing an existing trade record, wired the same way as the create
 * screen. Its annotations name the edit presenter and the page and field-component
 * UI-model/view-model pairs, and the activity only returns its layout.
 */
package com.wellatra.xcrm.modules.client.acitvity.trade.edit

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.presenter.TradeEditPagePresenter
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.viewmodel.TradeEditPageViewModel

@KPresenter(TradeEditPagePresenter::class)
@KUiModels(value = [TradeEditPageUIModel::class, FieldComponentUIModel::class])
@KViewModels(value = [TradeEditPageViewModel::class, FieldComponentViewModel::class])
class TradeEditPageActivity : BaseMvpvmActivity() {
    /**
     * Points to the detail-edit layout resource rather than one named after this activity.
     */
    override fun getLayoutResId() = R.layout.activity_trade_detail_edit
}
