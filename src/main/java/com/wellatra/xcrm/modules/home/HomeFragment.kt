/*
 * A fragment for the home screen that declares, through its class annotations, which presenter,
 * UI-model and view-model classes go with it, and supplies its layout resource; everything else
 * comes from BaseMvpvmFragment.
 */
package com.wellatra.xcrm.modules.home

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.home.presenter.HomePresenter
import com.wellatra.xcrm.modules.home.uimodel.HomeUIModel
import com.wellatra.xcrm.modules.home.viewmodel.HomeViewModel
import com.wellatra.xcrm.modules.main.R

@KPresenter(HomePresenter::class)
@KUiModels(HomeUIModel::class)
@KViewModels(HomeViewModel::class)
class HomeFragment : BaseMvpvmFragment() {
    /**
     * Runs during construction, so every instance is handed to AopUtilFix before any lifecycle
     * callback runs.
     */
    init {
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId() = R.layout.fragment_home
}
