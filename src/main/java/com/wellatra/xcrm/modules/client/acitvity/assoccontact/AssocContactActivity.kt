/*
 * Declares the associated-contact screen as an activity with no logic of its own. Class
 * annotations name its presenter, UI model and view model types, and getLayoutResId supplies the
 * layout to the base activity.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.AssocContactPresenter
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.AssocContactUIModel
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.viewmodel.AssocContactViewModel

@KPresenter(AssocContactPresenter::class)
@KUiModels(AssocContactUIModel::class)
@KViewModels(AssocContactViewModel::class)
class AssocContactActivity : BaseMvpvmActivity() {

    /**
     * Returns this screen's layout resource, which is the only override the class makes.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_layout_assoc_contact
    }

}
