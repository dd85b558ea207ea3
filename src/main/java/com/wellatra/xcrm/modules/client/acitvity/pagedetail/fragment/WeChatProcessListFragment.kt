/*
 * Declares a fragment on BaseMvpvmFragment whose annotations name WeChatProcessListPresenter,
 * WeChatProcessListUIModel and WeChatProcessListViewModel as its parts. Unlike the other list
 * fragments here, it inflates fragment_we_recyclerview, and its presenter getter casts without a
 * null fallback.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.WeChatProcessListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.WeChatProcessListUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.WeChatProcessListViewModel

@KPresenter(WeChatProcessListPresenter::class)
@KUiModels(WeChatProcessListUIModel::class)
@KViewModels(WeChatProcessListViewModel::class)
class WeChatProcessListFragment : BaseMvpvmFragment() {

    init {
        // Called at construction, before any lifecycle callback, so AopUtilFix holds this instance
        // from the start.
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_we_recyclerview

    fun getPresenter(): WeChatProcessListPresenter {
        // This cast throws if presenter is not a WeChatProcessListPresenter, so callers get an
        // exception rather than null.
        return presenter as WeChatProcessListPresenter
    }


}
