/*
 * Declares an activity whose presenter, UI model and view model classes are named in its three
 * annotations. Through getLayoutResId it reports activity_enterprise_join_apply, the layout
 * DataBinderMapperImpl binds to ActivityEnterpriseJoinApplyBindingImpl. All remaining behaviour is
 * inherited from BaseMvpvmActivity.
 */
package com.wellatra.xcrm.modules.enterprise;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseJoinApplyPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EnterpriseJoinApplyViewModel;

@Presenter(EnterpriseJoinApplyPresenter.class)
@UiModels(EnterpriseJoinApplyUIModel.class)
@ViewModels(EnterpriseJoinApplyViewModel.class)
public class EnterpriseJoinApplyActivity extends BaseMvpvmActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_enterprise_join_apply;
    }
}
