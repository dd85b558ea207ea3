/*
 * Activity for choosing a client group. The three annotations name the presenter, UI model and
 * view model types tied to this screen, and the layout below supplies its view.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenter
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.viewmodel.ClientGroupViewModel

@KPresenter(ClientGroupPresenter::class)
@KUiModels(ClientGroupUIModel::class)
@KViewModels(ClientGroupViewModel::class)
class ClientGroupActivity : BaseMvpvmActivity() {

    /**
     * Layout resource inflated as this screen's content.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_client_group_choose
    }

}
