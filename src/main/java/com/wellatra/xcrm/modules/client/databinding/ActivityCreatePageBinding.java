/*
 * Declares the abstract binding for the create-page layout. It exposes the announcement view and
 * recycler view handed in by a subclass, plus three bindable variables: a page UI model, a field
 * component UI model and a presenter. Subclasses implement the three setters, and each getter
 * returns whatever was last stored, or null before that. Static factories inflate the layout or
 * bind an existing view, with overloads that use the default binding component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.common.view.announcementView.AnnouncementView;
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.createPage.presenter.CreatePagePresenter;
import com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel;

public abstract class ActivityCreatePageBinding extends ViewDataBinding {
    @NonNull
    public final AnnouncementView announcementView;
    @NonNull
    public final ExRecyclerView recyclerView;
    @Bindable
    protected CreatePageUIModel mCreatePageUIModel;
    @Bindable
    protected FieldComponentUIModel mFieldComponentUIModel;
    @Bindable
    protected CreatePagePresenter mCreatePagePresenter;

    protected ActivityCreatePageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AnnouncementView announcementView
        , ExRecyclerView recyclerView
    ) {
        // _localFieldCount is the number of observable objects the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.announcementView = announcementView;
        this.recyclerView = recyclerView;
    }
    public abstract void setCreatePageUIModel(@Nullable CreatePageUIModel createPageUIModel);
    @Nullable
    public CreatePageUIModel getCreatePageUIModel() {
        return mCreatePageUIModel;
    }
    public abstract void setFieldComponentUIModel(@Nullable FieldComponentUIModel fieldComponentUIModel);
    @Nullable
    public FieldComponentUIModel getFieldComponentUIModel() {
        return mFieldComponentUIModel;
    }
    public abstract void setCreatePagePresenter(@Nullable CreatePagePresenter createPagePresenter);
    @Nullable
    public CreatePagePresenter getCreatePagePresenter() {
        return mCreatePagePresenter;
    }
    @NonNull
    public static ActivityCreatePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreatePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the create-page layout; root and attachToRoot behave as they do in
        // LayoutInflater.inflate.
        return ViewDataBinding.<ActivityCreatePageBinding>inflateInternal(inflater, R.layout.activity_create_page, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCreatePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreatePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching to one.
        return ViewDataBinding.<ActivityCreatePageBinding>inflateInternal(inflater, R.layout.activity_create_page, null, false, component);
    }
    public static ActivityCreatePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreatePageBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view already inflated from the create-page layout and casts
        // it to this type.
        return (ActivityCreatePageBinding)bind(component, view, R.layout.activity_create_page);
    }
}
