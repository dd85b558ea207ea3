/*
 * Screen for applying to join, built on BaseMvpvmActivity. The activity itself only supplies its
 * layout id. Its other behaviour comes from the classes named in the annotations.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.ApplyJoinViewModel

/**
 * Names ApplyJoinPresenter, ApplyJoinUIModel and ApplyJoinViewModel as this screen's presenter, UI
 * model and view model.
 */
@KPresenter(ApplyJoinPresenter::class)
@KUiModels(ApplyJoinUIModel::class)
@KViewModels(ApplyJoinViewModel::class)
class ApplyJoinActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_apply_join
    }
}
