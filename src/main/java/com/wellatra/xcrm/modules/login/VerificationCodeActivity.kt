/*
 * Declares the verification-code screen as its layout plus the presenter, UI model and view model
 * classes listed in its three annotations.
 */
package com.wellatra.xcrm.modules.login

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter
import com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel
import com.wellatra.xcrm.modules.login.viewmodel.VerificationCodeViewModel

@KPresenter(VerificationCodePresenter::class)
@KUiModels(VerificationCodeUIModel::class)
@KViewModels(VerificationCodeViewModel::class)
class VerificationCodeActivity : BaseMvpvmActivity() {
    /**
     * Gives activity_verification_code as the layout id; no other member is overridden, so
     * everything else is inherited from BaseMvpvmActivity.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_verification_code
    }
}
