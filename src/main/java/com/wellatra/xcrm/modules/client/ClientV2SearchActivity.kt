/*
 * Client search activity that extends BaseMvpvmActivity directly rather than the list base class,
 * so it must supply its own search layout. The annotations pair the search-specific presenter and
 * models with the shared client UI model and view model.
 */
package com.wellatra.xcrm.modules.client

import androidx.annotation.LayoutRes
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.presenter.ClientV2SearchPresenter
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel
import com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientV2SearchViewModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel

/**
 * 客户搜索页面
 */
@KPresenter(ClientV2SearchPresenter::class)
@KUiModels(ClientV2SearchUIModel::class, ClientUIModel::class)
@KViewModels(ClientV2SearchViewModel::class, ClientViewModel::class)
class ClientV2SearchActivity : BaseMvpvmActivity() {

    /**
     * No layout is inherited from BaseClientV2ListActivity here, because this class does not
     * extend it.
     */
    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.activity_clientv2_search
    }
}
