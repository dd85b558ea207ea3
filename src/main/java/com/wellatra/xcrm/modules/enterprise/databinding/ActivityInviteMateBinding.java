/*
 * Declares the binding type for the invite-mate layout. It exposes the title-bar binding, the
 * `RecyclerView` and the subtitle text view, and holds a UI model and a presenter as bindable
 * variables. The static `inflate` overloads build a binding from the `activity_invite_mate`
 * layout. The `bind` overloads attach one to a view that has already been inflated. The variable
 * setters are abstract, so the layout's concrete binding decides how a new model or presenter is
 * applied.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel;

public abstract class ActivityInviteMateBinding extends ViewDataBinding {
    @NonNull
    public final CommonToplayoutBackWhiteBgBinding layoutTitlebar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvInviteSubtitle;
    /**
     * Bindable fields that back the getters. They change only through the abstract setters.
     */
    @Bindable
    protected InviteMateUIModel mInviteMateUIModel;
    @Bindable
    protected InviteMatePresenter mInviteMatePresenter;
    /**
     * `_localFieldCount` is the number of observable fields the concrete binding tracks. The three
     * views are found by the concrete class and passed in here.
     */
    protected ActivityInviteMateBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonToplayoutBackWhiteBgBinding layoutTitlebar, RecyclerView recyclerView, TextView tvInviteSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTitlebar = layoutTitlebar;
        this.recyclerView = recyclerView;
        this.tvInviteSubtitle = tvInviteSubtitle;
    }
    /**
     * Abstract, so that the concrete binding can record the change and schedule a rebind.
     */
    public abstract void setInviteMateUIModel(@Nullable InviteMateUIModel inviteMateUIModel);
    @Nullable
    public InviteMateUIModel getInviteMateUIModel() {
        return mInviteMateUIModel;
    }

    public abstract void setInviteMatePresenter(@Nullable InviteMatePresenter inviteMatePresenter);
    @Nullable
    public InviteMatePresenter getInviteMatePresenter() {
        return mInviteMatePresenter;
    }

    @NonNull
    public static ActivityInviteMateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteMateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityInviteMateBinding>inflateInternal(inflater, R.layout.activity_invite_mate, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityInviteMateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteMateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ActivityInviteMateBinding>inflateInternal(inflater, R.layout.activity_invite_mate, null, false, component);
    }
    public static ActivityInviteMateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInviteMateBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view against the `activity_invite_mate` layout and casts the
        // result to this type.
        return (ActivityInviteMateBinding)bind(component, view, R.layout.activity_invite_mate);
    }
}
