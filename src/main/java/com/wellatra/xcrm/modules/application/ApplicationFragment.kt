/*
 * Defines a fragment that names its presenter, UI model and view model classes in annotations on
 * an mvpvm base fragment and supplies the application layout. It registers itself with AopUtilFix
 * when constructed and adds status-bar padding to its root once its activity is created.
 */
package com.wellatra.xcrm.modules.application

import android.os.Bundle
import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.application.presenter.ApplicationPresenter
import com.wellatra.xcrm.modules.application.uimodel.ApplicationUIModel
import com.wellatra.xcrm.modules.application.viewmodel.ApplicationViewModel
import com.wellatra.xcrm.modules.main.R

@KPresenter(ApplicationPresenter::class)
@KUiModels(ApplicationUIModel::class)
@KViewModels(ApplicationViewModel::class)
class ApplicationFragment:BaseMvpvmFragment() {
    init {
        // The fragment is registered at construction, before any lifecycle callback runs.
        AopUtilFix.putFragment(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after super, once the fragment's view exists, so the padding has a root to
        // apply to.
        setRootStatusBarPadding()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_application
    }
}
