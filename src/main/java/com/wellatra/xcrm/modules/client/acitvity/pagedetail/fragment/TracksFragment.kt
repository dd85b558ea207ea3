/*
 * Declares a fragment on BaseMvpvmFragment whose annotations name TracksPresenter, TracksUIModel
 * and TracksViewModel as its parts. It reuses fragment_recyclerview and gives callers the
 * presenter, or null when it has another type.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.TracksPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.TracksUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.TracksViewModel

@KPresenter(TracksPresenter::class)
@KUiModels(TracksUIModel::class)
@KViewModels(TracksViewModel::class)
class TracksFragment: BaseMvpvmFragment() {

    init {
        // Runs in the constructor, ahead of any lifecycle callback, so AopUtilFix is given this
        // instance first.
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_recyclerview

    fun getPresenter(): TracksPresenter? {
        // Reading presenter into a local allows the smart cast; a presenter of any other type
        // returns null rather than throwing.
        val p = this.presenter
        return  if (p is TracksPresenter) p else null
    }
}
