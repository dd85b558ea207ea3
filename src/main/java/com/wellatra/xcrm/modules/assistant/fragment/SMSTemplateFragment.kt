/*
 * Fragment for the SMS template list: the annotations name its presenter, UI model and view model
 * classes, while the class itself only registers with AopUtilFix and supplies its layout.
 */
package com.wellatra.xcrm.modules.assistant.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.presenter.SMSTemplatePresenter
import com.wellatra.xcrm.modules.assistant.uimodel.SMSTemplateUIModel
import com.wellatra.xcrm.modules.assistant.viewmodel.SMSTemplateViewModel

/**
 * description : template
 */
@KPresenter(SMSTemplatePresenter::class)
@KUiModels(SMSTemplateUIModel::class)
@KViewModels(SMSTemplateViewModel::class)
class SMSTemplateFragment : BaseMvpvmFragment() {
    init {
        // Runs during construction, so the registration happens before any lifecycle callback.
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId() = R.layout.fragment_sms_template
}
