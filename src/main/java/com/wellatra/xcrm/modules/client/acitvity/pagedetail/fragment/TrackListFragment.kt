/*
 * Declares a fragment on BaseMvpvmFragment whose annotations name TrackListPresenter,
 * TrackListViewModel and TracksUIModel as its parts; TracksFragment uses the same UI model type.
 * It shows fragment_recyclerview and exposes the presenter through a null-returning getter.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.TrackListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.TracksUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.TrackListViewModel

@KPresenter(TrackListPresenter::class)
@KUiModels(TracksUIModel::class)
@KViewModels(TrackListViewModel::class)
class TrackListFragment: BaseMvpvmFragment() {

    init {
        // Runs at construction, before any lifecycle callback, so AopUtilFix receives this
        // instance first.
        AopUtilFix.putFragment(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_recyclerview

    fun getPresenter(): TrackListPresenter? {
       // Copying the value to a local lets the type check and the return see one value, so the
       // smart cast applies. Any other presenter type yields null.
       val p = presenter
        return  if (p is TrackListPresenter) p else null
    }
}
