/*
 * Hosts the 回款 list in the detail page. The annotations attach a presenter, UI model and view
 * model classes to this fragment, and the class itself supplies only its layout and a typed
 * accessor for the presenter that the base fragment holds.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret

import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.presenter.DetailReturnPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.uimodel.DetailReturnUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.viewmodel.CustomerDetailReturnViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.viewmodel.DetailReturnViewModel

/**
 * 详情——回款
 */
@KPresenter(DetailReturnPresenter::class)
@KUiModels(DetailReturnUIModel::class, DetailReturnUIModel::class)
@KViewModels(DetailReturnViewModel::class, CustomerDetailReturnViewModel::class)
class DetailReturnListFragment : BaseMvpvmFragment() {

    /**
     * Layout resource that the base fragment inflates for this page.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_detail_return_list
    }

    fun getPresenter(): DetailReturnPresenter {
        return presenter as DetailReturnPresenter
    }

}
