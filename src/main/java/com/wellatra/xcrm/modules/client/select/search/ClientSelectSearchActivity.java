/*
 * Activity for searching and selecting clients. It supplies only its layout resource. The
 * annotations declare the presenter, UI model and view model classes for the screen. All search
 * behaviour lives in ClientSelectSearchPresenter, which reads the layout's binding.
 */
package com.wellatra.xcrm.modules.client.select.search;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

/**
 * Description  顾客搜索页
 */
@KPresenter(value = ClientSelectSearchPresenter.class)
@KUiModels(value = ClientUIModel.class)
@KViewModels(value = ClientViewModel.class)
public class ClientSelectSearchActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_client_search;
    }
}
