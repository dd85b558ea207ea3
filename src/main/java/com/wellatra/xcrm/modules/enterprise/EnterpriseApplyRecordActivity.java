/*
 * Declares an activity whose presenter, UI model and view model classes are named in its three
 * annotations. Through getLayoutResId it reports activity_enterprise_apply_record, the layout
 * DataBinderMapperImpl binds to ActivityEnterpriseApplyRecordBindingImpl. All other behaviour is
 * inherited from BaseMvpvmActivity.
 */
package com.wellatra.xcrm.modules.enterprise;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.enterprise.presenter.EpApplyRcdPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EpApplyRcdViewModel;

@Presenter(EpApplyRcdPresenter.class)
@UiModels(EpApplyRcdUIModel.class)
@ViewModels(EpApplyRcdViewModel.class)
public class EnterpriseApplyRecordActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_enterprise_apply_record;
    }
}
