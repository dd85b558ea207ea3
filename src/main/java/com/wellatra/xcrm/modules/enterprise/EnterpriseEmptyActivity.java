/*
 * Declares an activity whose presenter, UI model and view model classes are named in its three
 * annotations. Through getLayoutResId it reports activity_enterprise_empty, which
 * DataBinderMapperImpl binds to ActivityEnterpriseEmptyBindingImpl. Everything else comes from
 * BaseMvpvmActivity.
 */
package com.wellatra.xcrm.modules.enterprise;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EmptyViewModel;

@Presenter(EmptyPresenter.class)
@UiModels(EmptyUIModel.class)
@ViewModels(EmptyViewModel.class)
public class EnterpriseEmptyActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_enterprise_empty;
    }

}
