/*
 * The annotations name SelectViewModel, SelectUIModel and SelectPresenter as the parts of this
 * screen. The class itself only supplies the activity_select layout, and being abstract it needs a
 * concrete subclass before it can be started.
 */
package com.wellatra.xcrm.common.activity.select

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.select.presenter.SelectPresenter
import com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel
import com.wellatra.xcrm.common.activity.select.viewmodel.SelectViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels

@KViewModels(SelectViewModel::class)
@KUiModels(SelectUIModel::class)
@KPresenter(SelectPresenter::class)
abstract class SelectActivity : BaseMvpvmActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_select

}
