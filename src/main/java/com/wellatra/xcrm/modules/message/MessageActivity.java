/*
 * Activity that shows the activity_message layout and declares MessagePresenter, MessageUIModel
 * and MessageViewModel through its three annotations for BaseMvpvmActivity.
 */
package com.wellatra.xcrm.modules.message;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.message.presenter.MessagePresenter;
import com.wellatra.xcrm.modules.message.uimodel.MessageUIModel;
import com.wellatra.xcrm.modules.message.viewmodel.MessageViewModel;

@Presenter(MessagePresenter.class)
@UiModels(MessageUIModel.class)
@ViewModels(MessageViewModel.class)
public class MessageActivity extends BaseMvpvmActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_message;
    }

}
