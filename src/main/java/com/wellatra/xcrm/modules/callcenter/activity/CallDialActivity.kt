/*
 * Declares the dial-pad screen. The annotations name the presenter, UI model and view model
 * classes for the base activity. The layout id supplies the views that CallDialPresenter reaches
 * through ActivityCallDialBinding.
 */
package com.wellatra.xcrm.modules.callcenter.activity

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.activity.presenter.CallDialPresenter
import com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel
import com.wellatra.xcrm.modules.callcenter.activity.viewmodel.CallDialViewModel

@KPresenter(CallDialPresenter::class)
@KUiModels(CallDialUIModel::class)
@KViewModels(CallDialViewModel::class)
class CallDialActivity : BaseMvpvmActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_call_dial;
}
