/*
 * Declares the change-sales-stage screen, whose presenter, UI model and view model are named
 * through the KPresenter, KUiModels and KViewModels annotations on a BaseMvpvmActivity subclass,
 * while the class body only supplies the layout resource.
 */
package com.wellatra.xcrm.modules.client.acitvity.changesalesstage

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.presenter.ChangeSalesStagePersenter
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.viewmodel.ChangeSalesStageViewModel

/**
 *<pre>
 *备注: 更变销售阶段
 *</pre>
 */
@KPresenter(ChangeSalesStagePersenter::class)
@KUiModels(ChangeSalesStageUIModel::class)
@KViewModels(ChangeSalesStageViewModel::class)
class ChangeSalesStageActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_change_sales_stage
    }
}
