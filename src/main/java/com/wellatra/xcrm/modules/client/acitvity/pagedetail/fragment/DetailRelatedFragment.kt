/*
 * Declares the related-records screen, which binds DetailRelatedPresenter, DetailRelatedUIModel
 * and DetailRelatedViewModel through annotations for the BaseMvpvmFragment base. It registers with
 * AopUtilFix when constructed and uses its own layout.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailRelatedPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.DetailRelatedUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.DetailRelatedViewModel

@KPresenter(DetailRelatedPresenter::class)
@KUiModels(DetailRelatedUIModel::class)
@KViewModels(DetailRelatedViewModel::class)
class DetailRelatedFragment : BaseMvpvmFragment(){

    init {
        AopUtilFix.putFragment(this)
    }

    /**
     * The hard cast throws if presenter is null or not a DetailRelatedPresenter, so callers must
     * wait until the base has set it.
     */
    fun getPresenter(): DetailRelatedPresenter {
        return  presenter as DetailRelatedPresenter
    }
    
    override fun getLayoutResId(): Int {
        return R.layout.fragment_detail_related
    }
}
