/*
 * Hosts the client detail page. The annotations name the presenter, UI model and view model
 * classes for BaseMvpvmActivity. Once created, the page is covered with the "clientDetailConfig"
 * skeleton placeholder.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail

import android.os.Bundle

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.skeleton.SkeletonView
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel.PageDetailViewModel

@KPresenter(PageDetailPresenter::class)
@KUiModels(PageDetailUIModel::class)
@KViewModels(PageDetailViewModel::class)
class PageDetailActivity : BaseMvpvmActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // Removing the saved fragment state before super.onCreate stops the support fragment
        // manager from restoring old fragments when the activity is recreated.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        // The skeleton's offset is dpTopx(59F) plus the status bar height, so it follows the
        // device's status bar size.
        SkeletonView.showForActivity(this, "clientDetailConfig", DensityUtil.dpTopx(59F) + DensityUtil.getStatusBarHeight())
    }
}
