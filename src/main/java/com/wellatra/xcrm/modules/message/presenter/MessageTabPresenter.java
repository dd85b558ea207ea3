package com.wellatra.xcrm.modules.message.presenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.xcrm.common.event.CallHasUnreadMsgEvent;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.message.MessageMainFragment;
import com.wellatra.xcrm.modules.message.databinding.FragmentMessageTabBinding;
import com.wellatra.xcrm.modules.message.viewmodel.MessageTabViewModel;

/**
 * 首页消息tab（/tab/message/index）：标题tab + 一级消息列表；显示时刷新未读数
 */
public class MessageTabPresenter extends BasePresenter<FragmentMessageTabBinding> {

    private MessageTabViewModel viewModel;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        viewModel = getViewModel(MessageTabViewModel.class);
        databinding.tabLayout.addTab(databinding.tabLayout.newTab().setText("消息"), true);
        Fragment fragment = getFragment();
        if (fragment != null && fragment.getChildFragmentManager().findFragmentById(databinding.frameLay.getId()) == null) {
            fragment.getChildFragmentManager().beginTransaction()
                    .add(databinding.frameLay.getId(), new MessageMainFragment())
                    .commitAllowingStateLoss();
        }
        RxBus.registerCommonBindLifecycle(CallHasUnreadMsgEvent.class, owner, event -> viewModel.requestHasUnread());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        viewModel.requestHasUnread();
    }
}
