/*
 * Password-setting screen on BaseMvpvmActivity. Its one override picks the layout; all other work
 * goes through the presenter, UI model and view model named on the class.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpSettingPwdViewModel

/**
 * Attaches CorpSettingPwdPresenter, CorpSettingPwdUIModel and CorpSettingPwdViewModel to this
 * activity.
 */
@KPresenter(CorpSettingPwdPresenter::class)
@KUiModels(CorpSettingPwdUIModel::class)
@KViewModels(CorpSettingPwdViewModel::class)
class CorpSettingPwdActivity : BaseMvpvmActivity() {
    /**
     * Returns activity_corp_setting_pwd on every call.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_corp_setting_pwd
    }
}
