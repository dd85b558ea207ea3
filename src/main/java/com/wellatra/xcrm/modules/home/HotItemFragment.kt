/*
 * A fragment for one page of hot-news categories that names its presenter, UI-model and view-model
 * classes through annotations and supplies its layout. HotFragmentPagerAdapter creates these pages
 * and passes each one a hotCategory and a position in its arguments.
 */
package com.wellatra.xcrm.modules.home

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.home.presenter.HotItemPresenter
import com.wellatra.xcrm.modules.home.uimodel.HotItemUIModel
import com.wellatra.xcrm.modules.home.viewmodel.HotItemViewModel
import com.wellatra.xcrm.modules.main.R

@KPresenter(HotItemPresenter::class)
@KUiModels(HotItemUIModel::class)
@KViewModels(HotItemViewModel::class)
class HotItemFragment : BaseMvpvmFragment() {
    /**
     * The instance is registered with AopUtilFix at construction, before the pager attaches it or
     * sets its arguments.
     */
    init {
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_hot_item
    }
}
