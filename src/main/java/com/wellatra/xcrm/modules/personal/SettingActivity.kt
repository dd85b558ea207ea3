package com.wellatra.xcrm.modules.personal

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.personal.presenter.SettingPresenter
import com.wellatra.xcrm.modules.personal.uimodel.SettingUIModel
import com.wellatra.xcrm.modules.personal.viewmodel.SettingViewModel

/**
 * 设置 (route /personal/setting): title bar and the logout button.
 */
@KPresenter(SettingPresenter::class)
@KUiModels(SettingUIModel::class)
@KViewModels(SettingViewModel::class)
class SettingActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }
}
