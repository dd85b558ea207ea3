/*
 * Fragment counterpart of the activity base. In onCreateView it builds the binding against the
 * container, pairs view models with UI models by index, observes their LiveData with the view
 * lifecycle owner, creates a presenter and binds the models and presenter into the layout. The
 * instance is retained, so onCreateView can run again on a live fragment; any earlier presenter is
 * therefore removed and destroyed first. Child fragments are managed here, while window-level
 * events go to the host activity. Lifecycle and visibility changes are reported to
 * FragmentTrackHelper.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.module_mvpvm.BR;
import com.wellatra.xcrm.module_mvpvm.frame.base.ILayoutResId;
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KArchReflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * dataBinding is private, so subclasses reach it only through setVariable and
 * setRootStatusBarPadding.
 */
public abstract class BaseMvpvmFragment extends Fragment implements ILayoutResId {
    private ViewDataBinding dataBinding;
    protected BasePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps presenter across configuration changes while the view and
        // binding are rebuilt, which is why onCreateView checks for an old presenter.
        setRetainInstance(true); // 配置变更时保留Fragment的实例
    }

    /**
     * 给根节点设置StatusBarHeight padding
     */
    protected void setRootStatusBarPadding() {
        // Below API 23 the root padding is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Must run after onCreateView has set dataBinding. Each call adds the status bar height to
        // the current top padding: 10px plus a 24px status bar gives 34px, and a second call gives
        // 58px.
        ViewGroup root = (ViewGroup) dataBinding.getRoot();
        if (root != null) {
            //  子View按padding区域裁剪
            root.setClipToPadding(true);
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + DensityUtil.getStatusBarHeight(), root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //创建dataBinding
        dataBinding = KArchReflect.initDataBinding(this, container);

        //初始化所有的ViewModel
        BaseViewModel[] viewModels = KArchReflect.initViewModel(this);
        //初始化所有的UIModel
        BaseUIModel[] uiModels = KArchReflect.initUiModel(this);

        //viewModel和UIModel是对应的
        for (int i = 0; i < viewModels.length; i++) {
            // The view models take the fragment as lifecycle owner, but their LiveData is observed
            // with getViewLifecycleOwner. Observers therefore end with the view and are not
            // stacked when the retained fragment recreates it.
            viewModels[i].setLifecycleOwner(this);
            // Seeded before observing, so the first value delivered to onLiveDataChange is this UI
            // model.
            viewModels[i].getLiveData().setValue(uiModels[i]);
            viewModels[i].getLiveData().observe(getViewLifecycleOwner(), uiModel -> onLiveDataChange((BaseUIModel) uiModel));
            viewModels[i].getUiEventLiveData().observe(getViewLifecycleOwner(), uiEvent -> onLiveDataUIEventChange((UIEvent) uiEvent));
        }

        //初始化指定的presender
        if (presenter != null) {
            // The previous view's presenter leaves the lifecycle and is destroyed now, so it
            // releases what it holds.
            getLifecycle().removeObserver(presenter);
            presenter.onDestroy(this);
        }
        presenter = KArchReflect.initPresenter(this);
        presenter.init(this)
                .setViewModels(viewModels)
                .setViewDataBinding(dataBinding);
        // The presenter observes the fragment lifecycle, not the view lifecycle, so it is removed
        // by hand on the next onCreateView and in onDestroy.
        getLifecycle().addObserver(presenter);

        //viewModel与xml绑定
        bingdingVariables(getVariables(uiModels, presenter));

        return dataBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause, hidden and visible-hint changes are reported to FragmentTrackHelper after
        // the superclass call.
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * 当fragment隐藏或者显示的时候回调该方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a transaction hides or shows this fragment, as addFragment and
        // showHideFragment here and in the activity do.
        presenter.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * @param isVisibleToUser 为true的时候表示该fragment对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before onCreateView has created the presenter, so a null presenter
        // is skipped.
        if (presenter != null) {
            presenter.userVisibleHintChanged(isVisibleToUser);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs once per instance, so a retained fragment unbinds only the binding from its last
        // onCreateView.
        dataBinding.unbind();
        getLifecycle().removeObserver(presenter);
    }

    /**
     * 返回键交给presenter处理，返回true表示已处理
     */
    public boolean onBackPressed() {
        // Not a framework callback; the host decides whether to call it. Returns false while no
        // presenter exists.
        if (presenter != null) {
            return presenter.onBackPressed();
        }
        return false;
    }

    protected void onLiveDataUIEventChange(UIEvent uiEvent) {
        if (uiEvent instanceof ActivityEvent) {
            ActivityEvent activityEvent = (ActivityEvent) uiEvent;
            switch (activityEvent.getEventType()) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // 交给宿主Activity处理
                    ((BaseMvpvmActivity) getActivity()).onLiveDataUIEventChange(activityEvent);
                    break;
                case 1: // 添加或显示子fragment
                    // Same selection as the activity's case 1, but against the child fragment
                    // manager, so the container id must belong to this fragment's layout.
                    if (activityEvent.getFragmentLayoutId() != null
                            && activityEvent.getFragmentLayoutId() > 0
                            && activityEvent.getFragment() != null) {
                        List<Fragment> fragments = new ArrayList<>();
                        if (activityEvent.getHideFragments() != null
                                && activityEvent.getHideFragments().size() > 0) {
                            fragments.addAll(activityEvent.getHideFragments());
                        } else {
                            List<Fragment> fragmentsLast = getChildFragmentManager().getFragments();
                            if (fragmentsLast != null && fragmentsLast.size() > 0) {
                                for (Fragment fragment : fragmentsLast) {
                                    if (fragment != activityEvent.getFragment()) {
                                        fragments.add(fragment);
                                    }
                                }
                            }
                        }

                        // Unlike the activity, these commits are scheduled, so the change is
                        // applied after this method returns.
                        if (activityEvent.getFragment().isAdded()) {
                            showHideFragment(activityEvent.getFragment(), false, false,
                                    fragments.toArray(new Fragment[fragments.size()]));
                        } else {
                            addFragment(activityEvent.getFragmentLayoutId(), activityEvent.getFragment(), false, false,
                                    fragments.toArray(new Fragment[fragments.size()]));
                        }
                    }
                    break;
                case 7: // 替换子fragment
                    replaceFragment(activityEvent.getFragmentLayoutId(), activityEvent.getFragment(), false,
                            false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * LiveData的数据变更后，把UIModel重新setVariable到第一个匹配的变量
     */
    protected void onLiveDataChange(BaseUIModel baseUIModel) {
        try {
            // Same setter-to-BR lookup as in the activity: a declared setter that accepts the
            // model's type decides the BR id, and a missing BR field ends the search through the
            // catch.
            Method[] dataBindingMethods = dataBinding.getClass().getDeclaredMethods();
            if (dataBindingMethods != null && dataBindingMethods.length > 0) {
                for (Method method : dataBindingMethods) {
                    String methodname = method.getName();
                    if (methodname.startsWith("set")
                            && !methodname.equals("setVariable")
                            && method.getParameterTypes().length == 1) {
                        if (method.getParameterTypes()[0].isAssignableFrom(baseUIModel.getClass())) {
                            methodname = methodname.substring(3);
                            methodname = methodname.substring(0, 1).toLowerCase() + methodname.substring(1);//首字母小写
                            Field declaredField = BR.class.getDeclaredField(methodname);
                            Integer brId = (Integer) declaredField.get(null);
                            if (brId != null && brId > 0) {
                                setVariable(brId, baseUIModel);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook through which model updates reach dataBinding.setVariable.
     */
    protected void setVariable(int brId, Object value) {
        dataBinding.setVariable(brId, value);
    }

    protected void replaceFragment(int mFragmentLayoutId, Fragment fragment,
                                   boolean showAnim, boolean isAddToBackStack) {
        // Uses the child fragment manager and always the scheduled commit, with or without a back
        // stack entry; showAnim is not read.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(mFragmentLayoutId, fragment);
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    //添加fragment并隐藏其他的
    protected void addFragment(int mFragmentLayoutId, Fragment addFragment, boolean showAnim, boolean isAddToBackStack, Fragment... useFragments) {
        // Hides every added fragment in useFragments and adds the new one in one transaction, so
        // both apply together.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (useFragments != null) {
            for (Fragment fragment : useFragments) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.add(mFragmentLayoutId, addFragment);
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    //显示一个隐藏其他的
    protected void showHideFragment(Fragment showFragment, boolean showAnim, boolean isAddToBackStack, Fragment... useFragments) {
        // Same hide loop as addFragment, then shows showFragment if it is not null, all in one
        // scheduled commit.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (useFragments != null) {
            for (Fragment fragment : useFragments) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }

        if (showFragment != null) {
            transaction.show(showFragment);
        }

        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    //获取所有需要绑定的data
    private Object[] getVariables(BaseUIModel[] uiModels, BasePresenter presenter) {
        // Example: one UI model gives [ui0, presenter]; the presenter is always the last entry.
        Object[] variables = new Object[uiModels.length + 1];
        int index = 0;
        for (index = 0; index < variables.length; index++) {
            if (index == variables.length - 1) {
                variables[index] = presenter;
            } else {
                variables[index] = uiModels[index];
            }
        }
        return variables;
    }

    /**
     * 绑定所有属性到dataBinding(包括presenter)
     */
    private void bingdingVariables(Object[] bindingVariables) {
        // Binds only when the setter's parameter class name equals the variable's class name.
        // Unlike the activity, a setter declared with a supertype or interface is not called here,
        // though onLiveDataChange can still set a UI model later by assignability.
        Method[] methods = dataBinding.getClass().getDeclaredMethods();

        HashMap<String, Class<?>> methodMap = new HashMap<>();
        for (Method m : methods) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
                methodMap.put(m.getName(), m.getParameterTypes()[0]);
            }
        }

        //参数类名相同时绑定
        for (int i = 0; i < bindingVariables.length; i++) {
            for (String key : methodMap.keySet()) {
                if (methodMap.get(key).getName().equals(bindingVariables[i].getClass().getName())) {
                    try {
                        Method method = dataBinding.getClass().getDeclaredMethod(key, methodMap.get(key));
                        method.invoke(dataBinding, bindingVariables[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to FragmentTrackHelper after the superclass call.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the created view and saved state to FragmentTrackHelper once the view exists.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
