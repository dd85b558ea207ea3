package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.wellatra.xcrm.modules.main.R;

/**
 * Inflated binding classes for the layout {@code adapter_item_share}.
 */
public abstract class AdapterItemShareBinding extends androidx.databinding.ViewDataBinding {

    // views
    /**
     * The view bound to the root view of this layout.
     */
    @NonNull
    public final android.widget.LinearLayout bodyLinlay;

    /**
     * The view bound to {@code logoImgView}.
     */
    @NonNull
    public final android.widget.ImageView logoImgView;

    /**
     * The view bound to {@code txtNameCN}.
     */
    @NonNull
    public final android.widget.TextView txtNameCN;

    // variables
    @Bindable
    @Nullable
    protected java.util.HashMap<String, String> mShare;

    /**
     * Implementations store the map and schedule a rebind of the logo and name views.
     */
    public abstract void setShare(@Nullable java.util.HashMap<String, String> Share);

    @Nullable
    public java.util.HashMap<String, String> getShare() {
        return mShare;
    }

    /**
     * Inflates and binds the views in {@code adapter_item_share} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @return A new or reused binding instance.
     */
    public static AdapterItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as the default, which may be null.
        return inflate(inflater, root, attachToRoot,
                            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code adapter_item_share} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @param component DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because adapter_item_share maps to a subclass of this type. The
        // instance may be reused rather than new.
        return (AdapterItemShareBinding)androidx.databinding.ViewDataBinding.<AdapterItemShareBinding>inflateInternal(inflater, R.layout.adapter_item_share, root, attachToRoot, component);
    }
    /**
     * Inflates and binds the views in {@code adapter_item_share} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return A new or reused binding instance.
     */
    public static AdapterItemShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code adapter_item_share} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param component The DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so parent layout params are not applied.
        return (AdapterItemShareBinding)androidx.databinding.ViewDataBinding.<AdapterItemShareBinding>inflateInternal(inflater, R.layout.adapter_item_share, null, false, component);
    }

    /**
     * Binds the given root {@code View} to the layout.
     * @param view The root view of the layout.
     * @return A new or reused binding instance.
     */
    public static AdapterItemShareBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the given root {@code View} to the layout.
     * @param view The root view of the layout.
     * @param component The DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemShareBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of adapter_item_share. That root is the LinearLayout stored as
        // bodyLinlay.
        return (AdapterItemShareBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.adapter_item_share);
    }

    /**
     * Views must be passed in this declared order: root, logo, then name.
     */
    protected AdapterItemShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout bodyLinlay,
        android.widget.ImageView logoImgView,
        android.widget.TextView txtNameCN) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyLinlay = bodyLinlay;
        this.logoImgView = logoImgView;
        this.txtNameCN = txtNameCN;
    }
}
