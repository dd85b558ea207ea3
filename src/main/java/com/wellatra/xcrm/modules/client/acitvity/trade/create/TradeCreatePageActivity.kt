/*
 * Declares the screen for creating a trade as a BaseMvpvmActivity. Its annotations name the
 * presenter and two UI-model/view-model pairs: the page's own pair and the shared field-component
 * pair. The activity itself only supplies its layout.
 */
package com.wellatra.xcrm.modules.client.acitvity.trade.create

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.trade.create.presenter.TradeCreatePagePresenter
import com.wellatra.xcrm.modules.client.acitvity.trade.create.uimodel.TradeCreatePageUIModel
import com.wellatra.xcrm.modules.client.acitvity.trade.create.viewmodel.TradeCreatePageViewModel

/**
 * Each annotation takes classes, not instances. The UI-model and view-model arrays list the page
 * pair first and the field-component pair second, in matching order.
 */
@KPresenter(TradeCreatePagePresenter::class)
@KUiModels(value = [TradeCreatePageUIModel::class, FieldComponentUIModel::class])
@KViewModels(value = [TradeCreatePageViewModel::class, FieldComponentViewModel::class])
class TradeCreatePageActivity : BaseMvpvmActivity() {
    /**
     * Returned to the base activity as this page's layout resource.
     */
    override fun getLayoutResId() = R.layout.activity_trade_create_page

}
