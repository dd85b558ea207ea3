/*
 * Android fragment that inflates R.layout.fragment_client, pads its root for the status bar once
 * its activity exists, and ignores UI model updates. The KPresenter, KViewModels and KUiModels
 * annotations name ClientPresenter, ClientViewModel and ClientUIModel as the classes paired with
 * it.
 */
package com.wellatra.xcrm.modules.client;

import android.os.Bundle;

import com.wellatra.xcrm.common.util.AopUtilFix;
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels;
import com.wellatra.xcrm.modules.client.presenter.ClientPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

@KPresenter(ClientPresenter.class)
@KViewModels({ClientViewModel.class})
@KUiModels({ClientUIModel.class})
@Deprecated
public class ClientFragment extends BaseMvpvmFragment {

    public ClientFragment() {
        // Each new instance is passed to AopUtilFix.putFragment inside the constructor, before any
        // lifecycle callback runs.
        AopUtilFix.putFragment(this);
    }

    @Override
    protected void onLiveDataChange(BaseUIModel baseUIModel) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the super call, so the base class finishes its own setup before the root gets
        // status-bar padding.
        setRootStatusBarPadding();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_client;
    }
}
