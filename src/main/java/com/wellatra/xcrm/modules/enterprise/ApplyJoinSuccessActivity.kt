/*
 * Screen shown after an application to join, built on BaseMvpvmActivity. It adds nothing but a
 * fixed layout. Its behaviour sits in the presenter, UI model and view model listed on the class.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinSuccessPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.ApplyJoinSuccessViewModel

/**
 * The annotations tie this activity to the ApplyJoinSuccess presenter, UI model and view model
 * types.
 */
@KPresenter(ApplyJoinSuccessPresenter::class)
@KUiModels(ApplyJoinSuccessUIModel::class)
@KViewModels(ApplyJoinSuccessViewModel::class)
class ApplyJoinSuccessActivity : BaseMvpvmActivity() {
    /**
     * This is the only override; it always returns activity_apply_join_success.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_apply_join_success
    }
}
