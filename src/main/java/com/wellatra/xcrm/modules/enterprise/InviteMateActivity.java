/*
 * Declares the invite-colleague screen: the annotations name its presenter, UI model and view
 * model, and the only override supplies the activity_invite_mate layout, with no further logic in
 * this class.
 */
package com.wellatra.xcrm.modules.enterprise;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel;
import com.wellatra.xcrm.modules.enterprise.viewmodel.InviteMateViewModel;

@Presenter(InviteMatePresenter.class)
@UiModels(InviteMateUIModel.class)
@ViewModels(InviteMateViewModel.class)
public class InviteMateActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invite_mate;
    }
}
