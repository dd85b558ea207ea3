/*
 * Screen for moving a client into the private sea. It declares two UI model and view model pairs:
 * its own transform pair and the shared field component pair. The page therefore combines the
 * transform logic with the reusable field components. Only the layout resource is set here.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PrivateSeaTransformPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel.PrivateSeaTransformViewModel

/**
 * Function: 转入私海
 */
@KPresenter(PrivateSeaTransformPresenter::class)
@KUiModels(PrivateSeaTransformUIModel::class, FieldComponentUIModel::class)
@KViewModels(PrivateSeaTransformViewModel::class, FieldComponentViewModel::class)
class PrivateSeaTransformActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_private_sea_transform
    }
}
