package com.wellatra.xcrm.modules.personal

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter
import com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel
import com.wellatra.xcrm.modules.personal.viewmodel.PersonalViewModel

/**
 * 个人页面 (route /tab/personal/index): the presenter, UI model and view model named below do the work.
 */
@KPresenter(PersonalPresenter::class)
@KUiModels(PersonalUIModel::class)
@KViewModels(PersonalViewModel::class)
class PersonalFragment : BaseMvpvmFragment() {
    init {
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId() = R.layout.fragment_personal
}
