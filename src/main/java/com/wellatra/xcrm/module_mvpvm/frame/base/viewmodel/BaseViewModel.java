/*
 * Android view model base that holds a typed UI model in LiveData, a second LiveData stream of UI
 * events, a presenter view, and a weak link to a LifecycleOwner whose lifecycle it reports as its
 * own. The toast, dialog, finish and progress helpers each post an ActivityEvent to the event
 * stream for the observing page to act on. setLifecycleOwner lets one or more view models follow a
 * single page's lifecycle. onCleared drops both the presenter view and the lifecycle link.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

import java.lang.ref.WeakReference;

public class BaseViewModel<M extends BaseUIModel> extends AndroidViewModel implements LifecycleOwner {

    /**
     * 单页面UI绑定的基础类
     */
    protected MutableLiveData<M> liveData = new MutableLiveData<>();

    /**
     * 事件流绑定的基础类
     */
    protected MutableLiveData<UIEvent> uiEventLiveData = new MutableLiveData<>();

    /**
     * Set by BasePresenter.onCreate through setPresenterView, and set back to null in onCleared.
     */
    protected IBasePresenterView presenterView;

    public BaseViewModel(Application application) {
        super(application);
    }

    public void setPresenterView(IBasePresenterView presenterView) {
        this.presenterView = presenterView;
    }

    public MutableLiveData<UIEvent> getUiEventLiveData() {
        return uiEventLiveData;
    }

    public MutableLiveData<M> getLiveData() {
        return liveData;
    }

    /**
     * Stays null until something sets a value on liveData.
     */
    public M getUIModel() {
        return liveData.getValue();
    }

    /**
     * The cast is unchecked, so a wrong target type throws ClassCastException where the caller
     * assigns the result, not here.
     */
    public <PV> PV getPresenterView() {
        return (PV) presenterView;
    }

    /**
     * 打开Dialog提示
     */
    public void dialogTip(String content) {
        // Unlike toast, this uses the toastEvent overload with the extra argument 5.
        // LiveData.setValue must be called on the main thread, and that applies to every helper
        // here.
        uiEventLiveData.setValue(ActivityEvent.toastEvent(content, 5));
    }

    /**
     * 打开Toast提示
     */
    public void toast(String content) {
        // An inactive observer only receives the latest value, so an event set before the page
        // resumes can be replaced by a later one.
        uiEventLiveData.setValue(ActivityEvent.toastEvent(content));
    }

    /**
     * 页面关闭
     */
    public void finish() {
        // Each helper posts a different code through ActivityEvent.event, and observers tell
        // finish, finish without animation and progress show/hide apart by that code.
        uiEventLiveData.setValue(ActivityEvent.event(0));
    }

    /**
     * 无动画页面关闭
     */
    public void finishNoAnim() {
        uiEventLiveData.setValue(ActivityEvent.event(6));
    }

    /**
     * 显示进度对话框
     */
    public void onShowProgress() {
        uiEventLiveData.setValue(ActivityEvent.event(3));
    }

    /**
     * 隐藏进度对话框
     */
    public void onHideProgress() {
        uiEventLiveData.setValue(ActivityEvent.event(4));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.presenterView = null;
        this.clearLifecycleOwnerDelegateWeakReference();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Returns null when no owner was set or the owner has been collected.
        if (lifecycleOwnerDelegateWeakReference != null) {
            LifecycleOwner lifecycleOwner = lifecycleOwnerDelegateWeakReference.get();
            if (lifecycleOwner != null) {
                return lifecycleOwner.getLifecycle();
            }
        }
        return null;
    }

    /**
     * Held weakly, so the view model does not keep the page reachable.
     */
    private WeakReference<LifecycleOwner> lifecycleOwnerDelegateWeakReference;

    /**
     * 视图模型关联视图的生命周期，一个或多个模型关联一个视图，可以实现生命周期同步
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Calling this again drops the previous owner and binds to the new one.
        clearLifecycleOwnerDelegateWeakReference();
        this.lifecycleOwnerDelegateWeakReference = new WeakReference<>(lifecycleOwner);
    }

    private void clearLifecycleOwnerDelegateWeakReference() {
        if (lifecycleOwnerDelegateWeakReference != null) {
            lifecycleOwnerDelegateWeakReference.clear();
        }
        lifecycleOwnerDelegateWeakReference = null;
    }

}
