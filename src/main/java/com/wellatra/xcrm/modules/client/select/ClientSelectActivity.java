/*
 * Hosts the client selection screen and supplies the activity_client_select layout to its base
 * activity. Its annotations name the presenter, UI model and view model classes for
 * BaseMvpvmActivity, and ClientSelectPresenter drives the screen's behaviour.
 */
package com.wellatra.xcrm.modules.client.select;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

@KPresenter(ClientSelectPresenter.class)
@KUiModels(ClientUIModel.class)
@KViewModels(ClientViewModel.class)
public class ClientSelectActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_select;
    }
}
