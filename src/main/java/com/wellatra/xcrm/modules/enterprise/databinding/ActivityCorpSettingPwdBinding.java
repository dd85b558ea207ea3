/*
 * Declares the public binding type for the activity_corp_setting_pwd layout: it holds a presenter
 * and a UI model as bindable fields and leaves their setters to a concrete subclass. Static
 * inflate and bind helpers build or attach an instance for that layout, either with
 * DataBindingUtil's default component or with one given by the caller.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel;

public abstract class ActivityCorpSettingPwdBinding extends ViewDataBinding {

    /**
     * Readable through getCorpSettingPwdPresenter; only the subclass setter assigns it.
     */
    @NonNull
    @Bindable
    protected CorpSettingPwdPresenter mCorpSettingPwdPresenter;

    @NonNull
    @Bindable
    protected CorpSettingPwdUIModel mCorpSettingPwdUIModel;

    /**
     * The local field count passed to the superclass is the number of observable objects the
     * subclass registers.
     */
    protected ActivityCorpSettingPwdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The implementation stores the value and requests a rebind.
     */
    public abstract void setCorpSettingPwdPresenter(@NonNull CorpSettingPwdPresenter CorpSettingPwdPresenter);

    @NonNull
    public CorpSettingPwdPresenter getCorpSettingPwdPresenter() {
        return mCorpSettingPwdPresenter;
    }

    public abstract void setCorpSettingPwdUIModel(@NonNull CorpSettingPwdUIModel CorpSettingPwdUIModel);

    @NonNull
    public CorpSettingPwdUIModel getCorpSettingPwdUIModel() {
        return mCorpSettingPwdUIModel;
    }

    /**
     * Delegates with DataBindingUtil's default component; attachToRoot controls whether the
     * inflated root is added to root.
     */
    @NonNull
    public static ActivityCorpSettingPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCorpSettingPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout and casts the result, so the layout's root must produce this
        // binding type.
        return (ActivityCorpSettingPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_corp_setting_pwd, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and without attaching, through the overload below.
     */
    @NonNull
    public static ActivityCorpSettingPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCorpSettingPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCorpSettingPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_corp_setting_pwd, null, false, component);
    }
    /**
     * Attaches a binding to a view already inflated from activity_corp_setting_pwd, using the
     * default component.
     */
    public static ActivityCorpSettingPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCorpSettingPwdBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCorpSettingPwdBinding)bind(component, view, R.layout.activity_corp_setting_pwd);
    }
}
