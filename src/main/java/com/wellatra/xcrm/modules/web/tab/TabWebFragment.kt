/*
 * Fragment shell for an H5 tab: the K annotations name the presenter, UI model and view model
 * classes the base fragment works with, and the layout supplies the container the presenter fills
 * with its web view.
 */
package com.wellatra.xcrm.modules.web.tab

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.web.R
import com.wellatra.xcrm.modules.web.tab.presenter.TabWebPresenter
import com.wellatra.xcrm.modules.web.tab.uimodel.TabWebUIModel
import com.wellatra.xcrm.modules.web.tab.viewmodel.TabWebViewModel

/**
 * 主页tab面板
 */
@KPresenter(TabWebPresenter::class)
@KUiModels(TabWebUIModel::class)
@KViewModels(TabWebViewModel::class)
class TabWebFragment : BaseMvpvmFragment() {

    /**
     * Registered with AopUtilFix at construction, before any lifecycle callback runs.
     */
    init {
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_tab_web
}
