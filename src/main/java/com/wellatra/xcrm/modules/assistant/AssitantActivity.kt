/*
 * Hosts the assistant screen: the annotations name the presenter, UI model and view model classes
 * for this activity, and the class itself supplies only the layout resource.
 */
package com.wellatra.xcrm.modules.assistant

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter
import com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel
import com.wellatra.xcrm.modules.assistant.viewmodel.AssistantViewModel

@KPresenter(AssitantPresenter::class)
@KUiModels(AssitantUIModel::class)
@KViewModels(AssistantViewModel::class)
class AssitantActivity : BaseMvpvmActivity() {

    /**
     * Gives the base activity the assistant layout to use as this screen's content.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_assistant
    }
}
