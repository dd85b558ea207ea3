/*
 * Password tip screen on BaseMvpvmActivity. It overrides only the layout id and leaves its
 * behaviour to the annotated presenter, UI model and view model.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.CorpPwdTipPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpPwdTipViewModel

/**
 * Links this activity to the CorpPwdTip presenter, UI model and view model classes.
 */
@KPresenter(CorpPwdTipPresenter::class)
@KUiModels(CorpPwdTipUIModel::class)
@KViewModels(CorpPwdTipViewModel::class)
class CorpPwdTipActivity : BaseMvpvmActivity() {
    /**
     * Fixed layout activity_corp_pwd_tip.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_corp_pwd_tip
    }
}
