/*
 * Base presenter that observes a LifecycleOwner and holds a weak Context or Fragment, the page's
 * data binding and the view models it drives. Callers set it up through chained init,
 * setViewModels and setViewDataBinding calls. setViewModels must run before ON_CREATE, because
 * onCreate then passes this presenter to every view model as its presenter view. At ON_DESTROY the
 * weak references are cleared and dropped, so getContext returns null after that. The back,
 * visibility, click and intent hooks do nothing or return false here, and subclasses override
 * them.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

import java.lang.ref.WeakReference;

/**
 * 基础Presenter
 */
public class BasePresenter<VDB extends ViewDataBinding> implements LifecycleObserver, IBasePresenterView {
    /**
     * Activity/Fragment 上下文
     */
    private WeakReference<Context> weakReferenceContext;

    /**
     * Set by init(Fragment); getContext uses this fragment's context when no Context was given.
     */
    private WeakReference<Fragment> weakReferenceFragment;

    protected VDB databinding;

    /**
     * getViewModel searches these in the order they were passed.
     */
    protected BaseViewModel[] viewModels;

    public BasePresenter init(Context context) {
        this.weakReferenceContext = new WeakReference<>(context);
        return this;
    }

    public BasePresenter init(Fragment fragment) {
        this.weakReferenceFragment = new WeakReference<>(fragment);
        return this;
    }

    /**
     * A call with no arguments stores an empty array, not null, so the loops below simply run zero
     * times.
     */
    public BasePresenter setViewModels(BaseViewModel... viewModels) {
        this.viewModels = viewModels;
        return this;
    }

    public BasePresenter setViewDataBinding(VDB databinding) {
        this.databinding = databinding;
        return this;
    }

    protected void setPresenterView(IBasePresenterView presenterView) {
        // If setViewModels has not run yet, this is a no-op and no view model gets a presenter
        // view.
        if (viewModels != null) {
            for (BaseViewModel viewModel : viewModels) {
                viewModel.setPresenterView(presenterView);
            }
        }
    }

    /**
     * Returns the first view model whose class is viewModelClass or a subclass of it, or null if
     * none matches; for example, asking for BaseViewModel.class returns element 0 of any non-empty
     * array.
     */
    protected <VM extends BaseViewModel> VM getViewModel(Class<VM> viewModelClass) {
        if (viewModels != null) {
            for (BaseViewModel viewModel : viewModels) {
                if (viewModelClass.isAssignableFrom(viewModel.getClass())) {
                    // The unchecked cast cannot fail here, because isAssignableFrom has already
                    // checked the runtime class.
                    return (VM) viewModel;
                }
            }
        }
        return null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        // A subclass that overrides onCreate without calling super leaves its view models with no
        // presenter view.
        setPresenterView(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Clearing first and then nulling means a later getContext finds neither reference and
        // returns null.
        if (weakReferenceContext != null) {
            weakReferenceContext.clear();
        }
        if (weakReferenceFragment != null) {
            weakReferenceFragment.clear();
        }
        this.weakReferenceContext = null;
        this.weakReferenceFragment = null;
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        // A Context from init(Context) wins even after it is collected: the reference is non-null,
        // so get() returns null and the fragment is never tried.
        if (weakReferenceContext != null) {
            return weakReferenceContext.get();
        }
        Fragment fragment = getFragment();
        if (fragment != null) {
            return fragment.getContext();
        }
        return null;
    }

    protected Fragment getFragment() {
        if (weakReferenceFragment != null) {
            return weakReferenceFragment.get();
        }
        return null;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 用户可见状态变化时调用
     */
    public void userVisibleHintChanged(boolean isVisibleToUser) {
    }

    /**
     * 点击右侧按钮时触发
     */
    public void rightClick(View view) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * 返回按钮监听
     */
    public boolean backClick() {
        return false;
    }
}
