package com.wellatra.xcrm.modules.client

import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.presenter.ClientV2PublicSeaPresenter
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel
import com.wellatra.xcrm.modules.client.uimodel.ClientV2PublicSeaUIModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientV2PublicSeaViewModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel

/**
 * 客户首页-客户公海
 *
 */
@KPresenter(ClientV2PublicSeaPresenter::class)
@KUiModels(ClientV2PublicSeaUIModel::class, ClientUIModel::class)
@KViewModels(ClientV2PublicSeaViewModel::class, ClientViewModel::class)
class ClientV2PublicSeaActivity : BaseClientV2ListActivity() {

}
