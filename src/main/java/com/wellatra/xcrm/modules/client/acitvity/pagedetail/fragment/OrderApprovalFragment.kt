/*
 * Declares the order approval screen, wiring OrderApprovalPresenter, OrderApprovalUIModel and
 * OrderApprovalViewModel through annotations for the BaseMvpvmFragment base, registering with
 * AopUtilFix at construction, and showing them in the shared recycler view layout.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.OrderApprovalPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.OrderApprovalUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.OrderApprovalViewModel

@KPresenter(OrderApprovalPresenter::class)
@KUiModels(OrderApprovalUIModel::class)
@KViewModels(OrderApprovalViewModel::class)
class OrderApprovalFragment : BaseMvpvmFragment() {

    init {
        AopUtilFix.putFragment(this)
    }

    /**
     * The safe cast returns null when presenter is unset or not an OrderApprovalPresenter, so
     * callers must handle null.
     */
    fun getPresenter(): OrderApprovalPresenter? {
        return presenter as? OrderApprovalPresenter
    }

    override fun getLayoutResId(): Int {
       return R.layout.fragment_recyclerview
    }
}
