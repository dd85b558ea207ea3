/*
 * Declares a fragment on BaseMvpvmFragment whose class annotations name ProcessListPresenter,
 * ProcessListUIModel and ProcessListViewModel as its parts. It uses the shared
 * fragment_recyclerview layout and offers a typed getter for the presenter.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.ProcessListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.ProcessListUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.ProcessListViewModel

@KPresenter(ProcessListPresenter::class)
@KUiModels(ProcessListUIModel::class)
@KViewModels(ProcessListViewModel::class)
class ProcessListFragment: BaseMvpvmFragment() {

    init {
        // Runs at construction, before any lifecycle callback, so AopUtilFix is handed this
        // instance from the start.
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_recyclerview

    fun getPresenter(): ProcessListPresenter {
        // This is an unchecked cast, so it throws when presenter is not a ProcessListPresenter;
        // the sibling track fragments return null instead.
        return presenter as ProcessListPresenter
    }



}
