/*
 * Declares the client relation-contacts screen in the same pattern as AssocContactActivity.
 * Annotations name its presenter, UI model and view model classes, and its only override returns
 * the layout the base activity shows.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.viewmodel.ClientRelationContactsViewModel

@KPresenter(ClientRelationContactsPresenter::class)
@KUiModels(ClientRelationContactsUIModel::class)
@KViewModels(ClientRelationContactsViewModel::class)
class ClientRelationContactsActivity : BaseMvpvmActivity() {
    /**
     * Uses the relation-contacts layout, which is a different layout from the associated-contact
     * one in this package.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_layout_relation_contacts
    }
}
