/*
 * Activity for choosing clients to send an SMS to. Its only override is the layout. The
 * annotations declare its presenter, UI models and view models, pairing the SMS-selection classes
 * with the shared client UI model and view model.
 */
package com.wellatra.xcrm.modules.client

import androidx.annotation.LayoutRes
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.presenter.ClientSelectSMSPresenter
import com.wellatra.xcrm.modules.client.uimodel.ClientSelectSMSUIModel
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientSelectSMSViewModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel

/**
 * 选择短信发送客户
 *
 */
@KPresenter(ClientSelectSMSPresenter::class)
@KUiModels(ClientSelectSMSUIModel::class, ClientUIModel::class)
@KViewModels(ClientSelectSMSViewModel::class, ClientViewModel::class)
class ClientSelectSMSActivity : BaseMvpvmActivity() {

    /**
     * This is the only override, so all other behavior comes from BaseMvpvmActivity and the
     * annotated classes.
     */
    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.activity_client_select_sms
    }

}
