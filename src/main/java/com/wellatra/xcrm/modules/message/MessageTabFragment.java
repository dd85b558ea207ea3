/*
 * Fragment that shows the fragment_message_tab layout and declares its presenter, UI model and
 * view model through annotations. It registers itself with AopUtilFix when constructed and pads
 * its root view once the host activity has been created.
 */
package com.wellatra.xcrm.modules.message;

import android.os.Bundle;

import com.wellatra.xcrm.common.util.AopUtilFix;
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.message.presenter.MessageTabPresenter;
import com.wellatra.xcrm.modules.message.uimodel.MessageTabUIModel;
import com.wellatra.xcrm.modules.message.viewmodel.MessageTabViewModel;

@Presenter(MessageTabPresenter.class)
@UiModels(MessageTabUIModel.class)
@ViewModels(MessageTabViewModel.class)
public class MessageTabFragment extends BaseMvpvmFragment {
    /**
     * Registering in the constructor means every instance is passed to AopUtilFix.putFragment,
     * including ones the system recreates through this no-argument constructor.
     */
    public MessageTabFragment() {
        AopUtilFix.putFragment(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so that the base class's own onActivityCreated work is done before the
        // padding is set.
        super.onActivityCreated(savedInstanceState);
        //根布局顶部多留一个状态栏的高度
        setRootStatusBarPadding();
    }
}
