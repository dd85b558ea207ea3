/*
 * Corp selection screen that reuses the shared SelectActivity with no overrides. It takes the
 * generic SelectPresenter and SelectUIModel. Only its view model, CorpSelectViewModel, is specific
 * to corps.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.common.activity.select.SelectActivity
import com.wellatra.xcrm.common.activity.select.presenter.SelectPresenter
import com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpSelectViewModel

/**
 * Same presenter and UI model as the generic select screen; the differences live in the view
 * model.
 */
@KPresenter(SelectPresenter::class)
@KUiModels(SelectUIModel::class)
@KViewModels(CorpSelectViewModel::class)
class CorpSelectActivity : SelectActivity() {
}
