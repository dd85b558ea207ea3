/*
 * Hosts a client list screen opened from a route. The annotations name the presenter, UI model and
 * view model classes for the base activity to wire up. The layout supplies the title and list
 * container that the presenter fills.
 */
package com.wellatra.xcrm.modules.client.lookover;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.lookover.presenter.ClientLookoverPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

@KPresenter(ClientLookoverPresenter.class)
@KUiModels(ClientUIModel.class)
@KViewModels(ClientViewModel.class)
public class ClientLookoverActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_lookover;
    }
}
