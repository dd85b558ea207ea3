/*
 * Client list screen fragment. Its annotations declare the presenter, UI model and view model
 * classes for the MVPVM base fragment, and the fragment itself supplies only its layout and a
 * typed presenter accessor. Each instance is passed to AopUtilFix.putFragment as soon as it is
 * constructed.
 */
package com.wellatra.xcrm.modules.client.contentlist;

import com.wellatra.xcrm.common.util.AopUtilFix;
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter;
import com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel;
import com.wellatra.xcrm.modules.client.contentlist.viewmodel.ClientListViewModel;

/**
 * @description：客户列表
 */
@KPresenter(ClientListPresenter.class)
@KUiModels(ClientListUIModel.class)
@KViewModels(ClientListViewModel.class)
public class ClientListFragment extends BaseMvpvmFragment {

    public ClientListFragment() {
        AopUtilFix.putFragment(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_client_list;
    }

    public ClientListPresenter getPresenter() {
        // The cast relies on the presenter being the ClientListPresenter declared in @KPresenter;
        // any other presenter type throws ClassCastException here.
        return (ClientListPresenter)presenter;
    }

}
