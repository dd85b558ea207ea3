/*
 * Declares the product list screen, wiring DetailProductPresenter, DetailProductUIModel and
 * DetailProductViewModel through annotations for the BaseMvpvmFragment base, registering itself
 * with AopUtilFix at construction, and inflating its own product list layout.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.DetailProductUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.DetailProductViewModel

@KPresenter(DetailProductPresenter::class)
@KUiModels(DetailProductUIModel::class)
@KViewModels(DetailProductViewModel::class)
class DetailProductListFragment : BaseMvpvmFragment() {

    init {
        AopUtilFix.putFragment(this)
    }

    /**
     * Precondition: presenter must already hold a DetailProductPresenter. The hard cast throws
     * when it is null or of another type, unlike the safe cast in the list screens.
     */
    fun getPresenter(): DetailProductPresenter {
        return  presenter as DetailProductPresenter
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_detail_product_list
    }
}
