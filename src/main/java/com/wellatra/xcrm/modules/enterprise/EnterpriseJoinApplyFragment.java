/*
 * Hosts the join-application list and forwards selection commands (mode switch, select all, clear,
 * agree) to its EpJoinApplyFragmentPresenter. A caller's change listener is kept in a field and
 * given to the presenter right away when the fragment is added and the presenter exists, or later
 * in onActivityCreated otherwise. Setting the listener before or after attachment therefore both
 * reach the presenter.
 */
package com.wellatra.xcrm.modules.enterprise;

import android.os.Bundle;

import com.wellatra.xcrm.common.util.AopUtilFix;
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.enterprise.adapter.EnterpriseJoinApplyAdapter;
import com.wellatra.xcrm.modules.enterprise.presenter.EpJoinApplyFragmentPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EpJoinApplyFragmentViewModel;

/**
 * These annotations name the presenter, UI model and view model classes paired with this fragment.
 */
@Presenter(EpJoinApplyFragmentPresenter.class)
@UiModels(EnterpriseJoinApplyUIModel.class)
@ViewModels(EpJoinApplyFragmentViewModel.class)
public class EnterpriseJoinApplyFragment extends BaseMvpvmFragment {

    /**
     * Holds the listener until onActivityCreated when it was set before the presenter was
     * available; it may be null, and null is passed on as is.
     */
    private EnterpriseJoinApplyAdapter.OnDataAndSelectChangeListener onDataAndSelectChangeListener;

    public EnterpriseJoinApplyFragment() {
		AopUtilFix.putFragment(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_enterprise_join_apply;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The listener goes to the presenter only after the base class's onActivityCreated has
        // returned.
        super.onActivityCreated(savedInstanceState);
        ((EpJoinApplyFragmentPresenter) presenter).setOnDataAndSelectChangeListener(onDataAndSelectChangeListener);
    }

    /**
     * Each forwarding method casts the presenter field, so it must be non-null and an
     * EpJoinApplyFragmentPresenter when called.
     */
    public void switchSelectMode(boolean isMultiChoice) {
        ((EpJoinApplyFragmentPresenter) presenter).switchSelectMode(isMultiChoice);
    }

    public void doSelectAll() {
        ((EpJoinApplyFragmentPresenter) presenter).doSelectAll();
    }

    public void doSelectReverse() {
        ((EpJoinApplyFragmentPresenter) presenter).doSelectReverse();
    }

    public void doSelectedAgree() {
        ((EpJoinApplyFragmentPresenter) presenter).doSelectedAgree();
    }

    public void setOnDataAndSelectChangeListener(EnterpriseJoinApplyAdapter.OnDataAndSelectChangeListener onDataAndSelectChangeListener) {
        this.onDataAndSelectChangeListener = onDataAndSelectChangeListener;
        // When the fragment is not added or has no presenter yet, the value waits in the field for
        // onActivityCreated.
        if (isAdded() && presenter != null) {
            ((EpJoinApplyFragmentPresenter) presenter).setOnDataAndSelectChangeListener(onDataAndSelectChangeListener);
        }
    }
}
