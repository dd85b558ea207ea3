/*
 * Hosts the SMS screen: the annotations name its presenter, UI model and view model classes, and
 * the class itself supplies only the layout resource.
 */
package com.wellatra.xcrm.modules.assistant

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter
import com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel
import com.wellatra.xcrm.modules.assistant.viewmodel.SMSViewModel

@KPresenter(SMSPresenter::class)
@KUiModels(SMSUIModel::class)
@KViewModels(SMSViewModel::class)
class SMSActivity : BaseMvpvmActivity() {

    /**
     * Gives the base activity the SMS layout to use as this screen's content.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_sms
    }
}
