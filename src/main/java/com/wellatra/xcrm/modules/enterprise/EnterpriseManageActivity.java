/*
 * Declares the enterprise management screen: the annotations name its presenter, UI model and view
 * model, and the only override supplies the activity_enterprise_manage layout, with no further
 * logic in this class.
 */
package com.wellatra.xcrm.modules.enterprise;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseManagePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseManageUIModel;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EnterpriseManageViewModel;

@Presenter(EnterpriseManagePresenter.class)
@UiModels(EnterpriseManageUIModel.class)
@ViewModels(EnterpriseManageViewModel.class)
public class EnterpriseManageActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_enterprise_manage;
    }
}
