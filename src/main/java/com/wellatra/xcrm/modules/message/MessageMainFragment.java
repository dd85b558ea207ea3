/*
 * Hosts the first-level message list. The three annotations name the presenter, UI model and view
 * model classes for the base fragment, so only the layout is supplied here.
 */
package com.wellatra.xcrm.modules.message;

import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.message.presenter.MessageMainPresenter;
import com.wellatra.xcrm.modules.message.uimodel.MessageMainUIModel;
import com.wellatra.xcrm.modules.message.viewmodel.MessageMainViewModel;

/**
 * 一级消息列表（fragment_message_main），放在消息tab和 /message/list 页里
 */
@Presenter(MessageMainPresenter.class)
@UiModels(MessageMainUIModel.class)
@ViewModels(MessageMainViewModel.class)
public class MessageMainFragment extends BaseMvpvmFragment {

    @Override
    public int getLayoutResId() {
        // This layout holds the recyclerView that MessageMainPresenter fills.
        return R.layout.fragment_message_main;
    }
}
