/*
 * Declares a list screen whose presenter, UI model and view model classes are given through the
 * three annotations for the BaseMvpvmFragment base, and which inflates the shared recycler view
 * layout also used by the order approval screen.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.DetailListUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.DetailListViewModel

@KPresenter(DetailListPresenter::class)
@KUiModels(DetailListUIModel::class)
@KViewModels(DetailListViewModel::class)
class DetailListFragment : BaseMvpvmFragment() {

    /**
     * Runs during construction, so AopUtilFix receives the instance before any lifecycle callback.
     */
    init {
        AopUtilFix.putFragment(this)
    }

    /**
     * The safe cast returns null instead of throwing when presenter is unset or holds another
     * type.
     */
    fun getPresenter(): DetailListPresenter? {
        return presenter as? DetailListPresenter
    }
    
    override fun getLayoutResId(): Int {
       return  R.layout.fragment_recyclerview
    }

}
