/*
 * Hosts the follow-up record selection list. It supplies the layout and, through its annotations,
 * names the view model, UI model and presenter classes that the base fragment works with.
 */
package com.wellatra.xcrm.modules.client.select.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R

//fragment
@KViewModels(LogSelectListViewModel::class)
@KUiModels(LogSelectListUIModel::class)
@KPresenter(LogSelectListPresenter::class)
class LogSelectListFragment : BaseMvpvmFragment() {
    /**
     * 获取layout布局的资源id
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_log_select_recyclerview
    }

    /**
     * Yields null when no presenter is set, but a presenter of any other type would throw
     * ClassCastException.
     */
    fun getPresenter(): LogSelectListPresenter? = presenter as LogSelectListPresenter?

    init {
        // Runs for every new instance during construction, before any lifecycle callback.
        AopUtilFix.putFragment(this)
    }
}
