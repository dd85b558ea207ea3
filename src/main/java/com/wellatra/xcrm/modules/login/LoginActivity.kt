/*
 * Builds the login screen from its layout together with the presenter, UI model and view model
 * classes that its annotations name.
 */
package com.wellatra.xcrm.modules.login

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.login.presenter.LoginPresenter
import com.wellatra.xcrm.modules.login.uimodel.LoginUIModel
import com.wellatra.xcrm.modules.login.viewmodel.LoginViewModel

@KPresenter(LoginPresenter::class)
@KUiModels(LoginUIModel::class)
@KViewModels(LoginViewModel::class)
class LoginActivity : BaseMvpvmActivity() {
    /**
     * Supplies activity_login as the screen layout; nothing else is overridden, so the remaining
     * behavior comes from BaseMvpvmActivity.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }
}
