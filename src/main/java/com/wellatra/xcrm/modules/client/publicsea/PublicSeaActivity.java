/*
 * Only the layout is given here; BaseMvpvmActivity asks getLayoutResId for the page's layout. The
 * presenter, UI model and view model types are declared by annotations on the class instead of
 * being built in code, so swapping one means editing its annotation.
 */
package com.wellatra.xcrm.modules.client.publicsea;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

/**
 * 客户公海 (first version, superseded by ClientV2PublicSeaActivity): the public sea lists by tab,
 * with the filter drawer. The presenter takes this activity as its context (fragment manager,
 * lifecycle of the observers).
 */
@KPresenter(PublicSeaPresenter.class)
@KUiModels(ClientUIModel.class)
@KViewModels(ClientViewModel.class)
@Deprecated
public class PublicSeaActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_public_sea;
    }
}
