/*
 * Hosts the edit-filter screen: its annotations name the presenter, UI model and view model
 * classes it is bound to, and it supplies the layout to inflate.
 */
package com.wellatra.xcrm.modules.client.filter;

import com.wellatra.xcrm.common.util.AopUtilFix;
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter;
import com.wellatra.xcrm.modules.client.filter.uimodel.ClientFilterEditUIModel;
import com.wellatra.xcrm.modules.client.filter.viewmodel.ClientFilterEditViewModel;

/**
 * @Description: 编辑筛选
 */
@KPresenter(ClientFilterEditPresenter.class)
@KUiModels({
        ClientFilterEditUIModel.class
})
@KViewModels({
        ClientFilterEditViewModel.class
})
public class ClientFilterEditFragment extends BaseMvpvmFragment {

    // Public no-argument constructor, so the system can re-create the fragment;
    // registering it with AopUtilFix here covers every instance.
    public ClientFilterEditFragment() {
        AopUtilFix.putFragment(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_client_filter_edit;
    }

    // Casts the inherited presenter field to the type named in the KPresenter annotation. Callers
    // such as ClientFilterFragment.editFilter check the result for null before using it, because
    // it may not be set yet.
    public ClientFilterEditPresenter getPresenter() {
        return (ClientFilterEditPresenter) presenter;
    }
}
