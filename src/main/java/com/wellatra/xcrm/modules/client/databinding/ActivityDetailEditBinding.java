/*
 * Declares the typed binding for the activity_detail_edit layout. It exposes the announcement view
 * and the recycler view as final fields and holds a page-edit UI model and a presenter, whose
 * setters a subclass implements. The static inflate and bind methods route through ViewDataBinding
 * and DataBindingUtil, which resolve the concrete binding for the layout id. The overloads without
 * a component use DataBindingUtil's default component.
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

import com.wellatra.xcrm.modules.client.R;

public abstract class ActivityDetailEditBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.wellatra.xcrm.common.view.announcementView.AnnouncementView announcementView;
    @NonNull
    public final com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerView;
    // variables
    @Bindable
    protected com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel mPageDetailEditUIModel;
    @Bindable
    protected com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter.PageDetailEditPresenter mPageDetailEditPresenter;

    /**
     * The subclass resolves the views and passes them in this order. _localFieldCount tells the
     * base class how many observable slots to reserve.
     */
    protected ActivityDetailEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.wellatra.xcrm.common.view.announcementView.AnnouncementView announcementView
        , com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.announcementView = announcementView;
        this.recyclerView = recyclerView;
    }
    /**
     * Abstract so the subclass can raise its dirty bit and request a rebind. The getter below just
     * returns the stored field, before any rebind has run.
     */
    public abstract void setPageDetailEditUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel PageDetailEditUIModel);
    @Nullable
    public com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel getPageDetailEditUIModel() {
        return mPageDetailEditUIModel;
    }
    public abstract void setPageDetailEditPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter.PageDetailEditPresenter PageDetailEditPresenter);
    @Nullable
    public com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter.PageDetailEditPresenter getPageDetailEditPresenter() {
        return mPageDetailEditPresenter;
    }
    @NonNull
    public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default component, so both entry points
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When a root is given, LayoutInflater uses it for layout parameters even if attachToRoot
        // is false.
        return ViewDataBinding.<ActivityDetailEditBinding>inflateInternal(inflater, R.layout.activity_detail_edit, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned tree has no parent and no
        // parent-derived layout parameters.
        return ViewDataBinding.<ActivityDetailEditBinding>inflateInternal(inflater, R.layout.activity_detail_edit, null, false, component);
    }
    @NonNull
    public static ActivityDetailEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDetailEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for a view that was already
        // inflated.
        return (ActivityDetailEditBinding)bind(component, view, R.layout.activity_detail_edit);
    }
}
