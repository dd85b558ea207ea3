/*
 * Defines the password-login screen by its layout and by the presenter, UI model and view model
 * classes given in its three annotations.
 */
package com.wellatra.xcrm.modules.login

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.login.presenter.PasswordLoginPresenter
import com.wellatra.xcrm.modules.login.uimodel.PasswordLoginUIModel
import com.wellatra.xcrm.modules.login.viewmodel.PasswordLoginViewModel

@KPresenter(PasswordLoginPresenter::class)
@KUiModels(PasswordLoginUIModel::class)
@KViewModels(PasswordLoginViewModel::class)
class PasswordLoginActivity : BaseMvpvmActivity() {
    /**
     * Returns activity_password_login; this is the class's sole override, leaving all other
     * activity behavior to BaseMvpvmActivity.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_password_login
    }
}
