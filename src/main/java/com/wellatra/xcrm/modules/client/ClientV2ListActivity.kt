/*
 * Client list activity that adds only annotations on top of BaseClientV2ListActivity, which
 * supplies the layout. It is open, so subclasses can inherit this wiring.
 */
package com.wellatra.xcrm.modules.client

import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.presenter.ClientV2ListPresenter
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel
import com.wellatra.xcrm.modules.client.uimodel.ClientV2ListUIModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientV2ListViewModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel

/**
 * Each model annotation lists the screen-specific class first and the shared ClientUIModel or
 * ClientViewModel second.
 */
@KPresenter(ClientV2ListPresenter::class)
@KUiModels(ClientV2ListUIModel::class, ClientUIModel::class)
@KViewModels(ClientV2ListViewModel::class, ClientViewModel::class)
open class ClientV2ListActivity : BaseClientV2ListActivity() {

}
