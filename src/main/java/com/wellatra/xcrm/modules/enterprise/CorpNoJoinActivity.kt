/*
 * Enterprise-module screen on BaseMvpvmActivity whose only own code is the layout choice.
 * Everything else is delegated to the types given in the annotations below.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.CorpNoJoinPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpNoJoinUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpNoJoinViewModel

/**
 * Declares CorpNoJoinPresenter, CorpNoJoinUIModel and CorpNoJoinViewModel for this screen.
 */
@KPresenter(CorpNoJoinPresenter::class)
@KUiModels(CorpNoJoinUIModel::class)
@KViewModels(CorpNoJoinViewModel::class)
class CorpNoJoinActivity : BaseMvpvmActivity() {
    /**
     * Always returns activity_corp_no_join.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_corp_no_join
    }
}
