/*
 * The activity declares no code of its own. Its annotations name the presenter, the UI models and
 * the view models for the create-follow screen, listing the shared field-component classes beside
 * the follow-specific ones.
 */
package com.wellatra.xcrm.modules.client.acitvity.createfollow

import com.wellatra.xcrm.common.activity.client.createfollow.BaseCreateFollowActivity
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.acitvity.createfollow.presenter.CreateFollowPersenter
import com.wellatra.xcrm.modules.client.acitvity.createfollow.uimodel.CreateFollowUIModel
import com.wellatra.xcrm.modules.client.acitvity.createfollow.viewmodel.CreateFollowViewModel

@KPresenter(CreateFollowPersenter::class)
@KUiModels(CreateFollowUIModel::class,FieldComponentUIModel::class)
@KViewModels(CreateFollowViewModel::class,FieldComponentViewModel::class)
class CreateFollowActivity: BaseCreateFollowActivity(){

}
