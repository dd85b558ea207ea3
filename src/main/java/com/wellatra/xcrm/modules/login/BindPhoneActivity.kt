/*
 * Sets up the bind-phone screen from its layout and from the presenter, UI model and view model
 * classes named in its three annotations.
 */
package com.wellatra.xcrm.modules.login

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter
import com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel
import com.wellatra.xcrm.modules.login.viewmodel.BindPhoneViewModel

@KPresenter(BindPhonePresenter::class)
@KUiModels(BindPhoneUIModel::class)
@KViewModels(BindPhoneViewModel::class)
class BindPhoneActivity : BaseMvpvmActivity() {
    /**
     * This is the only override here, so every other part of the activity's behavior is inherited
     * from BaseMvpvmActivity.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_phone
    }
}
